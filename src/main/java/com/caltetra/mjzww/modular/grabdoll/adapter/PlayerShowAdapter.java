/*
 * Shows a feed of user posts. Each row has the poster's framed avatar, name, profile details, like
 * count and state, text, a top marker, a relative time and an image grid. Tapping the like area
 * logs a statistics event and hands the post and position to an OnPraiseListener supplied from
 * outside; refreshPraise only draws the like state the post already holds. Tapping a grid image
 * opens a full-screen viewer from the Transferee created in the constructor, showing the post's
 * original-size images starting at the tapped one.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.GlideImageLoader;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageFrameLayout;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageInfo;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageLoader;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageView;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayerShowAdapter extends MBaseRecyclerAdapter<PlayerShowAdapter.MomentsHolder, MomentListEntity.DataBean> {

    private RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();

    private MomentsAdapter.OnPraiseListener onPraiseListener;
    public void setOnPraiseListener(MomentsAdapter.OnPraiseListener onPraiseListener) {
        this.onPraiseListener = onPraiseListener;
    }
    /**
     * Created once per adapter from the constructor's context and reused for every image viewer
     * opened from any row.
     */
    private Transferee transferee;

    public PlayerShowAdapter(Context context) {
        transferee = Transferee.getDefault(context);
    }

    @Override
    public MomentsHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_player_show, parent, false);
        return new MomentsHolder(view);
    }

    @Override
    public void mOnBindViewHolder(MomentsHolder holder, int position) {
        MomentListEntity.DataBean moment = getPositionData(position);

        //隐藏审核标识
        holder.mIvAuditingTag.setVisibility(View.GONE);
        // The auditing tag is hidden and the like area shown on every bind, which resets any state
        // a recycled holder carried before the row is filled.
        holder.mLlPraise.setVisibility(View.VISIBLE);
        setDataToMoments(moment,holder,position);
    }

    /**
     * Loader that runs the base display step and then loads the thumbnail URL with the room
     * placeholder.
     */
    private MomentsImageLoader<MomentsImageInfo> mLoader = new MomentsImageLoader<MomentsImageInfo>() {
        @Override
        protected void onDisplayImage(Context context, final MomentsImageView imageView, MomentsImageInfo imageInfo) {
            super.onDisplayImage(context, imageView, imageInfo);
            ViewHelper.display(imageInfo.getThumbUrl(), imageView, R.drawable.iv_room_holder);
        }
    };

    /**
     * Holds the row's views, looked up once when the holder is created so binding does not search
     * the layout again.
     */
    class MomentsHolder extends RecyclerView.ViewHolder {
        private UserHeadView mIvPortrait;
        private ImageView mIvAuditingTag;
        private TextView mTvContent;
        private TextView mTvUserName;
        private TextView mTvTime;
        private MomentsImageFrameLayout mGridView;
        private UserBaseInfoLayout mUserBaseInfoLayout;
        private View mViewTop;
        // 点赞布局
        private LinearLayout mLlPraise;
        private TextView mTvPraiseNum;
        private ImageView mIvPraise;

        MomentsHolder(View itemView) {
            super(itemView);
            mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            mIvAuditingTag = itemView.findViewById(R.id.iv_auditing);
            mIvPraise = itemView.findViewById(R.id.iv_praise_show);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvPraiseNum = itemView.findViewById(R.id.tv_praise_num_show);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mUserBaseInfoLayout = itemView.findViewById(R.id.user_info_layout);
            mViewTop = itemView.findViewById(R.id.img_moments_top);
            mGridView = itemView.findViewById(R.id.moment_gridview);
            mLlPraise = itemView.findViewById(R.id.ll_praise_show);
        }
    }

    /**
     * Fills every view from the post and replaces both click listeners, so a recycled holder
     * responds for the post it now shows. The listeners capture bean and position at bind time.
     */
    private void setDataToMoments(final MomentListEntity.DataBean bean, final MomentsHolder holder, final int position) {
        //是否显示vip标识
        int showUserLevel = UserUtils.getShowUserLevel(bean.level, bean.effectClosed);
        // The shown level is derived from the user's level and effectClosed, then used to frame
        // the avatar at 36dp.
        UserUtils.setUserHeader(holder.mIvPortrait, showUserLevel, DensityUtils.dp2px(mContext, 36), true);

        holder.mIvPortrait.disPlayUserImage(bean.portrait);
        //用户名字
        holder.mTvUserName.setText(bean.nickName);
        // 填充用户信息（性别，年龄，地址）
        holder.mUserBaseInfoLayout.fillUserInfo(bean.sex, bean.birth, bean.province, bean.city);
        // 点赞
        refreshPraise(holder, bean);
        //内容
        holder.mTvContent.setText(bean.content);
        //是否置顶
        if (TextUtils.isEmpty(bean.actName)) {
            // Both branches give the same result: the top marker shows only when stickyPostTime is
            // positive, whatever actName holds.
            if (bean.stickyPostTime > 0L) {
                holder.mViewTop.setVisibility(View.VISIBLE);
            } else {
                holder.mViewTop.setVisibility(View.GONE);
            }
        } else {
            if (bean.stickyPostTime > 0L) {
                holder.mViewTop.setVisibility(View.VISIBLE);
            } else {
                holder.mViewTop.setVisibility(View.GONE);
            }
        }
        holder.mTvTime.setText(DateUtils.getFriendlyTime(bean.createTime));
        // Each URL in imgList becomes one MomentsImageInfo carrying it as the thumbnail for the
        // grid.
        List<MomentsImageInfo> infoList = new ArrayList<>();
        for (int i = 0; i < bean.imgList.size(); i++) {
            MomentsImageInfo imageInfo = new MomentsImageInfo();
            imageInfo.setThumbUrl(bean.imgList.get(i));
            infoList.add(imageInfo);
        }
        holder.mGridView.setImagesData(infoList);
        // 点击点赞
        holder.mLlPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The statistics event is sent before the listener check, so it is counted even
                // when no listener is set.
                UMStatisticsHelper.onEvent(mContext, "show_likes");
                if (onPraiseListener != null){
                    onPraiseListener.onPraise(bean, position);
                }
            }
        });
        // 点击任意一张显示大图
        holder.mGridView.setOnItemClickListener(new MomentsImageFrameLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int codeposition, View view, MomentsImageInfo momentsImageInfo) {
                // The viewer opens at the tapped index but loads from imgOrgList, not the
                // thumbnails, so imgOrgList has to line up index by index with imgList.
                // bindRecyclerView ties the viewer to the grid's inner RecyclerView and its
                // R.id.round_img views.
                TransferConfig config = TransferConfig.build()
                        .setImageLoaderCP(GlideImageLoader.with(mContext))
                        .setNowThumbnailIndex(codeposition)
                        .setMissPlaceHolder(R.drawable.place_holder)
                        .setErrorPlaceHolder(R.drawable.place_holder)
                        .setSourceUrlList(bean.imgOrgList)
                        .bindRecyclerView(holder.mGridView.getRcv(), R.id.round_img);
                transferee.apply(config).show();
            }
        });
    }

    /**
     * 刷新点赞
     */
    private void refreshPraise(final MomentsHolder holder, MomentListEntity.DataBean moment) {
        // The selected state and the icon both follow likeStatus == 1. Example: likeCount 1500
        // shows "999+", 42 shows "42", and 0 or less leaves the count blank.
        holder.mTvPraiseNum.setSelected(moment.likeStatus == 1);
        if (moment.likeCount > 0){
            holder.mTvPraiseNum.setText(moment.likeCount > 999 ? "999+" : "" + moment.likeCount);
        }else{
            holder.mTvPraiseNum.setText("");
        }
        holder.mIvPraise.setImageResource(moment.likeStatus == 1 ? R.drawable.iv_icon_moments_called : R.drawable.iv_icon_moments_call);
    }
}
