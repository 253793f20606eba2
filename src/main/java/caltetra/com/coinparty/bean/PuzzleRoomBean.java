/*
 * Holds the time left in the puzzle event and the pieces won. showPuzzle needs both time remaining
 * and at least one piece.
 */
package caltetra.com.coinparty.bean;

import java.util.List;

import com.caltetra.mjzww.common.utils.ListUtils;

public class PuzzleRoomBean {
    /**
     * 此活动结束时间
     */
    public long lessMs;
    /**
     * 赢得的拼图碎片，修复游戏中随机重新获取的，所以需要进行 check
     */
    public List<PuzzleRoomRewardBean> winningModels;

    public boolean showPuzzle() {
        return lessMs > 0 && !ListUtils.isEmpty(winningModels);
    }
}
