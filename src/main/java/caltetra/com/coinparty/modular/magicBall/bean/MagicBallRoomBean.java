/*
 * Serializable holder, in public fields, of a magic-ball room's machine id, room id, amount,
 * timing values, switches and a rule page address.
 */
package caltetra.com.coinparty.modular.magicBall.bean;

import java.io.Serializable;

public class MagicBallRoomBean implements Serializable{

    public String machineId;
    public int roomId;
    public int roomAmount;
    public int onlookerSwitch;
    public int gameLimitTime;
    public int startGameTime;
    public int settleTime;
    public int addPointTime;
    public int exchangePointTime;
    public int displaySetting;
    public String ruleUrl;
}
