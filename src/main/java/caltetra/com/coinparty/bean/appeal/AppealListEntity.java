/*
 * Response envelope for an appeal list: error code and text, a success flag, and a list of type
 * and code pairs.
 */
package caltetra.com.coinparty.bean.appeal;

import java.util.List;

public class AppealListEntity {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String type;
        public int code;
    }
}
