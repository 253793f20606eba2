package caltetra.com.coinparty.modular.grabdoll.bean;

/**
 * Network figures tied to one grabId. The A and B video fields form two parallel id and status
 * pairs.
 */
public class NetworkUploadBean {

    public double worstNetSpeed;
    public double sumAvgSpeed;
    public int sumAvgCount;
    public double packetLoss;

    public String avgNetSpeed;
    public String grabId;
    public String videoIdA;
    public String videoIdB;
    public int videoStatusA;
    public int videoStatusB;
}
