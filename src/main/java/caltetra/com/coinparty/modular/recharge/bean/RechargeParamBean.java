/*
 * Collects the options for one recharge dialog. The constructor fixes the dialog type, and the
 * caller sets the optional fields afterwards. hadHighLevelReward() combines the high-level reward
 * flag with the activity, limited-time and newbie flags.
 */
package caltetra.com.coinparty.modular.recharge.bean;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.utils.PayUtils;

/**
 * 统一充值方法三个 PayUtils中的方法
 */
public class RechargeParamBean implements Serializable {
    //充值号召弹窗类型
    public static final int PAY_TYPE_NORMAL = 0;
    public static final int PAY_TYPE_START = 1;//开始符充值,热销榜单
    public static final int PAY_TYPE_DAILY = 2;//异性送礼
    public static final int PAY_TYPE_CYCLE = 3;//贵族
    public static final int PAY_TYPE_NEW_USER = 4;
    public static final int PAY_TYPE_MATCHSTICK_MAN = 5;
    public static final int PAY_TYPE_LIMITED_CHARGED_OFFER = 6;//主播福利
    /**
     * This constant and PAY_TYPE_RECHARGE_NEWBIE are both 9, and PAY_TYPE_RECHARGE_BANNER and
     * PAY_TYPE_NORMAL are both 0. Comparing mxzRechargeType therefore cannot tell either pair
     * apart.
     */
    public static final int PAY_TYPE_RECHARGE_NEWBIE_V2 = 9;//新人充值礼包

    public static final int PAY_TYPE_RECHARGE_NEWBIE = 9;//新人充值礼包
    public static final int PAY_TYPE_RECHARGE_BANNER = 0;
    public static final int PAY_TYPE_RECHARGE_RUSH_LV = 108;

    /**
     * Set by the constructor, which is this class's only constructor.
     */
    public int mxzRechargeType;
    public Runnable runnableCancel;


    public String selectTicketId;
    public String centerTipText;
    public boolean selectRenewRecommendCard;
    public RechargeTypeListEntity.DataBean.AmountListBean amountBean;
    public RechargeTypeListEntity.DataBean.CyclicalCardsBean cardBean;
    public boolean isActivityCharge; //平台充值瓜分活动
    public int activityCardDiscount; //平台充值瓜分活动的乘数 平台设定的牙齿乘数/100 如 200 则牙齿乘数为2
    /**
     * Defaults to true, so a dialog uses the bottom animation unless the caller clears it.
     */
    public boolean bottomAnimDlg = true;
    //分享链接带充值金额和相对偏移天数  默认3档 6每日豪华礼包 7周期礼包 {66：644;67：52} rcgSort
    public int rcgSort;
    //分享页面的数据渠道 如天天换活动 仅为了区分数据 ic 或者 ch
    public String amountAppendStr;
    //是否左右布局
    public boolean isLandSpace;
    //充值弹框页流量类型，如果是推荐刷新则需要改一下
    public String checkPage;
    public String checkSourcePage;
    public List<CouponBean> ticketBeans;
    //用于统一处理充值成功后 select_type 的埋点等
    public PayUtils.OnClickPayTypeListener onClickPayTypeListener;

    //用于处理充值成功后 各自页面的功能 如参加WiFi WiFi红包
    public PayUtils.RechargeListenerWithSourceListener listener;
    //加入对默认选中推荐套餐的支持
    public boolean isCheckRecommend;
    //商城礼物推荐样式使用
    public boolean hadHighLevelReward = true;
    public boolean isRechargeNewBieGiftPackage;
    public boolean isLimitedTimeOfferCharge;

    public RechargeParamBean(int mxzRechargeType) {
        this.mxzRechargeType = mxzRechargeType;
    }

    public boolean isActivityRecharge() {
        return isActivityCharge;
    }

    public boolean hadHighLevelReward() {
       // Returns true only when the field is true and none of the activity, limited-time or
       // newbie-package flags is set. For example, a default bean returns true, but the same bean
       // with isLimitedTimeOfferCharge set returns false.
       return hadHighLevelReward&& !isActivityRecharge() && !isLimitedTimeOfferCharge && !isRechargeNewBieGiftPackage;
    }
}
