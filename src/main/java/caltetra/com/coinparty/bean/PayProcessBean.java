/*
 * Carries the order and prepay data needed to start a payment.
 */
package caltetra.com.coinparty.bean;

public class PayProcessBean {
    public int payMethodId;
    public String orderNum;
    public String prePayTn;
    public String miniProgramOrgId;
    public int supportWh5;// 1-支持（兼容老版本）
}
