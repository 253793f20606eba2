/*
 * Adds login response data to the base user fields: coin amount, new-user and first-login flags,
 * avatar and nickname.
 */
package caltetra.com.coinparty.bean;

public class LoginUserInfoBean extends BaseUserBean {
    public String amount;// 游戏币
    public int isNew;// 是否是新注册（1注册，0登录）
    public String firstFlg;// 是否第一次登录（1是，0否）
    public int firstLogin;// 0-首次登录，1-非首次登录
    public String avatarPic;
    public String nickName;
    public boolean insert;//是否插入聊天界面

}
