/*
 * Plain holder of a success flag, error code and text, and data holding a date string, an int
 * count and a list of portrait strings.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.util.List;

public class RoomHumensAndPortraitEntity {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {
        public String dateStr;
        public int count;
        public List<String> portrait;
    }
}
