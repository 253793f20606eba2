package caltetra.com.coinparty.bean;

public class PuzzleRoomRewardBean {
    /**
     * 拼图碎片/宝箱类型  0：未知 1：猫爪 ， 2：猫尾， 3：猫耳，4：猫眼，5：胡子，6：猫鼻子，7：普通宝箱，8 公爵宝箱，9 国王宝箱
     */
    public int type;

    /**
     * Count of the piece or box named by type.
     */
    public int num;
}
