/*
 * Shows one of four dress-up template lists (portraits, pendants, banners, backgrounds) in a
 * RecyclerView, chosen by the type field. setData stores all four lists and setType switches which
 * one getItemCount and binding read. Every row uses one layout whose circle icon, square frame and
 * upload image are shown or hidden per type. For types 0, 2 and 3, position 0 is drawn as an
 * upload button instead of a template. A click passes the current list's bean to the listener, and
 * resetOtherCheck marks one entry selected, clears the rest and redraws.
 */
package com.caltetra.mjzww.modular.personalMachine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.modular.personalMachine.bean.DressTemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 装扮图标
 */
public class DressupIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DressupIconAdapter";

    private Context mContext;

    /**
     * The lists start empty, so getItemCount returns 0 before setData. Once setData runs, the
     * adapter holds the caller's own list references. That means resetOtherCheck changes the
     * selected flag on the caller's beans.
     */
    private List<DressTemplateEntity.DataBean.TemplatePortraitListBean> mPortraitList = new ArrayList<>();
    private List<DressTemplateEntity.DataBean.TemplatePendantListBean> mPendantList = new ArrayList<>();
    private List<DressTemplateEntity.DataBean.TemplateBannerListBean> mBannerList = new ArrayList<>();
    private List<DressTemplateEntity.DataBean.TemplateBackgroundListBean> mBackgroundList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    /**
     * Selects the visible list: 0 portraits, 1 pendants, 2 banners, 3 backgrounds. Any other value
     * yields zero items and binds nothing.
     */
    private int type;

    public DressupIconAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A full dataset change is needed because both the item count and the look of every row depend
     * on type.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Replaces all four lists together and redraws whichever list the current type shows.
     */
    public void setData(List<DressTemplateEntity.DataBean.TemplatePortraitListBean> mPortraitList,
                        List<DressTemplateEntity.DataBean.TemplatePendantListBean> mPendantList,
                        List<DressTemplateEntity.DataBean.TemplateBannerListBean> mBannerList,
                        List<DressTemplateEntity.DataBean.TemplateBackgroundListBean> mBackgroundList) {
        this.mPortraitList = mPortraitList;
        this.mPendantList = mPendantList;
        this.mBannerList = mBannerList;
        this.mBackgroundList = mBackgroundList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All types share one layout and viewType is ignored, so a recycled holder may have last
        // shown another type. For that reason each branch below sets the visibility of the views
        // it uses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dressup_user_icon, parent, false);
        return new TemplateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TemplateHolder.
        setDataToTemplate((TemplateHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count follows the list picked by type. For example, type 2 with five banners gives
        // 5, including the upload slot at position 0.
        if (0 == type) {
            return mPortraitList.size();
        } else if (1 == type) {
            return mPendantList.size();
        } else if (2 == type) {
            return mBannerList.size();
        } else if (3 == type) {
            return mBackgroundList.size();
        }
        return 0;
    }

    /**
     * Lays out one row for the current type. It picks which of the three views is visible, sizes
     * the square frame, loads the template picture and marks the selected entry.
     */
    private void setDataToTemplate(TemplateHolder holder, int position) {
        switch (type) {
            case 0: // 头像
                holder.mLlSquare.setVisibility(View.GONE);
                // Position 0 shows the upload image instead of its template. The bean at index 0
                // is still what the listener receives when that row is clicked.
                if (position == 0) {
                    holder.mIvUpload.setVisibility(View.VISIBLE);
                    holder.mIvCircleIcon.setVisibility(View.GONE);
                    holder.mIvUpload.setImageResource(R.drawable.iv_upload_portrait);
                } else {
                    holder.mIvUpload.setVisibility(View.GONE);
                    holder.mIvCircleIcon.setVisibility(View.VISIBLE);
                    ViewHelper.display(mPortraitList.get(position).templatePic, holder.mIvCircleIcon, R.drawable.iv_lable_holder);
                    // A selected value of 1 gives a #ffca00 border; anything else gives white.
                    if (1 == mPortraitList.get(position).selected) {
                        holder.mIvCircleIcon.setBorderColor(Color.parseColor("#ffca00"));
                    } else {
                        holder.mIvCircleIcon.setBorderColor(Color.WHITE);
                    }
                }
                // A new listener is attached on every bind. It captures this bind's position and
                // reads the bean from the portrait list at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mPortraitList.get(position), holder.itemView, position);
                        }
                    }
                });
                break;
            case 1: // 挂件
                holder.mIvUpload.setVisibility(View.GONE);
                holder.mIvCircleIcon.setVisibility(View.GONE);
                holder.mLlSquare.setVisibility(View.VISIBLE);
                // Pendants have no upload slot, so every position, 0 included, shows a 76×76 dp
                // square frame.
                ViewGroup.LayoutParams llLayoutParams = holder.mLlSquare.getLayoutParams();
                llLayoutParams.height = DensityUtils.dp2px(mContext, 76);
                llLayoutParams.width = DensityUtils.dp2px(mContext, 76);
                holder.mLlSquare.setLayoutParams(llLayoutParams);
                ViewHelper.display(mPendantList.get(position).templatePic, holder.mIvSquareIcon, R.drawable.iv_room_holder);
                if (1 == mPendantList.get(position).selected) {
                    // A selected entry gets the ffca00 oval stroke background; all others get the
                    // white one.
                    holder.mLlSquare.setBackground(mContext.getResources().getDrawable(R.drawable.oval_stroke_shape_ffca00_width_2));
                } else {
                    holder.mLlSquare.setBackground(mContext.getResources().getDrawable(R.drawable.oval_stroke_shape_white_width_2));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mPendantList.get(position), holder.itemView, position);
                        }
                    }
                });
                break;
            case 2: // 横幅
                holder.mIvCircleIcon.setVisibility(View.GONE);
                // Like portraits, banners reserve position 0 for the upload button.
                if (position == 0) {
                    holder.mIvUpload.setVisibility(View.VISIBLE);
                    holder.mLlSquare.setVisibility(View.GONE);
                    holder.mIvUpload.setImageResource(R.drawable.iv_upload_template);
                } else {
                    holder.mIvUpload.setVisibility(View.GONE);
                    holder.mLlSquare.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = holder.mLlSquare.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(mContext, 76);
                    // Banner frames are 166 dp wide by 76 dp tall, a wide strip, while backgrounds
                    // below use 47 by 76 dp.
                    layoutParams.width = DensityUtils.dp2px(mContext, 166);
                    holder.mLlSquare.setLayoutParams(layoutParams);
                    ViewHelper.display(mBannerList.get(position).templatePic, holder.mIvSquareIcon, R.drawable.iv_banner_holder);
                    if (1 == mBannerList.get(position).selected) {
                        holder.mLlSquare.setBackground(mContext.getResources().getDrawable(R.drawable.oval_stroke_shape_ffca00_width_2));
                    } else {
                        holder.mLlSquare.setBackground(mContext.getResources().getDrawable(R.drawable.oval_stroke_shape_white_width_2));
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mBannerList.get(position), holder.itemView, position);
                        }
                    }
                });
                break;
            case 3: // 背景
                holder.mIvCircleIcon.setVisibility(View.GONE);
                // Backgrounds also reserve position 0 for the upload button, using their own
                // upload image.
                if (position == 0) {
                    holder.mIvUpload.setVisibility(View.VISIBLE);
                    holder.mLlSquare.setVisibility(View.GONE);
                    holder.mIvUpload.setImageResource(R.drawable.iv_upload_background);
                } else {
                    holder.mIvUpload.setVisibility(View.GONE);
                    holder.mLlSquare.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = holder.mLlSquare.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(mContext, 76);
                    layoutParams.width = DensityUtils.dp2px(mContext, 47);
                    holder.mLlSquare.setLayoutParams(layoutParams);
                    ViewHelper.display(mBackgroundList.get(position).templatePic, holder.mIvSquareIcon, R.drawable.iv_room_holder);
                    if (1 == mBackgroundList.get(position).selected) {
                        holder.mLlSquare.setBackground(mContext.getResources().getDrawable(R.drawable.oval_stroke_shape_ffca00_width_2));
                    } else {
                        holder.mLlSquare.setBackground(mContext.getResources().getDrawable(R.drawable.oval_stroke_shape_white_width_2));
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mBackgroundList.get(position), holder.itemView, position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 清除该模板类型下其他选中状态，保持单一选中状态
     */
    public void resetOtherCheck(int type, int position) {
        // Sets selected to 1 only at position and to 0 at every other index, skipping null beans.
        // For example, position 2 in a list of four gives 0,0,1,0, and a position outside the list
        // clears all four. The type argument is separate from the field, so this can update a list
        // that is not currently shown.
        switch (type) {
            case 0:
                for (int i = 0; i < mPortraitList.size(); i++) {
                    DressTemplateEntity.DataBean.TemplatePortraitListBean bean = mPortraitList.get(i);
                    if (null != bean) {
                        if (position != i) {
                            bean.selected = 0;
                        } else {
                            bean.selected = 1;
                        }
                    }
                }
                break;
            case 1:
                for (int i = 0; i < mPendantList.size(); i++) {
                    DressTemplateEntity.DataBean.TemplatePendantListBean bean = mPendantList.get(i);
                    if (null != bean) {
                        if (position != i) {
                            bean.selected = 0;
                        } else {
                            bean.selected = 1;
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < mBannerList.size(); i++) {
                    DressTemplateEntity.DataBean.TemplateBannerListBean bean = mBannerList.get(i);
                    if (null != bean) {
                        if (position != i) {
                            bean.selected = 0;
                        } else {
                            bean.selected = 1;
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mBackgroundList.size(); i++) {
                    DressTemplateEntity.DataBean.TemplateBackgroundListBean bean = mBackgroundList.get(i);
                    if (null != bean) {
                        if (position != i) {
                            bean.selected = 0;
                        } else {
                            bean.selected = 1;
                        }
                    }
                }
                break;
        }
        // Redraws every row so that each border matches the new selected flags.
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        // A null argument is ignored, so once a listener is set, passing null does not remove it.
        if (null != onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * Finds the four subviews once per inflated row so binding can reuse them.
     */
    class TemplateHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvCircleIcon;
        private ImageView mIvSquareIcon;
        private ImageView mIvUpload;
        private LinearLayout mLlSquare;

        TemplateHolder(View itemView) {
            super(itemView);
            mIvCircleIcon = itemView.findViewById(R.id.iv_circle_icon);
            mIvSquareIcon = itemView.findViewById(R.id.iv_square_icon);
            mIvUpload = itemView.findViewById(R.id.iv_upload);
            mLlSquare = itemView.findViewById(R.id.ll_square);
        }
    }
}
