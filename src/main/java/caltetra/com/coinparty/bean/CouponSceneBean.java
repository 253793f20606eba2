/*
 * Describes a coupon gift scene: its id, status, claim method and deadline, a tooltip, and the
 * cards it offers.
 */
package caltetra.com.coinparty.bean;

import java.io.Serializable;
import java.util.List;

public class CouponSceneBean implements Serializable {
    public String receiveEndTime;//沉浸卡领取截止时间
    public long giveSceneId;//赠送场景ID
    public String tooltip;//tips
    public int giveSceneStatus;//赠送场景状态(0赠送0张  1赠送2张)
    public int receiveType;//领取卡方式（0默认方式，1一币推币卡方式）
    public List<CouponBean> cardList;//沉浸卡列表
}
