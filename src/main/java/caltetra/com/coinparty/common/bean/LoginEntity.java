package caltetra.com.coinparty.common.bean;

public class LoginEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        public int amount;
        public String avatarPic;
        public String nickname;
        public String token;
        /**
         * uid is a String and userId an int; they are separate fields and neither is filled from
         * the other.
         */
        public String uid;
        public int userId;
        public int isNew;//是否是新用户，1:新用户，0:不是新用户
    }
}
