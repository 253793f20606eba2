package caltetra.com.coinparty.modular.recharge.bean;

/**
 * Ids for the entry that opened the recharge dialog. They are used for the UI and for tracking.
 */
public class PayParamsBean {
    //标识充值号召入口 ，用来ui展示和埋点， 每次进入充值弹窗的时候都需设置 非常重要
    public static final int RECHARGE_SOURCE_HOME=1;//home_recharge 五个入口之一
    public static final int RECHARGE_SOURCE_FIRST_POP_HOME=2;//首充弹窗 home_first_recharge_dialog首页一个入口
    public static final int RECHARGE_SOURCE_FIRST_POP_WAWA=3;//首充弹窗 roomlevel_first_recharge_dlg 一个入口
    public static final int RECHARGE_SOURCE_FIRST_POP_PUSH=4;//首充弹窗 FirstPopDialog 首页的一个入口


    public static final int RECHARGE_SOURCE_CENTER=5;//center_recharge_button 充值弹窗 活动中心的一个入口
    public static final int RECHARGE_SOURCE_DAY_CHARGE_HOME=6;  // EveryDayChargeDialog --- exchange_activity_layout  首页入口
    public static final int RECHARGE_SOURCE_DAY_CHARGE_WAWA=7;  // EveryDayChargeDialog --- button_recharge  娃娃机房入口
    public static final int RECHARGE_SOURCE_DAY_CHARGE_PUSH=8;  //  DayRechargeHongBaoDialog ----- recharge_button推送

    public static final int RECHARGE_SOURCE_ACTIVITY=16;  // H5 ---- 活动驱动  在 ActivityDetailActivity 里设置
    public static final int RECHARGE_SOURCE_ACTIVITY_H5=9;  // H5 ---- 活动驱动  在 ActivityDetailActivity 里设置
    public static final int RECHARGE_SOURCE_WAWA_ROOM =9;  // quickStartDialog  娃娃房快充入口
    public static final int RECHARGE_SOURCE_PUSH_ROOM =10;  // push interpolator

    public static final int RECHARGE_SOURCE_DEVIL_ROOM =11;  // videoChat Interpolator
    public static final int RECHARGE_SOURCE_POSH_TASK_ADVANCE =12;  // ProfileTaskListAdapter  进阶页面

    public static final int RECHARGE_SOURCE_HOME_POP_WEEK =13;  // EveryDayChargeDialog  --- HomePageFragment  首页周卡弹框
    public static final int RECHARGE_SOURCE_HOME_POP_RECHARGE =14;  // EveryDayChargeDialog  --- HomePageFragment  充值礼包弹框

    public static final int RECHARGE_SOURCE_TASK_RECHARGE =15;  // NewUserTaskListAdapter  新手任务列表
    /**
     * Default value. It means no entry was set before the dialog opened.
     */
    public static final int RECHARGE_SOURCE_UNKNOWN =17;

    /**
     * Static, so one value is shared by the whole process. Nothing here resets it, so an entry
     * that does not set it reports the previous entry's id.
     */
    public static int rechargeSource = RECHARGE_SOURCE_UNKNOWN;//充值来源 一定要随充值弹窗 每次进入配置
}
