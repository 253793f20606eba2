/*
 * Holds a user's id, name, level and effect level; identity rests on the user id alone.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import androidx.annotation.Nullable;

public class RoomAnimBean {
    public String userId;
    public int userLevel;
    public String userName;
    public int userEffectLevel;

    /**
     * Two beans with the same userId are equal even when level or name differ, so a hash set keeps
     * one bean per user. Two null ids also count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof RoomAnimBean) {
            String otherId = ((RoomAnimBean) obj).userId;
            return userId == null ? otherId == null : userId.equals(otherId);
        }
        return false;
    }

    /**
     * Hashes only userId, with 0 for null, to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
