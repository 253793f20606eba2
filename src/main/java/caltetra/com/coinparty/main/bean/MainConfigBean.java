/*
 * Adds newbie-offer and room-start fields to the main config, with no logic.
 */
package caltetra.com.coinparty.main.bean;

public class MainConfigBean extends MainConfigBase {

    public long lessTimeNewbie;
    public int showNewbie;
    public double newUserPackDis;
    public long startRoomTime;



}
