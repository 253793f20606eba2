package caltetra.com.coinparty.modular.user.bean;

/**
 * @description: 下单参数
 */
public class PayOrderBean {
    public String page;//来源页面
    public String source;//来源
    public String amountAppendStr;
    public int selectType;//支付方式
    public int configId;//套餐id
    public int tickId;//优惠券id
    public int isCardRecharge;//是否是周月卡充值
    public double payAmount;//充值价格
    public double rewardCoin;//奖励金币
    public int payType;//1:充值
    public int mxzRechargeType;//充值类型
    public int cardRenewalDiscount;//会员卡倍率
    public int isFirstRecharge;//是否首充
    public int haveFunNum;
    public int haveFunType;
    public int haveFunRoomId;
    public int haveFunDiscountFlag;
}
