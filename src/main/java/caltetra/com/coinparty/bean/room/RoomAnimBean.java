/*
 * Holds a user's name, id, avatar string and levels for a room animation. Equality and hashing use
 * only userId, so two beans for the same user match in sets and maps.
 */
package caltetra.com.coinparty.bean.room;

import androidx.annotation.Nullable;

public class RoomAnimBean {
    public String userName;
    public String userId;
    public String headerStr;
    public int userLevel;
    public int userEffectLevel;

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj instanceof RoomAnimBean){
            String otherId = ((RoomAnimBean)obj).userId;
            // Two beans whose userId is null count as equal.
            return this.userId == null ? otherId == null : this.userId.equals(otherId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
