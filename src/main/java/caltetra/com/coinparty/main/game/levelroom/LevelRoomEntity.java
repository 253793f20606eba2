/*
 * Serializable holder for a level-room screen's data, including amounts, the pool total, level
 * texts, the list of LevelRoomListEntity rooms and a lessMs time value.
 */
package caltetra.com.coinparty.main.game.levelroom;

import java.io.Serializable;
import java.util.List;

public class LevelRoomEntity implements Serializable {


    public int bonusPoint;
    public int amount;
    public int poolAmount;
    public List<String> levelText;
    public List<LevelRoomListEntity> roomLevelModels;
    public int isShowRoomLevel0;            // 是否展示新手房
    public int middleLimitAmount;
    public int userId;
    public long lessMs;
}
