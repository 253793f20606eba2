/*
 * Binds each DevilFireBean of the list to one item_buy_shell cell. The cell shows the coin amount,
 * the auto-fire length with an s suffix, and a fixed fire icon. Holders look up their views and
 * set the coin text's typeface once, at creation, so binding only sets values.
 */
package caltetra.com.coinparty.modular.gameDevilCastle.adapter;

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

/**
 * Grid adapter for choosing automatic fire. Each cell shows how long the fire lasts and its coin
 * cost.
 */
public class DevilAutoFireAdapter extends MBaseRecyclerAdapter<DevilAutoFireAdapter.DevilAutoFireHolder, DevilFireBean> {

    @Override
    public DevilAutoFireHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevilAutoFireHolder(mInflater.inflate(R.layout.item_buy_shell, parent, false));
    }

    @Override
    public void mOnBindViewHolder(DevilAutoFireHolder holder, int position) {
        DevilFireBean devilFireBean = getPositionData(position);
        // String.valueOf is needed because setText with a bare int would treat it as a string
        // resource id.
        holder.tv_coin_count.setText(String.valueOf(devilFireBean.amount));
        holder.tv_fire_count.setText(devilFireBean.autoFireSeconds + "s");
        holder.iv_fire.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_fire1));
    }

    /**
     * An inner, non-static class, so it can reach the adapter's mContext.
     */
    class DevilAutoFireHolder extends RecyclerView.ViewHolder {

        TextView tv_fire_count;
        TextView tv_coin_count;
        ImageView iv_fire;

        public DevilAutoFireHolder(@NonNull View itemView) {
            super(itemView);
            tv_fire_count = itemView.findViewById(R.id.tv_fire_count);
            tv_coin_count = itemView.findViewById(R.id.tv_coin_count);
            iv_fire = itemView.findViewById(R.id.iv_fire);
            // The typeface is set once per holder, because holders are reused across positions.
            FontsUtils.getInstance(mContext).setTextViewTypeface(tv_coin_count, 0);
        }
    }
}
