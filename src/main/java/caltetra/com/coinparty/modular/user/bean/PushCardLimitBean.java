package caltetra.com.coinparty.modular.user.bean;

/**
 * @description: 包机卡(包船卡)赠送配置
 */
public class PushCardLimitBean {
    public String giveCardNum;//赠送张数
    public String pushCardEffectiveMinutes;//有效分钟数
}
