/*
 * RecyclerView adapter that shows a list of image paths as avatar cells. It builds on the shared
 * base adapter, which calls createViewHolder, getLayout and bindViewHolder. setData makes sure
 * there is at least one cell: an empty list gets one empty path, and bindViewHolder draws that
 * cell with a colour instead of an image.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;

import java.util.List;

public class PersonalInfoAvatarsAdapter extends BaseRecycleViewHolderAdapter<String, PersonalInfoAvatarsAdapter.ViewHolder> {

    private boolean mMySelf;

    public PersonalInfoAvatarsAdapter(boolean mySelf) {
        mMySelf = mySelf;
    }

    @Override
    public void setData(List<String> list) {
        // This changes the caller's list: an empty list gains one empty string so a single
        // placeholder cell still shows. A null list would throw here.
        if (list.size() == 0) {
            list.add("");
        }
        super.setData(list);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, String path) {
        // Non-empty paths load through ViewHelper, with the room placeholder drawable shown while
        // loading. Empty paths, including the one setData inserts, show the text_777 colour
        // resource instead.
        if (!TextUtils.isEmpty(path)) ViewHelper.display(path, holder.mImageView, R.drawable.iv_room_holder);
        else
            ViewHelper.display(R.color.text_777, holder.mImageView, R.color.text_777);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_personal_info_avatar;
    }

    class ViewHolder extends BaseViewHolder {

        ImageView mImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
