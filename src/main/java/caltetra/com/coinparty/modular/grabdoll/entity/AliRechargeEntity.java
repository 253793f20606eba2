/*
 * Plain holder of a success flag, error code, error text and a DataBean of four order strings,
 * with no logic.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

public class AliRechargeEntity {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;
    public static class DataBean {
        public String orderId;
        public String orderString;
        public String miniProgramOrgId;
        public String prePayTn;
    }
}
