/*
 * Supplies the pages of a banner carousel, choosing each page's layout from its BannerBean
 * filterType. A page is either a plain picture, a pool total with a rolling number, or one of
 * three weekly-ranking layouts showing a player's avatar, name, level badge and amount. All
 * rolling pool numbers share one repeating ValueAnimator owned by the adapter. Each bound pool
 * view registers a PushPoolNumUpdateListener on it, remembered in the view's tag so that rebinding
 * swaps the listener. resetPoolAnim tears the animator down, and the next pool-page bind creates a
 * new one.
 */
package caltetra.com.coinparty.main.game.levelroom;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class BannerItemAdapter extends MBaseRecyclerAdapter<RecyclerView.ViewHolder, BannerBean> {

    public static final int BANNER_AUTO_TIME = 3000;

    public static final int TYPE_BANNER_NORMAL = 0;//普通banner
    public static final int TYPE_BANNER_POOL_WEEK = 1;//普通大奖池一条
    public static final int TYPE_BANNER_POOL_WEEK_SMALL = 2;//普通大奖池二条小
    public static final int TYPE_BANNER_POOL_WEEK_BIG = 3;//普通大奖池二条大
    public static final int TYPE_BANNER_POOL = 4;//大奖池


    @Override
    public int getChildViewType(int position) {
        // The view type is the item's own filterType, so any value not listed above falls through
        // to the plain picture layout in mOnCreateViewHolder.
        return getPositionData(position).filterType;

    }

    @Override
    public RecyclerView.ViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER_POOL_WEEK) {
            return new BannerWeekHolder(mInflater.inflate(R.layout.view_push_prize_pool_banner_week, parent, false));
        } else if (viewType == TYPE_BANNER_POOL_WEEK_SMALL) {
            return new BannerWeekHolder(mInflater.inflate(R.layout.view_push_prize_pool_banner_week_small, parent, false));
        } else if (viewType == TYPE_BANNER_POOL_WEEK_BIG) {
            return new BannerWeekHolder(mInflater.inflate(R.layout.view_push_prize_pool_banner_week_big, parent, false));
        } else if (viewType == TYPE_BANNER_POOL) {
            return new BannerPoolHolder(mInflater.inflate(R.layout.view_push_prize_pool_banner, parent, false));
        } else {
            return new BannerImgHolder(mInflater.inflate(R.layout.view_home_banner_item, parent, false));
        }
    }

    @Override
    public void mOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerBean bannerModel = getPositionData(position);
        // Dispatch is on the holder's class rather than the view type, so the three weekly types
        // share BannerWeekHolder and this one branch.
        if (holder instanceof BannerImgHolder) {
            BannerImgHolder bannerImgHolder = (BannerImgHolder) holder;
            ViewHelper.display(bannerModel.bannerPic, bannerImgHolder.iv_banner, R.drawable.iv_banner_holder);
        } else if (holder instanceof BannerPoolHolder) {
            // Nothing from the bean is bound for a pool page; the number's text is left to the
            // listener added by startPoolAnim.
            BannerPoolHolder bannerPoolHolder = (BannerPoolHolder) holder;
            FontsUtils.setTextViewTypefaceBold(bannerPoolHolder.tv_pool_num);
            startPoolAnim(bannerPoolHolder.tv_pool_num);//数字动画
        } else if (holder instanceof BannerWeekHolder) {
            BannerWeekHolder bannerWeekHolder = (BannerWeekHolder) holder;
            // Weekly-ranking pages must be PushPoolBannerBean instances with a non-null rankModel,
            // because the cast and the field reads here assume both.
            PushPoolBannerBean pushPoolBannerBean = (PushPoolBannerBean) bannerModel;
            PushPoolBannerBean.RankModelBean rankModelBean = pushPoolBannerBean.rankModel;
            int level = rankModelBean.level;

            ViewHelper.display(rankModelBean.portrait, bannerWeekHolder.civ_user_header, R.drawable.holder_avatar);
            bannerWeekHolder.tv_name.setText(NumberUtils.getStartStr(rankModelBean.nickName, 12, "…"));
            bannerWeekHolder.tv_pool_num.setText(StringUtil.forNumber(rankModelBean.number));

            // Levels above 5 get a level-specific frame behind the avatar, inset by 1 dp on the
            // small weekly layout and 2 dp otherwise; for example, level 6 on the big layout gets
            // 2 dp. Lower levels clear both padding and background, so a recycled holder drops any
            // earlier frame.
            if (level > 5) {
                int padding = DensityUtils.dp2px(bannerModel.filterType == TYPE_BANNER_POOL_WEEK_SMALL ? 1 : 2);
                bannerWeekHolder.civ_user_header.setPadding(padding, padding, padding, padding);
                bannerWeekHolder.civ_user_header.setBackground(ContextCompat.getDrawable(mContext, UserUtils.getUserHeaderBg(level)));
            } else {
                bannerWeekHolder.civ_user_header.setPadding(0, 0, 0, 0);
                bannerWeekHolder.civ_user_header.setBackground(null);
            }
            // A level of 0 or less falls back to the generic user_level_v badge.
            if (level > 0) {
                bannerWeekHolder.iv_level.setImageDrawable(ContextCompat.getDrawable(mContext, UserUtils.getUserLogo(level)));

            } else {
                bannerWeekHolder.iv_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_level_v));

            }
            FontsUtils.setTextViewTypefaceBold(bannerWeekHolder.tv_pool_num);


        }
    }

    class BannerImgHolder extends RecyclerView.ViewHolder {

        ImageView iv_banner;

        public BannerImgHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            iv_banner = itemView.findViewById(R.id.iv_banner);
        }
    }

    class BannerWeekHolder extends RecyclerView.ViewHolder {

        ImageView civ_user_header;
        ImageView iv_level;
        TextView tv_name;
        TextView tv_pool_num;

        public BannerWeekHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            civ_user_header = itemView.findViewById(R.id.civ_user_header);
            tv_pool_num = itemView.findViewById(R.id.tv_pool_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_level = itemView.findViewById(R.id.iv_level);
        }
    }

    class BannerPoolHolder extends RecyclerView.ViewHolder {
        TextView tv_pool_num;

        public BannerPoolHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_pool_num = itemView.findViewById(R.id.tv_pool_num);
        }
    }

    /**
     * This animator is shared by every pool text view of this adapter. It is null until the first
     * pool page binds, and again after resetPoolAnim.
     */
    private ValueAnimator animator;

    /**
     * 开始数字滚动动画
     */
    private void startPoolAnim(TextView textView) {
        // While the animator exists, each bind swaps this view's listener instead of restarting it.
        ValueAnimator.AnimatorUpdateListener listener = new PushPoolNumUpdateListener(textView);
        // The view's previous listener is stored on the view itself under the R.id.tv_pool_num tag
        // key. A recycled view that is rebound therefore removes only its own old listener, and
        // duplicates never accumulate on it.
        Object old = textView.getTag(R.id.tv_pool_num);
        textView.setTag(R.id.tv_pool_num, listener);
        if (animator != null) {
            if (old instanceof ValueAnimator.AnimatorUpdateListener) {
                animator.removeUpdateListener((ValueAnimator.AnimatorUpdateListener) old);
            }
            animator.addUpdateListener(listener);
        } else {
            // Values run from 0 to 1000 over 1000 ms at a linear rate, repeating without end, so
            // every listener receives a new value each frame until resetPoolAnim cancels the
            // animator.
            animator = ValueAnimator.ofFloat(0, 1000);
            animator.setDuration(1000);//持续时间
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(listener);
            animator.start();
        }
    }

    /**
     * 重置数字动画
     */
    public void resetPoolAnim() {
        // Dropping all listeners releases the animator's hold on the pool views, and nulling the
        // field makes the next startPoolAnim build a fresh animator. Tags left on views then point
        // at listeners that are no longer registered; the next bind overwrites them.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }


}
