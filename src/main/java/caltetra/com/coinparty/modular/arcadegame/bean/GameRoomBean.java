/*
 * Extends the shared room bean with game timing, display and machine settings, plus a list of
 * arcade config entries.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import caltetra.com.coinparty.bean.RoomBean;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;

public class GameRoomBean extends RoomBean {

    public int keepTime;
    public int gameLimitTime;
    public int startGameTime;
    public int exchangePointTime;
    public int settleTime;
    public int displaySetting;
    public int onlookerSwitch;
    public int machineType;
    public int addPointTime;
    public String ruleUrl;
    public int bullet;

    public int posType;

    /**
     * Gson fills this list from either the arcadeConfigs or the bulletConfigs key, and writes it
     * back under arcadeConfigs.
     */
    @SerializedName(value = "arcadeConfigs", alternate = {"bulletConfigs"})
    public List<DevilFireBean> arcadeConfigs;


}
