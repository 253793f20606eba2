/*
 * Holds eight nullable position values and a character value, compares two beans field by field,
 * and returns the values with nulls replaced by defaults.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HalloweenCharacterBean {
    public Integer pos1;
    public Integer pos2;
    public Integer pos3;
    public Integer pos4;
    public Integer pos5;
    public Integer pos6;
    public Integer pos7;
    public Integer pos8;
    public Integer character;

    /**
     * True only when all nine fields match. Objects.equals treats two nulls as equal, so a null
     * pos1 on both sides still matches. A null player throws NullPointerException.
     */
    public boolean isArcadeRoomSameItem(HalloweenCharacterBean player) {
        return Objects.equals(pos1, player.pos1) &&
                Objects.equals(pos2, player.pos2) &&
                Objects.equals(pos3, player.pos3) &&
                Objects.equals(pos4, player.pos4) &&
                Objects.equals(pos5, player.pos5) &&
                Objects.equals(pos6, player.pos6) &&
                Objects.equals(pos7, player.pos7) &&
                Objects.equals(pos8, player.pos8) &&
                Objects.equals(character, player.character);
    }

    /**
     * Returns a new list of always eight entries in pos1 to pos8 order, with each null replaced by
     * -1. For example, pos1=3 with the rest null gives [3, -1, -1, -1, -1, -1, -1, -1].
     */
    public List<Integer> getPos() {
        List<Integer> pos = new ArrayList<>();
        pos.add(pos1 != null ? pos1 : -1);
        pos.add(pos2 != null ? pos2 : -1);
        pos.add(pos3 != null ? pos3 : -1);
        pos.add(pos4 != null ? pos4 : -1);
        pos.add(pos5 != null ? pos5 : -1);
        pos.add(pos6 != null ? pos6 : -1);
        pos.add(pos7 != null ? pos7 : -1);
        pos.add(pos8 != null ? pos8 : -1);
        return pos;
    }

    /**
     * A null character reads as 0.
     */
    public int getGemCharacter() {
        return character != null ? character : 0;
    }


}
