/*
 * Shows the user's shipping addresses as rows with name, phone and address, and keeps at most one
 * row marked as the default. The check state lives in mCheckMap, keyed by row position:
 * initCheckMap seeds it from the data, bindView reads it to draw each row, and the checkbox
 * listener updates it through singleCheck and then redraws the list. Edit, delete and check
 * changes are passed on to optional listeners with the row's DataBean. setManage shows or hides
 * each row's edit bar.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;

import java.util.ArrayList;

public class AddressManageAdapter extends BaseRecycleAdapter<AddressListEntity.DataBean>{
    /**
     * When true, every row shows its edit/delete bar; changed only through setManage.
     */
    private boolean isManage;
    /**
     * True only while bindView is setting the checkbox state.
     */
    private boolean onBind;
    private OnDeleteListener onDeleteListener;
    private OnEditListener onEditListener;
    private OnCheckChangeListner onCheckChangeListner;

    @Override
    public void initCheckMap(ArrayList<AddressListEntity.DataBean> datas) {
        super.initCheckMap(datas);
        // The loop breaks at the first entry with defaultFlag 1, so only that one is marked: if
        // entries 2 and 4 are both flagged, only position 2 starts checked.
        for (int i = 0; i < datas.size(); i++)
            if(datas.get(i).defaultFlag == 1){
                mCheckMap.put(i,true);
                break;
            }

    }

    @Override
    protected int getLayout() {
        return R.layout.item_address_manage;
    }

    @Override
    protected void bindView(final int position, View convertView, final AddressListEntity.DataBean data) {
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
        TextView tvDefaultStatus = (TextView) convertView.findViewById(R.id.tv_default_status);
        DrawableTextView tvEdit = (DrawableTextView) convertView.findViewById(R.id.tv_edit);
        DrawableTextView tvDelete = (DrawableTextView) convertView.findViewById(R.id.tv_delete);
        RelativeLayout rlEdit = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        tvContent.setText(data.consigneeName);
        tvPhone.setText(data.consigneePhone);
        rlEdit.setVisibility(isManage ? View.VISIBLE : View.GONE);

        // The listener left from an earlier bind of this recycled view is cleared before setChecked below.
        // While onBind is true, singleCheck skips notifyDataSetChanged during binding.
        checkBox.setOnCheckedChangeListener(null);
        onBind = true;
        // A missing map or a position with no key draws the row as non-default, with the plain
        // address and the "设为默认" label.
        if(mCheckMap == null || !mCheckMap.containsKey(position)){
            checkBox.setChecked(false);
            tvAddress.setText(data.consigneeAddress);
            tvDefaultStatus.setText("设为默认");
        }else{
            checkBox.setChecked(true);
            // The default row prefixes the address with a coloured tag built through
            // Html.fromHtml.
            tvAddress.setText(Html.fromHtml("<font color='#ffca00'>[默认地址]</font>" + data.consigneeAddress));
            tvDefaultStatus.setText("默认地址");
        }

        // A checked box is made unclickable, so tapping the current default cannot uncheck it. The
        // default only moves when another row is checked.
        checkBox.setClickable(!checkBox.isChecked());
        onBind = false;

        // The listener keeps the position and data from this bind, and it is attached after the
        // state is set so the setChecked calls above do not fire it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singleCheck(position,isChecked);
                if (onCheckChangeListner != null){
                    onCheckChangeListner.checkChanged(isChecked,data);
                }
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (onEditListener != null){
                    onEditListener.edit(data);
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null){
                    onDeleteListener.delete(data);
                }
            }
        });
    }

    /**
     * Checking clears the whole map first, so at most one position is ever true. For example,
     * checking row 3 while row 1 is the default leaves {3: true}, and the refresh redraws row 1 as
     * unchecked. Unchecking only removes that position's key.
     */
    private void singleCheck(int position, boolean isChecked) {
        if(isChecked) {
            mCheckMap.clear();
            mCheckMap.put(position, true);
        }else{
            mCheckMap.remove(position);
        }
        if(!onBind)
            notifyDataSetChanged();
    }

    /**
     * Redraws all rows because each one reads isManage when it is bound.
     */
    public void setManage(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }


    public void setOnCheckChangeListner(OnCheckChangeListner onCheckChangeListner) {
        this.onCheckChangeListner = onCheckChangeListner;
    }


    /**
     * Called from a row's delete button with that row's data.
     */
    public interface OnDeleteListener{
        void delete(AddressListEntity.DataBean data);
    }

    /**
     * Called from a row's edit button with that row's data.
     */
    public interface OnEditListener{
        void edit(AddressListEntity.DataBean data);
    }

    /**
     * Called after singleCheck with the new check state and the row's data.
     */
    public interface OnCheckChangeListner{
        void checkChanged(boolean isChecked, AddressListEntity.DataBean data);
    }
}
