package caltetra.com.coinparty.bean.user;

import java.io.Serializable;

/**
 * Amounts are kept as strings, so callers must parse them before any arithmetic.
 */
public class UserBalanceBean implements Serializable {
    public String userId;
    //可用余额
    public String balance;
    //真实余额
    public String balanceReal;
    //扭蛋余额
    public String gashaponBalance;
    //用户体力
    public String vitality;

}
