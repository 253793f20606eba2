package caltetra.com.coinparty.bean.room;

import androidx.annotation.Nullable;

public class RoomAnimBean {
    public String userName;
    public String userId;
    public String headerStr;
    public int userLevel;
    public int userEffectLevel;

    /**
     * Equality compares only userId; all other fields are ignored.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj != null){
            return this.userId.equals(((RoomAnimBean)obj).userId);
        }
        return false;
    }
}
