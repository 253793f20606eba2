/*
 * Shows a feed post's images either as one fixed-size square or as a grid, and setImagesData picks
 * which one from the image count. Both RecyclerViews are inflated once: a single-item list sized
 * from a dimension resource, and a grid whose cell size comes from the screen width. Both adapters
 * push taps into one shared PublishSubject. The subscription set up in init turns each tap into an
 * OnItemClickListener call with the position and whichever list is visible. setPoolDispatchList
 * lets many of these views in a feed share view pools.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

import java.util.List;

import rx.subjects.PublishSubject;

/**
 * feed流九宫格图布局
 */
public class MomentsImageFrameLayout extends FrameLayout {
    private int mWidth;
    private RecyclerView mRcv;
    private RecyclerView mRcvOne;
    private int mGridSize;
    private MomentsImageFrameLayoutAdapter mMomentsImageFrameLayoutAdapter;
    private MomentsImageFrameLayoutSingleAdapter mMomentsImageFrameLayoutSingleAdapter;
    private GridLayoutManager mGridLayoutManagerTwo;
    private GridLayoutManager mGridLayoutManagerThree;
    private List<MomentsImageInfo> mImgDataList;
    private RecyclerView.RecycledViewPool mPoolDispatchList;
    private RecyclerView.RecycledViewPool mPoolDispatchListSingle;

    /**
     * Shared by both adapters. Each tap emits the tapped image, so click handling lives in one
     * place whichever list is showing.
     */
    private final PublishSubject<MomentsImageInfo> mSubject = PublishSubject.create();

    /**
     * Needs init to have run, since it writes into both lists. The grid and the single list get
     * separate pools because their item layouts differ. Passing the same pools to many instances
     * lets rows of the feed reuse each other's image cells.
     */
    public void setPoolDispatchList(RecyclerView.RecycledViewPool poolDispatchList, RecyclerView.RecycledViewPool poolDispatchListSingle) {
        this.mPoolDispatchList = poolDispatchList;
        mRcv.setRecycledViewPool(mPoolDispatchList);
        this.mPoolDispatchListSingle = poolDispatchListSingle;
        mRcvOne.setRecycledViewPool(mPoolDispatchListSingle);
    }

    public MomentsImageFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MomentsImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Read before init runs, because init uses it to size the single-image list and its adapter.
     */
    private int mSizeSingle;
    public MomentsImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSizeSingle = context.getResources().getDimensionPixelSize(R.dimen.weight_moments_grid_image_one_size);
        init(context);
    }

    private void init(Context context) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.weight_moments_image, this);
        mRcv = inflate.findViewById(R.id.rcv);
        mRcvOne = inflate.findViewById(R.id.rcv_one);
        mGridLayoutManagerTwo = new GridLayoutManager(context, 2);
        mGridLayoutManagerThree = new GridLayoutManager(context, 3);
        // The single list is forced to a square of mSizeSingle, so its one cell fills it exactly.
        ViewGroup.LayoutParams rcvOne = mRcvOne.getLayoutParams();
        rcvOne.width = mSizeSingle;
        rcvOne.height = mSizeSingle;
        mMomentsImageFrameLayoutSingleAdapter = new MomentsImageFrameLayoutSingleAdapter(mSizeSingle, mSubject);
        mRcvOne.setLayoutManager(new LinearLayoutManager(context));
        mRcvOne.setAdapter(mMomentsImageFrameLayoutSingleAdapter);

        // Grid width is the screen width minus 13.5dp on each side, and one cell is a third of
        // that by integer division. For example, a 1080px screen with dp2px(13.5f) returning 40
        // gives 1000px, and cells of 333px.
        mWidth = SystemUtil.getScreenWidth(context) - DensityUtils.dp2px(13.5f) * 2;
        mGridSize = mWidth / 3;
        mMomentsImageFrameLayoutAdapter = new MomentsImageFrameLayoutAdapter(mGridSize, mSubject);

        // No layout manager is set here; setImagesData picks the two- or three-column one each
        // time data arrives.
        mRcv.setAdapter(mMomentsImageFrameLayoutAdapter);

        // The position comes from indexOf on the visible adapter's data, so it is -1 if the image
        // is not in that list.
        mSubject.subscribe(momentsImageInfo -> {
            if (mOnItemClickListener != null) {
                if (mRcvOne.getVisibility() == View.VISIBLE) {
                    mOnItemClickListener.onItemClick(mMomentsImageFrameLayoutSingleAdapter.getData().indexOf(momentsImageInfo), mRcvOne, momentsImageInfo);
                } else {
                    mOnItemClickListener.onItemClick(mMomentsImageFrameLayoutAdapter.getData().indexOf(momentsImageInfo), mRcv, momentsImageInfo);
                }
            }
        });
    }


    /**
     * An empty or null list hides the whole view. One image goes to the single list; any other
     * count shows the grid.
     */
    public void setImagesData(List<MomentsImageInfo> imageInfo) {
        this.mImgDataList = imageInfo;
        if (ListUtils.isEmpty(imageInfo)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if(null !=imageInfo && imageInfo.size() == 1){
                //设置单 一张图片
                mRcvOne.setVisibility(View.VISIBLE);
                mMomentsImageFrameLayoutSingleAdapter.setData(imageInfo);
                mRcv.setVisibility(View.GONE);
            }else{
                //张数多于1个，使用多图片展示
                mRcvOne.setVisibility(View.GONE);
                mRcv.setVisibility(View.VISIBLE);
                // Exactly four images get two columns, a 2x2 block. Any other count gets three
                // columns, so 5 images fill rows of 3 and 2.
                if (imageInfo.size() == 4) {
                    mRcv.setLayoutManager(mGridLayoutManagerTwo);
                } else {
                    mRcv.setLayoutManager(mGridLayoutManagerThree);
                }
                mMomentsImageFrameLayoutAdapter.setData(imageInfo);
            }
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, MomentsImageInfo momentsImageInfo);
    }

    /**
     * Returns the grid when it is visible and the single list otherwise, matching the list that
     * click positions refer to.
     */
    public RecyclerView getRcv() {
        return mRcv.getVisibility() == View.VISIBLE ? mRcv : mRcvOne;
    }
}
