/*
 * Holds one exchange rule with its price, reward type, discount factor and card counts, and fills
 * a tip label to match the reward.
 */
package caltetra.com.coinparty.bean;

import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class ExchangeCardBean {
    public long giftPrice;// 兑换价格（美分）
    public int convertible;// 可兑换数量
    public int rewardType;// 奖励类型：1.无，2.折扣券，3.礼品
    public int ruleId;// 兑换规则ID
    public int goodsGiftId;
    public float cardConfigDiscount;//对应类型 的，系数
    public int ruleSort; // 兑换配置 优先级
    public int giftNumber;// 兑换上下限
    public int coinCardNum;// 卡券数量
    public int coinCardBalance;// 剩余卡券数量

    /**
     * Shows the tip only for reward types 2 and 3, and only when cardConfigDiscount is nonzero.
     * Type 2 puts the value from moveLast0 into the coupon_off_input string. Type 3 shows that
     * same value followed by a percent sign. Every other case hides the label.
     */
    public void fillTip(TextView tvCardTip) {
        if (rewardType == 2 || rewardType == 3) {
            if (cardConfigDiscount == 0) {
                tvCardTip.setVisibility(View.GONE);
            } else {
                tvCardTip.setVisibility(View.VISIBLE);
                if (rewardType == 2) {
                    tvCardTip.setText(GameAppUtils.getInstance().getString(R.string.coupon_off_input, NumberUtils.moveLast0(cardConfigDiscount)));
                } else {
                    tvCardTip.setText(NumberUtils.moveLast0(cardConfigDiscount) + "%");
                }
            }
        } else {
            tvCardTip.setVisibility(View.GONE);
        }
    }
}
