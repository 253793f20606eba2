/*
 * Shows the fire packages sold in the buy-shell grid as list rows. Each row gets a coin price
 * scaled by the room amount, a count label whose wording follows the game type, and an icon picked
 * by the size of the bullet count. The game type and room amount are public fields set in the
 * constructor and read on every bind.
 */
package caltetra.com.coinparty.modular.gameDevilCastle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.utils.GameTypeUtils;

public class DevilBuyShellAdapter extends MBaseRecyclerAdapter<DevilBuyShellAdapter.DevilBuyShellHolder, DevilFireBean> {

    public int typeGame;
    public int roomAmount;

    public DevilBuyShellAdapter(int typeGame, int roomAmount) {
        this.typeGame = typeGame;
        this.roomAmount = roomAmount;
    }

    @Override
    public DevilBuyShellHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevilBuyShellHolder(mInflater.inflate(R.layout.item_buy_shell, parent, false));
    }

    @Override
    public void mOnBindViewHolder(DevilBuyShellHolder holder, int position) {
        DevilFireBean devilFireBean = getPositionData(position);
        // The price is amount × max(1, roomAmount). So amount 5 shows 5 when roomAmount is 0 or
        // negative, and shows 15 when roomAmount is 3.
        holder.tv_coin_count.setText(String.valueOf(devilFireBean.amount * Math.max(1, roomAmount)));
        // game type 12 uses the "everyday" wording
        String fireCnt = mContext.getString(typeGame == 12 ? R.string.unified_everyday_num
                : GameTypeUtils.isAddBulletGame(typeGame) ? R.string.unified_sea_king_fire_num : R.string.devil_fire_num
                , devilFireBean.bullet);
        // The full formatted label goes to FontsUtils together with the bullet digits and a size
        // of 16.
        FontsUtils.getInstance(mContext).setTextViewTypeface(holder.tv_fire_count, fireCnt, String.valueOf(devilFireBean.bullet), 16);
        holder.iv_fire.setImageDrawable(ContextCompat.getDrawable(mContext, getFireImage(devilFireBean.bullet)));
    }

    /**
     * Picks the icon by tier. 100000 or more gives devil_fire3, 10000 to 99999 gives devil_fire2,
     * and anything lower, including 0 or a negative count, gives devil_fire1. For example, 25000
     * gives devil_fire2.
     */
    private int getFireImage(int fire) {
        if (fire >= 100000) {
            return R.drawable.devil_fire3;
        } else if (fire >= 10000) {
            return R.drawable.devil_fire2;
        } else {
            return R.drawable.devil_fire1;
        }
    }

    /**
     * This is an inner, non-static class so that its constructor can read the adapter's mContext.
     */
    class DevilBuyShellHolder extends RecyclerView.ViewHolder {

        TextView tv_fire_count;
        TextView tv_coin_count;
        ImageView iv_fire;

        public DevilBuyShellHolder(@NonNull View itemView) {
            super(itemView);
            tv_fire_count = itemView.findViewById(R.id.tv_fire_count);
            tv_coin_count = itemView.findViewById(R.id.tv_coin_count);
            iv_fire = itemView.findViewById(R.id.iv_fire);
            // The coin-count typeface is set once, when the holder is created, not on each bind.
            FontsUtils.getInstance(mContext).setTextViewTypeface(tv_coin_count, 0);
        }
    }
}
