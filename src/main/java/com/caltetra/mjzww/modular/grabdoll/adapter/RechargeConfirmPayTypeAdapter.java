/*
 * Shows the available payment methods as a single-choice list and reports which one is chosen. The
 * constructor takes the list from ApplicationEntrance and pre-selects an item. Binding draws each
 * row's checkbox from the item's selected flag, and a row tap moves that flag to the tapped item.
 * getSelectedType reads the flag back to give a methodId, or -1 when nothing is selected.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;

import java.util.List;

public class RechargeConfirmPayTypeAdapter extends RecyclerView.Adapter<RechargeConfirmPayTypeAdapter.ViewHolder> {

    private List<PayMethodBean> mDatas;

    public RechargeConfirmPayTypeAdapter() {
        mDatas = ApplicationEntrance.getPayTypeList();
        // With exactly one method, that method is selected whatever its defaultFlag. Otherwise the
        // first item with defaultFlag 1 is selected, and the return stops the scan there. An empty
        // list, or one with no default item, leaves nothing selected.
        if (mDatas.size() == 1) {
            mDatas.get(0).selected = true;
        }else {
            for (PayMethodBean item : mDatas) {
                if (item.defaultFlag == 1) {
                    item.selected = true;
                    return;
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge_confirm_pay_type, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PayMethodBean item = mDatas.get(position);
        holder.mTxt.setText(item.getPayTypeName());
        holder.mImgPayType.setImageResource(item.getPayTypeResRechargePayType());
        // Only the last row hides its divider.
        holder.mViewLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        holder.mViewRecommend.setVisibility(TextUtils.isEmpty(item.copywriting) ? View.GONE : View.VISIBLE);
        holder.mViewRecommend.setText(item.copywriting);

        // A lone method always shows as checked.
        if (mDatas.size() != 1 && !item.selected) {
            holder.mCheckBox.setSelected(false);
        } else {
            holder.mCheckBox.setSelected(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps do nothing when there is only one method or the row is already selected, so
                // a tap can never clear the choice.
                if (mDatas.size() == 1 || item.selected ) {
                    return;
                }

                // This clears the first selected item found and redraws only that row. The tapped
                // row's checkbox is then set directly rather than by rebinding.
                int selectedIndex = -1;
                for (int i = 0;i < mDatas.size();i++) {
                    if (mDatas.get(i).selected) {
                        mDatas.get(i).selected = false;
                        selectedIndex = i;
                        break;
                    }
                }

                if (selectedIndex != -1) {
                    notifyItemChanged(selectedIndex);
                }

                item.selected = true;
                holder.mCheckBox.setSelected(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * For example, with items whose methodIds are 3 and 7 and the second one selected, this
     * returns 7.
     */
    public int getSelectedType(){
        int methodId = -1;
        for (PayMethodBean item : mDatas) {
            if (item.selected) {
               methodId = item.methodId;
               break;
            }
        }
        return methodId;
    }



    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxt;

        ImageView mCheckBox;

        View mViewLine;

        ImageView mImgPayType;

        TextView mViewRecommend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxt = itemView.findViewById(R.id.txt_pay_type);
            mCheckBox = itemView.findViewById(R.id.cb_pay_type);
            mViewLine = itemView.findViewById(R.id.view_line);
            mImgPayType = itemView.findViewById(R.id.img_pay_type);
            mViewRecommend = itemView.findViewById(R.id.txt_pay_type_recommend);
        }
    }

}
