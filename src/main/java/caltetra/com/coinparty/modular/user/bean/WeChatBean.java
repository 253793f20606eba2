package caltetra.com.coinparty.modular.user.bean;

import java.io.Serializable;

/**
 * Every field is a plain string, gender included, and none is checked.
 */
public class WeChatBean implements Serializable {
    public String openId;
    public String unionId;
    public String accessToken;
    public String refreshToken;
    public String iconUrl;
    public String gender;
    public String country;
    public String province;
    public String city;
    public String nickName;
}
