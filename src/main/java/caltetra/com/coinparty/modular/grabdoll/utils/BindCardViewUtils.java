/*
 * Builds, in its constructor alone, a vertical list of text rows inside the given card view, one
 * row for each cyclical card of the recharge bean. Each row shows the buy or bought text, the week
 * or month name, the money passed through NumberUtils.moveLast0 and the daily amount. The recharge
 * dialog that a tap hides is the one setRoomRechargeDlg last stored when the tap happens, because
 * the click listener reads the field at that moment.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;

/**
 * Week and month cards of the room's recharge dialog: one row per card in the card view. A row's
 * tag is its card; a tap on a card that can be bought closes the recharge dialog and hands the
 * card to the click listener (the card's recharge dialog).
 */
public class BindCardViewUtils {

    private final Activity mContext;
    /**
     * Null until setRoomRechargeDlg is called, and read only inside the row click listeners.
     */
    private Dialog mRoomRechargeDlg;

    public BindCardViewUtils(Activity context, View cardView, RechargeTypeListEntity.DataBean rechargeBean, final OnSingleClickListener cardClickListener) {
        mContext = context;
        // When there is no ViewGroup to hold the rows, or the bean or its card list is null,
        // nothing is added and only the context is kept.
        if (!(cardView instanceof ViewGroup) || rechargeBean == null || rechargeBean.cyclicalCards == null) {
            return;
        }
        LinearLayout llCards = new LinearLayout(context);
        llCards.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) cardView).addView(llCards, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dp2px(8);
        for (final RechargeTypeListEntity.DataBean.CyclicalCardsBean cardsBean : rechargeBean.cyclicalCards) {
            TextView tvCard = new TextView(context);
            tvCard.setPadding(padding, padding, padding, padding);
            tvCard.setGravity(Gravity.CENTER_VERTICAL);
            tvCard.setTextColor(Color.parseColor("#333333"));
            // A negative expiration time marks a card not yet bought, which gets the buy text;
            // zero or more gets the bought text.
            tvCard.setText(context.getString(cardsBean.expirationTime < 0L ? R.string.cp_room2_card_buy : R.string.cp_room2_card_bought,
                    context.getString(cardsBean.isWeekCard() ? R.string.cp_room2_card_week : R.string.cp_room2_card_month),
                    NumberUtils.moveLast0(cardsBean.rechargeMoney), cardsBean.dayAmount));
            tvCard.setTag(cardsBean);
            tvCard.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Only a card that can still be bought closes the recharge dialog. The outer
                    // listener runs on every tap either way, with the row as v, so the row's tag
                    // gives it the card.
                    if (cardsBean.expirationTime < 0L) {
                        DialogUtils.hideDialog(mRoomRechargeDlg);
                    }
                    if (cardClickListener != null) {
                        cardClickListener.onClick(v);
                    }
                }
            });
            llCards.addView(tvCard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRoomRechargeDlg(Dialog roomRechargeDlg) {
        mRoomRechargeDlg = roomRechargeDlg;
    }
}
