/*
 * Holds a user count, a portrait list and an optional character bean, and tells whether two
 * instances match; RoomListEntity.DataBean.equals relies on that check.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.util.HashSet;
import java.util.List;

import caltetra.com.coinparty.modular.arcadegame.bean.HalloweenCharacterBean;

public class HallowUserEntity {
    public int count;
    public String gamingUserIds;
    public List<String> portrait;

    public HalloweenCharacterBean randomCharacters;

    public boolean isArcadeRoomSameItem(HallowUserEntity userEntity) {
        // Counts must be equal, and this side's portraits must contain all of the other's,
        // ignoring order and duplicates, so [a,b] matches [b,a] and also [a]; neither list may be
        // null.
        if (this.count != userEntity.count || !new HashSet<>(this.portrait).containsAll(userEntity.portrait)) {
            return false;
        }

        if (randomCharacters == null && userEntity.randomCharacters == null) {
            return true;
        } else if (randomCharacters == null) {
            return false;
        } else if (userEntity.randomCharacters == null) {
            return false;
        } else {
            return this.randomCharacters.isArcadeRoomSameItem(userEntity.randomCharacters);
        }
    }
}
