/*
 * Binds each image of a multi-image post into a square grid cell and reports taps through the
 * subject it is given. The cell size passed in is shrunk by 5dp. That one size sets each cell's
 * image view when the holder is created, and it is also the size requested for the thumbnail on
 * bind.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;

import rx.subjects.PublishSubject;

/**
 * feed流中九宫格图适配器
 */
public class MomentsImageFrameLayoutAdapter extends BaseRecycleViewHolderAdapter<MomentsImageInfo, MomentsImageFrameLayoutAdapter.ViewHolder> {
    private int mSize;
    private PublishSubject<MomentsImageInfo> mSubject;

    public MomentsImageFrameLayoutAdapter(int size) {
        // Cell size minus 5dp. For example, a 333px cell with dp2px(5f) returning 15 gives 318px.
        this.mSize = size - DensityUtils.dp2px(5f);
    }

    public MomentsImageFrameLayoutAdapter(int size,  PublishSubject<MomentsImageInfo> subject) {
        this.mSize = size - DensityUtils.dp2px(5f);
        this.mSubject = subject;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int i, ViewHolder viewHolder, MomentsImageInfo imageInfo) {
        // The thumbnail is requested at the square cell size, with the room placeholder shown
        // until it loads.
        ViewHelper.display(imageInfo.getThumbUrl(),
                viewHolder.mRoundImageView,R.drawable.iv_room_holder, mSize, mSize);

        // The listener is replaced on each bind, so a recycled holder emits the image it currently
        // shows rather than one bound earlier.
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mSubject.onNext(imageInfo);
            }
        });
    }
    @Override
    protected int getLayout() {
        return R.layout.item_moments_image_frame_layout;
    }

    /**
     * Non-static so it can read the adapter's mSize. Layout params are fixed once per holder,
     * since every cell shares the same size.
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
