package caltetra.com.coinparty.main.game.levelroom;

import java.io.Serializable;

/**
 * One push-coin level (新手, 初级, 中级, 高级 by type) with the price range shown on its card.
 */
public class LevelRoomListEntity implements Serializable {
    public int type;
    public String priceRange;
}
