/*
 * Keeps the picked images, or one video, for an upload grid of square cells, three per row. One
 * shared placeholder bean is the last cell while more media can be added. Each data change removes
 * or clears the placeholder, changes the list, then calls checkAddEmpty, so the placeholder is
 * re-appended at the end. It is left out once the list reaches maxCount or holds a video.
 * getMediaCount, getData and getUrls skip it, and the count listener gets the media count after
 * each change.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.bean.SelectMediaBean;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.video.VideoPlayActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends BaseRecycleViewHolderAdapter<SelectMediaBean, UploadImageAdapter.ImageHolder> {

    /**
     * Side length in pixels of every cell, computed once in the constructor and used as each
     * holder's height.
     */
    private int mWidth;
    /**
     * Placeholder for the add cell, with type left at -1. SelectMediaBean does not override
     * equals, so list contains and remove match only this exact object.
     */
    private SelectMediaBean mSelectMediaBeanWaitAdd;
    private int mMaxCount;
    private OnMediaCountChangeListener mOnMediaCountChangeListener;

    public UploadImageAdapter(int maxCount) {
        ApplicationEntrance application = ApplicationEntrance.getInstance();
        int screenWidth = SystemUtil.getScreenWidth(application);
        // Two doubled 18 dp margins come off the screen width and the rest is split three ways. If
        // dp2px returns 54, the margins total 108, and a 1080 px screen gives (1080 - 108) / 3 =
        // 324 px cells.
        int sideMargins = DensityUtils.dp2px(application, 9 * 2);
        sideMargins *= 2;
        mWidth = (screenWidth - sideMargins) / 3;
        mSelectMediaBeanWaitAdd = new SelectMediaBean();
        mMaxCount = maxCount;
        // An empty adapter still shows the add cell, as long as maxCount is above zero.
        checkAddEmpty();
    }

    @Override
    public void setData(List<SelectMediaBean> newDataList) {
        // Clearing also drops the old placeholder, so checkAddEmpty decides afresh whether to
        // append it.
        mList.clear();
        mList.addAll(newDataList);
        checkAddEmpty();
        notifyDataSetChanged();
        if (mOnMediaCountChangeListener != null) {
            mOnMediaCountChangeListener.onMediaCountChange(getMediaCount());
        }
    }

    public void setOneData(SelectMediaBean newData) {
        mList.clear();
        mList.add(newData);
        checkAddEmpty();
        notifyDataSetChanged();
        if (mOnMediaCountChangeListener != null) {
            mOnMediaCountChangeListener.onMediaCountChange(getMediaCount());
        }
    }

    public void addUrlData(List<String> newDataList) {
        // Removing the placeholder first makes the new images land before it rather than after it.
        checkRemoveWaitAdd();
        for (String s : newDataList) {
            mList.add(new SelectMediaBean(s));
        }
        checkAddEmpty();
        notifyDataSetChanged();
        if (mOnMediaCountChangeListener != null) {
            mOnMediaCountChangeListener.onMediaCountChange(getMediaCount());
        }
    }

    private void checkRemoveWaitAdd() {
        mList.remove(mSelectMediaBeanWaitAdd);
    }

    private void checkAddEmpty() {
        // Example: with maxCount 9 and eight images, the size is 8, so the placeholder becomes the
        // ninth cell. With nine images, or with any video, nothing is appended. The contains check
        // stops a second copy when this runs after a removal.
        if (mList.size() < mMaxCount && !containVideo() && !mList.contains(mSelectMediaBeanWaitAdd)) {
            mList.add(mSelectMediaBeanWaitAdd);
        }
    }

    @Override
    public void addData(List<SelectMediaBean> newDataList) {
        checkRemoveWaitAdd();
        mList.remove(mSelectMediaBeanWaitAdd);
        mList.addAll(newDataList);
        checkAddEmpty();
        notifyDataSetChanged();
        if (mOnMediaCountChangeListener != null) {
            mOnMediaCountChangeListener.onMediaCountChange(getMediaCount());
        }
    }

    public int getMediaCount() {
        // Three images plus the placeholder gives 3.
        return mList.size() - (mList.contains(mSelectMediaBeanWaitAdd) ? 1 : 0);
    }

    public boolean containVideo() {
        for (SelectMediaBean item : mList) {
            if (item.type == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<SelectMediaBean> getData() {
        // Builds a new list of the real items only, so changing it does not change the adapter.
        List<SelectMediaBean> list = new ArrayList<>();
        for (SelectMediaBean item : mList) {
            if (item.type != -1) {
                list.add(item);
            }
        }
        return list;
    }

    public List<String> getUrls() {
        List<String> list = new ArrayList<>();
        for (SelectMediaBean item : mList) {
            if (item.type != -1) {
                // Videos contribute their thumbnail path too.
                list.add(item.thumbPath);
            }
        }
        return list;
    }

    @Override
    protected ImageHolder createViewHolder(View view) {
        return new ImageHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ImageHolder holder, SelectMediaBean selectMediaBean) {
        // The placeholder shows only the empty view. Real media show the picture frame with the
        // thumbnail loaded.
        if (selectMediaBean.type == -1) {
            holder.mIvEmpty.setVisibility(View.VISIBLE);
            holder.mFytPic.setVisibility(View.GONE);

        } else {
            holder.mIvEmpty.setVisibility(View.GONE);
            holder.mFytPic.setVisibility(View.VISIBLE);
            ViewHelper.display(selectMediaBean.thumbPath, holder.mIvPic, R.drawable.iv_room_holder);

            if (selectMediaBean.type == 0) {
                holder.mIvPlay.setVisibility(View.GONE);

            } else {
                holder.mIvPlay.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set on every bind, so each acts on the bean currently bound to this
        // holder. The play click copies size, video path and thumbnail into a VideoInfo and opens
        // the player with mIvPic.
        holder.mIvPlay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                MomentListEntity.DataBean.VideoInfo videoInfo = new MomentListEntity.DataBean.VideoInfo();
                videoInfo.setWidth(selectMediaBean.width);
                videoInfo.setHeight(selectMediaBean.height);
                videoInfo.setUrl(selectMediaBean.videoPath);
                videoInfo.setThumbnail(selectMediaBean.thumbPath);

                VideoPlayActivity.start(AppManager.getActivityFromView(view), holder.mIvPic, videoInfo);
            }
        });
        holder.mIvRemove.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // checkAddEmpty brings the placeholder back when the list was full or the removed
                // item was the video.
                removeData(selectMediaBean);
                checkAddEmpty();
                if (mOnMediaCountChangeListener != null) {
                    mOnMediaCountChangeListener.onMediaCountChange(getMediaCount());
                }
            }
        });
    }

    public void setOnMediaCountChangeListener(OnMediaCountChangeListener onMediaCountChangeListener) {
        mOnMediaCountChangeListener = onMediaCountChangeListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_moments_upload_pic;
    }

    public class ImageHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        private android.widget.ImageView mIvPic;
        private android.widget.ImageView mIvEmpty;
        private android.view.View mFytPic;
        private android.widget.ImageView mIvRemove;
        private android.widget.ImageView mIvPlay;

        ImageHolder(View view) {
            super(view);
            // 条目高度与宽度一致，每行三个
            view.getLayoutParams().height = mWidth;
            mIvPic = view.findViewById(R.id.iv_pic);
            mIvEmpty = view.findViewById(R.id.iv_empty);
            mFytPic = view.findViewById(R.id.fyt_pic);
            mIvRemove = view.findViewById(R.id.iv_remove);
            mIvPlay = view.findViewById(R.id.iv_play);
        }
    }

    /**
     * Receives the number of real media items, not counting the placeholder.
     */
    public interface OnMediaCountChangeListener {
        void onMediaCountChange(int currentCount);
    }
}
