/*
 * Lists discount tickets for a recharge as single-choice checkbox rows. The last row is always a
 * "don't use a ticket" option. Selection is held in mCheckMap by position, and checkedPosition
 * mirrors it so callers can read the chosen row. Both checkbox taps and setSelectItem go through
 * singleCheck, which keeps one entry at most and refreshes the list. The type passed to the
 * constructor chooses the wording for both the ticket names and the last row.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;

import java.util.ArrayList;

public class ChooseRechargeTicketAdapter extends BaseRecycleAdapter<RechargeTypeListEntity.DataBean.CardModelsBean> {
    public static final int TYPE_CHARGE_DISCOUNT = 0;//充值折扣券
    public static final int TYPE_YUANQI_DISCOUNT = 1;//元气优惠券
    private boolean onBind;
    private int type;
    /**
     * Starts at 0 to match the row that initCheckMap preselects, and becomes -1 once nothing is
     * checked.
     */
    private int checkedPosition = 0;

    public ChooseRechargeTicketAdapter(int type) {
        this.type = type;
    }

    @Override
    public void initCheckMap(ArrayList<RechargeTypeListEntity.DataBean.CardModelsBean> datas) {
        super.initCheckMap(datas);
        // Position 0 is preselected whatever the data holds, even for an empty list.
        mCheckMap.put(0, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_choose_recharge_ticket;
    }

    @Override
    protected void bindView(final int position, View convertView, RechargeTypeListEntity.DataBean.CardModelsBean data) {
        TextView tvTicketName = (TextView) convertView.findViewById(R.id.tv_ticket_name);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        // The listener from this view's previous bind is removed so setChecked cannot fire it. onBind
        // stops any singleCheck call from refreshing the list during binding.
        checkBox.setOnCheckedChangeListener(null);
        onBind = true;
        if (mCheckMap == null || !mCheckMap.containsKey(position)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        onBind = false;
        // A checked row is drawn with green text and the others with grey.
        tvTicketName.setTextColor(Color.parseColor(checkBox.isChecked() ? "#00C297" : "#777777"));

        // The final row ignores its data's discount and number fields and shows the "no ticket"
        // text for the current type.
        if (position == getData().size() - 1) {
            tvTicketName.setText(type == TYPE_CHARGE_DISCOUNT ? "不使用优惠券" : "不使用打折卡");
        } else {
            tvTicketName.setText(Html.fromHtml("<font>" + getDiscountName("" + data.cardConfigDisCount) + "<small>(拥有" + data.number + "张)</small></font>"));
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singleCheck(position, isChecked);
            }
        });
    }

    /**
     * Drops a trailing ".0" by keeping only the first character. For example, "8.0" becomes
     * "8折优惠券", while "8.5" is kept whole as "8.5折优惠券".
     */
    private String getDiscountName(String discount) {
        return (discount.endsWith(".0") ? discount.substring(0, 1) : discount) +
                (type == TYPE_CHARGE_DISCOUNT ? "折优惠券" : "折打折卡");
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * If the position is checked, singleCheck gets false and unchecks it. If the key is present
     * but false, false is passed and the key is removed. If the position is absent, it becomes the
     * only checked row.
     */
    public void setSelectItem(int position) {
        if (mCheckMap.containsKey(position)) {
            if (mCheckMap.get(position)) {
                singleCheck(position, !mCheckMap.get(position));
            } else {
                singleCheck(position, mCheckMap.get(position));
            }
        } else {
            singleCheck(position, true);
        }
    }

    /**
     * Checking replaces the whole map with this position. Unchecking removes the position and sets
     * checkedPosition to -1 only when the map ends up empty.
     */
    private void singleCheck(int position, boolean isChecked) {
        if (isChecked) {
            mCheckMap.clear();
            mCheckMap.put(position, true);
            checkedPosition = position;
        } else {
            mCheckMap.remove(position);
            if (mCheckMap.size() == 0) {
                checkedPosition = -1;
            }
        }
        if (!onBind)
            notifyDataSetChanged();
    }
}
