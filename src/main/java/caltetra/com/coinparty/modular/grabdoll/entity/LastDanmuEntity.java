/*
 * Plain holder of a success flag, error code and text, and a list of entries, each a room id, a
 * message string and an int type.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.util.List;

public class LastDanmuEntity {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        public int roomId;
        public String message;
        public int type;
    }
}
