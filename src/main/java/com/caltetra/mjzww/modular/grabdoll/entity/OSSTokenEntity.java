/*
 * Carries a success flag, error code and text around one record with an access key id and key
 * secret, a security token, an expiration String and a request id.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class OSSTokenEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        public String accessKeyId;
        public String accessKeySecret;
        public String expiration;
        public String requestId;
        public String securityToken;
    }
}
