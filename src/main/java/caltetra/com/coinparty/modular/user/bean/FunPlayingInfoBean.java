package caltetra.com.coinparty.modular.user.bean;

/**
 * @description: 趣味玩法信息
 */
public class FunPlayingInfoBean {
    public int amount;//趣味玩法币
    public int bonusPoint;//积分
    public int haveFunTimes;//剩余时间,毫秒
}
