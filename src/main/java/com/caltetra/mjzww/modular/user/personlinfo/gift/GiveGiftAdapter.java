/*
 * Shows owned items as square thumbnails and lets the user check one by tapping. Selection lives
 * in each item's isChecked flag inside mList. A tap that checks an item clears the first other
 * checked item and redraws that row, then reports the tapped item to the listener. getCheckedItem
 * reads the flag back.
 */
package com.caltetra.mjzww.modular.user.personlinfo.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class GiveGiftAdapter extends BaseRecycleViewHolderAdapter<MyDollListEntity.DataBean.GrabRecordModelListBean, GiveGiftAdapter.ViewHolder> {

    /**
     * Side length in pixels of each thumbnail, computed once and handed to every holder.
     */
    private int mSize;

    private onCheckedChangeListener mOnCheckedChangeListener;

    public GiveGiftAdapter() {
        ApplicationEntrance applicationEntrance = ApplicationEntrance.getInstance();
        // Screen width minus 60dp of margins, split four ways. For example, a 1080px screen at 3x
        // density gives (1080 - 180) / 4 = 225px.
        mSize = (SystemUtil.getScreenWidth(applicationEntrance) - DensityUtils.dp2px(applicationEntrance, 60)) / 4;
    }

    public void setOnCheckedChangeListener(onCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view, mSize);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_give_gift;
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, MyDollListEntity.DataBean.GrabRecordModelListBean
            myDoll) {
        ViewHelper.display(myDoll.thumb, holder.mImgGift, R.drawable.iv_room_holder, DensityUtils.dp2px(mApplication,
                4));
        // Restores the mark from the model, because a recycled holder may still show another
        // item's state.
        holder.mViewSelect.setSelected(myDoll.isChecked);
        holder.mImgGift.setOnClickListener(view -> {
            // The search runs before this item is marked, so it cannot stop at the tapped item
            // itself.
            if (!myDoll.isChecked) {
                int oldSelected = -1;
                for (int i = 0; i < mList.size(); i++) {
                    MyDollListEntity.DataBean.GrabRecordModelListBean item = mList.get(i);
                    if (item.isChecked) {
                        oldSelected = i;
                        break;
                    }
                }
                myDoll.isChecked = true;
                holder.mViewSelect.setSelected(true);
                // Only the old row is re-bound, because the tapped row was already updated
                // directly above.
                if (oldSelected != -1) {
                    mList.get(oldSelected).isChecked = false;
                    notifyItemChanged(oldSelected);
                }
            } else {
                // Tapping a checked item unchecks it, leaving nothing checked.
                myDoll.isChecked = false;
                holder.mViewSelect.setSelected(false);
            }
            // Fires for both checking and unchecking; myDoll.isChecked tells which one happened.
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(myDoll);
            }
        });
    }

    /**
     * Returns the first checked item, or null when none is checked or the list is empty.
     */
    public MyDollListEntity.DataBean.GrabRecordModelListBean getCheckedItem() {
        for (MyDollListEntity.DataBean.GrabRecordModelListBean myDoll : mList) {
            if (myDoll.isChecked) {
                return myDoll;
            }
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgGift;
        View mViewSelect;

        public ViewHolder(@NonNull View itemView, int size) {
            super(itemView);
            mImgGift = itemView.findViewById(R.id.img_gift);
            mViewSelect = itemView.findViewById(R.id.img_selected);
            // Turns the image into a square using the size the adapter computed from the screen
            // width.
            ViewGroup.LayoutParams layoutParams = mImgGift.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
        }
    }

    public interface onCheckedChangeListener {
        void onCheckedChanged(MyDollListEntity.DataBean.GrabRecordModelListBean myDoll);
    }
}
