/*
 * Shows the coupon choices for a recharge as a single-select list, where the row at checkIndex
 * gets the checked icon and highlighted text. Each CouponBean becomes one row: a bean with no
 * cardId is the "don't use a coupon" row, and the others show a discount string picked by
 * cardConfigType. Callers move the selection with setCheckIndex, which redraws every row, and read
 * it back with getCheckIndex.
 */
package caltetra.com.coinparty.modular.recharge.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import com.caltetra.mjzww.common.utils.NumberUtils;

import org.jetbrains.annotations.NotNull;

public class ChooseTicketAdapter extends MBaseRecyclerAdapter<ChooseTicketAdapter.ChooseTicketHolder, CouponBean> {
    /**
     * Adapter position of the selected row, compared with each bound position. A value that
     * matches no position, such as -1, leaves every row unchecked.
     */
    private int checkIndex;

    public ChooseTicketAdapter(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    @Override
    public ChooseTicketHolder mOnCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChooseTicketHolder(mInflater.inflate(R.layout.item_choose_ticket, viewGroup, false));
    }

    @Override
    public void mOnBindViewHolder(ChooseTicketHolder holder, int position) {
        CouponBean bean = getPositionData(position);
        // The icon, and the text colour set below, both follow checkIndex, so they always change
        // together on a rebind.
        holder.iv_check.setImageDrawable(ContextCompat.getDrawable(mContext, position == checkIndex ? R.drawable.recharge_ticket_check_p : R.drawable.recharge_ticket_check_n));
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes this the "no
        // coupon" row and skips the discount formatting.
        if (TextUtils.isEmpty(bean.cardId)) {
            holder.tv_name.setText(mContext.getString(R.string.recharge_ticket_no_use));
        } else {
            // Type 1 passes the value from NumberUtils.moveLast0 into its own string resource.
            // Every other type uses a second resource and adds "%" to the same value.
            if (bean.cardConfigType==1){
                holder.tv_name.setText(Html.fromHtml(mContext.getString(R.string.recharge_ticket_discount_money_dlg, NumberUtils.moveLast0(bean.cardConfigDisCount), bean.number)));

            }else{
                holder.tv_name.setText(Html.fromHtml(mContext.getString(R.string.recharge_ticket_discount_item_dlg, NumberUtils.moveLast0(bean.cardConfigDisCount)+"%", bean.number)));

            }
        }

        holder.tv_name.setTextColor(ContextCompat.getColor(mContext, position == checkIndex ? R.color.color_fee203 : R.color.color_CAB7FF));
    }


    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
        // Rebinds all rows, because both the old and the new selected rows must change their icon
        // and colour.
        notifyDataSetChanged();
    }

    public int getCheckIndex() {
        return checkIndex;
    }


    class ChooseTicketHolder extends RecyclerView.ViewHolder {
        ImageView iv_check;
        TextView tv_name;


        public ChooseTicketHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }



}
