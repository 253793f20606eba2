/*
 * Describes one game entry with icon, name, URL, status and online fields, plus fixed int codes
 * for game types; it is Serializable so it can travel inside serialized game records.
 */
package caltetra.com.coinparty.bean.home;

import java.io.Serializable;

public class MainGameBean implements Serializable {
    public String mktId;
    public String icon;
    public String gameName;
    public int status;
    public String subType;
    public String logo;
    public String gameUrl;
    public String cloudTips;
    public int h5;
    public int type;
    /**
     * Boxed Integer starting at -1, so unlike the int fields it can also hold null, and unboxing a
     * null throws NullPointerException.
     */
    public Integer typeId = -1;
    public boolean hasOnline;

    /**
     * Game type codes; each value must stay unique, and they are not listed in numeric order.
     */
    public static final int TYPE_CRANE_MACHINE = 3;
    public static final int TYPE_COIN_PUSHER = 5;
    public static final int TYPE_DEVIL = 6;
    public static final int TYPE_MODE_MAGIC_BALL = 8;
    public static final int TYPE_MODE_GEM = 9;
    public static final int TYPE_MODE_COIN_COW = 10;
    public static final int TYPE_MODE_HELP_CHICKEN = 17;
    public static final int TYPE_MODE_MATCHSTICK_MAN = 16;
    public static final int TYPE_MODE_DEVIL_CRUSH = 15;
    public static final int TYPE_MODE_TANK_BATTLE = 19;
    public static final int TYPE_MODE_GANG_WAR = 21;
    public static final int TYPE_MODE_ESCAPE_DUNGEON = 20;
    public static final int TYPE_MODE_UNIFIED_GAME = 24;
}
