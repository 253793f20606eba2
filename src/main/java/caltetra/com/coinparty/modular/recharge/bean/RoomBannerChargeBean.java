/*
 * Describes one page of the room recharge banner. The adapter reads configType to choose the
 * layout, and reads countDown to decide whether a new-box page shows its timer.
 */
package caltetra.com.coinparty.modular.recharge.bean;

import java.io.Serializable;

public class RoomBannerChargeBean implements Serializable {
    public static final int TYPE_NEW_PACKET = 1;//新手大礼包
    public static final int TYPE_NEW_USER_DIS = 2;//新手玩家
    public static final int TYPE_START_PACKET = 3;//星愿大礼包
    public static final int TYPE_DAY_PACKET = 4;//每日特惠  7 天周期
    public static final int TYPE_NEW_BOX = 5;//新手宝箱
    public static final int TYPE_QY_WX = 10;//企业微信
    public String linkUrl;
    public String bannerTitle;
    public String configPic;
    /**
     * Only a TYPE_NEW_BOX page with a value above 0 shows the countdown.
     */
    public long countDown;//倒计时时长
    public long activityLessTime;//活动广告位的倒计时时间
    public long requestTime;//活动广告位的计时时间成功获取值后更新
    public int configType;//见 TYPE_ 常量
}
