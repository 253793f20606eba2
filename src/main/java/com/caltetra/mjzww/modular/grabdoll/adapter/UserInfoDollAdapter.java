/*
 * Shows a user's grab records as doll thumbnails and updates them with animated changes.
 * updateListItems compares the current data with a new list through DiffUtil. Items count as the
 * same when their grabId matches and as unchanged when their thumb also matches. The new items are
 * then copied into the list from getData, and only the differences are dispatched to the adapter.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;

import java.util.List;

public class UserInfoDollAdapter extends BaseRecycleAdapter<MyDollListEntity.DataBean.GrabRecordModelListBean> {

    @Override
    protected void bindView(int position, View convertView, MyDollListEntity.DataBean.GrabRecordModelListBean item) {
        ImageView iv_doll = convertView.findViewById(R.id.iv_doll);
        MyDollListEntity.DataBean.GrabRecordModelListBean bean = item;
        ViewHelper.display(bean.thumb, iv_doll, R.drawable.iv_room_holder, 6);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_user_info_doll;
    }

    public void updateListItems(List<MyDollListEntity.DataBean.GrabRecordModelListBean> newGrabRecordBeenList) {
        List<MyDollListEntity.DataBean.GrabRecordModelListBean> grabRecordBeenList = getData();

        // The diff must be computed before the clear below, because the callback reads this same
        // list object as its old list. Clearing first would make the old list look empty.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UserInfoDollAdapter.GrabRecordBeanCallBack(grabRecordBeenList, newGrabRecordBeenList));

        // The list returned by getData is refilled in place rather than replaced.
        // dispatchUpdatesTo then tells the adapter which positions were inserted, removed, moved
        // or changed.
        grabRecordBeenList.clear();
        grabRecordBeenList.addAll(newGrabRecordBeenList);

        diffResult.dispatchUpdatesTo(this);
    }

    private class GrabRecordBeanCallBack extends DiffUtil.Callback {

        private final List<MyDollListEntity.DataBean.GrabRecordModelListBean> mOldEmployeeList;
        private final List<MyDollListEntity.DataBean.GrabRecordModelListBean> mNewEmployeeList;

        public GrabRecordBeanCallBack(List<MyDollListEntity.DataBean.GrabRecordModelListBean> oldList, List<MyDollListEntity.DataBean.GrabRecordModelListBean> newList) {

            mOldEmployeeList = oldList;
            mNewEmployeeList = newList;
        }

        @Override
        public int getOldListSize() {
            return mOldEmployeeList.size();
        }

        @Override
        public int getNewListSize() {
            return mNewEmployeeList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldEmployeeList.get(oldItemPosition).grabId == mNewEmployeeList.get(newItemPosition).grabId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MyDollListEntity.DataBean.GrabRecordModelListBean oldEmployee = mOldEmployeeList.get(oldItemPosition);
            MyDollListEntity.DataBean.GrabRecordModelListBean newEmployee = mNewEmployeeList.get(newItemPosition);

            // Only thumb is compared because bindView shows nothing else, so a change in any other
            // field does not redraw the row.
            return TextUtils.equals(oldEmployee.thumb, newEmployee.thumb);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returning the default null payload means a changed row is rebound in full.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
