/*
 * Describes one puzzle exchange rule, meaning the coins and pieces it costs and the chest contents
 * it yields, and builds the confirmation text for that exchange.
 */
package caltetra.com.coinparty.bean;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.modular.puzzle.PuzzleUtils;

public class PuzzleItemBean {
    /**
     * 配置 id
     */
    public long configId;
    /**
     * 兑换宝箱 id
     */
    public long refBoxId;
    /**
     * 本次配置需要消耗的币数量
     */
    public String coinNum;
    /**
     * 兑换前需要携带的配件数目
     */
    public List<PuzzleRoomRewardBean> modelList;
    /**
     * 当前用户可兑换的宝箱 id 对应的宝箱内容
     */
    public List<GoCustomerTaskRewardBean> giftModels;
    /**
     * 宝箱类型
     */
    public int boxLevel;// 宝箱级别 0:未知  1: 普通宝箱,2: 公爵宝箱,3: 国王宝箱
    public String boxName;


    /**
     * Builds each required piece as name, x, count and unit, joins the pieces with 、 and puts the
     * result into puzzle_exchange_confirm. PuzzleUtils supplies the piece names by virtualType and
     * piece type. modelList must not be null, or the loop throws.
     */
    public String getConditionText(Context mActivity, int virtualType) {
        StringBuilder pieceBuilder = new StringBuilder();
        for (PuzzleRoomRewardBean model : modelList) {
            if (!TextUtils.isEmpty(pieceBuilder)) {
                pieceBuilder.append("、");
            }
            pieceBuilder.append(PuzzleUtils.getPuzzleShowBean(mActivity, virtualType, model.type).name).append("x").append(model.num).append(mActivity.getString(R.string.puzzle_ge_unit));
        }
        return mActivity.getString(R.string.puzzle_exchange_confirm, pieceBuilder.toString());
    }
}
