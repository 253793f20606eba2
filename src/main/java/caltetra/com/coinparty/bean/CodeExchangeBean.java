/*
 * Carries the result of redeeming a gift code: the code, its coin value, the reward list and a
 * status code.
 */
package caltetra.com.coinparty.bean;

import java.util.List;

import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;

public class CodeExchangeBean {
    public String giftCode;//礼包码
    public int giftCoin;//足币价值
    //奖品详情集合
    public List<GoCustomerTaskRewardBean> rewards;
    //0-成功；1-礼包码不存在；2-礼包码已失效；3-礼包码已使用
    public int status;
}
