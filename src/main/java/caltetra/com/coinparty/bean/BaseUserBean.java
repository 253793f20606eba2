/*
 * Holds the session token and the user identifiers that user beans share.
 */
package caltetra.com.coinparty.bean;

public class BaseUserBean {
    public String token;
    public String uid;
    public String userId;// 以userId为标准
}
