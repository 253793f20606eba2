/*
 * Holds a security token, an access key id and secret, an expiration string and a status code
 * behind plain getters and setters. The fields keep capitalized names, so anything that maps them
 * by field name must use that exact case. Expiration is stored as a raw string and is neither
 * parsed nor checked here, and StatusCode stays 0 until it is set.
 */
package com.caltetra.mjzww.modular.user.bean;

public class UserAliAccessKeyBean {

    private String SecurityToken;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String Expiration;
    private int StatusCode;

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }
}
