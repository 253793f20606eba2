/*
 * Holds a user's doll coin balance and totals as strings that read "0" until set, plus transfer
 * and open flags and a return amount.
 */
package caltetra.com.coinparty.bean.collectioncoin;

public class CollectionCoinBean {
    public String totalCoin ="0";              //娃娃币背包余额
    public String ttlRechargeCoin ="0";        //累计充值娃娃币总额

    public String ttlCostCoin ="0";              //累计消费娃娃币总额
    public String ttlOnlineCoin ="0";            //主播上分娃娃币

    public int canAddOnlineFlag;       //是否可以线上转换
    public int canOpenFlag;            //是否满足开启条件
    public int onlineReturnCoin;

    public boolean inRechargeActivity;
}
