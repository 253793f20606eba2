/*
 * Shows the only image of a single-image post at exactly the size it is given, and forwards taps
 * through the shared subject. Unlike the grid adapter it applies no inset, so the image matches
 * the square that the host list was sized to.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;

import rx.subjects.PublishSubject;

/**
 * feed流中单张图适配器
 */
public class MomentsImageFrameLayoutSingleAdapter extends BaseRecycleViewHolderAdapter<MomentsImageInfo, MomentsImageFrameLayoutSingleAdapter.ViewHolder> {
    private int mSize;
    private PublishSubject<MomentsImageInfo> mSubject;

    public MomentsImageFrameLayoutSingleAdapter(int size, PublishSubject<MomentsImageInfo> subject) {
        this.mSize = size;
        this.mSubject = subject;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int i, ViewHolder viewHolder, MomentsImageInfo imageInfo) {

        // The thumbnail is requested at mSize in both directions, with the room placeholder shown
        // until it loads.
        ViewHelper.display(imageInfo.getThumbUrl(),
                viewHolder.mRoundImageView,R.drawable.iv_room_holder, mSize, mSize);
        // Replaced on every bind, so a reused holder emits its current image rather than an
        // earlier one.
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mSubject.onNext(imageInfo);
            }
        });
    }
    @Override
    protected int getLayout() {
        return R.layout.item_moments_image_frame_layout_single;
    }

    /**
     * Sizes the image view once, when the holder is made; binding never changes it.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        RoundImageView mRoundImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoundImageView = itemView.findViewById(R.id.round_img);
            ViewGroup.LayoutParams imageParams = mRoundImageView.getLayoutParams();
            imageParams.height = mSize;
            imageParams.width = mSize;
        }
    }
}
