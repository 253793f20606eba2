package caltetra.com.coinparty.modular.gameDevilCastle.bean;

import java.io.Serializable;
import java.util.List;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;

/**
 * Room configuration. rateStart, bullet and rateSettle match the values the rules dialog appends
 * to its page URL.
 */
public class DevilRoomBean implements Serializable {

    /**
     * autoFireConfigs : [_DevilFireBean,...]
     * rateStart : 开场猎魂比
     * amount : 支出币
     * bullet : 幻化火焰
     * rateSettle : 猎魂
     * arcadeConfigs : [_DevilFireBean,...]
     * showAutoFire : 是否显示辅助，1-显示辅助，2-隐藏辅助
     */

    public int rateStart;
    public int amount;
    public int bullet;
    public int rateSettle;
    /**
     * 1 shows the auto-fire helper and 2 hides it, as listed above.
     */
    public int showAutoFire;
    public List<DevilFireBean> autoFireConfigs;
    public List<DevilFireBean> arcadeConfigs;
}
