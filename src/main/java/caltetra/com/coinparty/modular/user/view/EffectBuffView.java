/*
 * Shows a horizontal strip of at most three title and head-picture effect buffs, in one of three
 * styles chosen by the typeView XML attribute. Its data comes from the static lists
 * UserEffectUtils.effectBeans and deplaneEffectBeans, which initData and onGameStart also change,
 * so every instance shares that state. initData fills the adapter, filtered by gameType. It runs
 * at construction for plain types, on setGameType(5), and on buff events. Tapping an item opens a
 * reused PopupWindow tip. onBufferReward parses a reward string, sums coin and integral amounts,
 * and plays gif and floating-text animations near targetView.
 */
package caltetra.com.coinparty.modular.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.AnimUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.databinding.EffectBuffTipBinding;
import caltetra.com.coinparty.databinding.EffectBuffViewBinding;
import caltetra.com.coinparty.modular.user.adapter.EffectBuffAdapter;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.event.UserEffectBuffEvent;
import caltetra.com.coinparty.modular.user.utils.UserEffectUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.DimensionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 称号buff展示
 */
public class EffectBuffView extends FrameLayout {

    /**
     * Values of the typeView attribute. With no attribute, typeView stays 0, which matches none of
     * them, so no style branch in initView applies.
     */
    public static final int TYPE_VIEW_ROOM = 1;
    public static final int TYPE_VIEW_DIALOG = 2;
    public static final int TYPE_DEPLANE_DIALOG = 3;
    /**
     * Read only in the constructor. Every later branch on layout, registration, loading and popup
     * placement keys off it.
     */
    private int typeView;
    private EffectBuffViewBinding binding;
    private EffectBuffAdapter buffAdapter;
    private Context mContext;
    private EffectBuffTipBinding tipBinding;
    /**
     * Created on the first tap and reused afterwards; tipBinding is set in the same step.
     */
    private PopupWindow popupWindowTip;
    /**
     * The tip's natural height, measured once at creation. It is reused for every later tip, even
     * when the text changes.
     */
    private int popupHeight;
    /**
     * 0 means no filtering. getRoomType maps only buffType 1 to 5 and everything else to 0, so in
     * practice only 5 selects buffs.
     */
    private int gameType;//游戏类型
    /**
     * Set by initData when deplane rewards are pending. It is public, so outside code can read it.
     */
    public boolean hasDeplaneReward;

    public EffectBuffView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BuffView);
            typeView = typedArray.getInt(R.styleable.BuffView_typeView, 0);
            typedArray.recycle();
        }
        // Order matters: initView creates buffAdapter, which initListener then dereferences.
        initView();
        initListener();
    }

    private void initView() {
        // Inflates straight into this FrameLayout, so binding.getRoot() is a child of this view.
        binding = EffectBuffViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        if (typeView == TYPE_VIEW_ROOM) {
            binding.cslContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.round_stroke_room_buff));
            binding.tvTitle.setVisibility(VISIBLE);
            binding.givRoom.setVisibility(VISIBLE);
            binding.cslContent.setPadding(0, 0, 0, 0);
            binding.rcvMain.setPadding(0, 0, DensityUtils.dp2px(2), 0);
        } else if (typeView == TYPE_VIEW_DIALOG || typeView == TYPE_DEPLANE_DIALOG) {
            binding.cslContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.trans));
            // The deplane style sizes the list to its content instead of the layout's declared
            // width.
            if (typeView == TYPE_DEPLANE_DIALOG) {
                //飞行唯独
                binding.rcvMain.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        buffAdapter = new EffectBuffAdapter(typeView);
        RecyclerViewUtils.setNoSupportsChangeAnimations(binding.rcvMain);
        binding.rcvMain.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        binding.rcvMain.setAdapter(buffAdapter);
        // The deplane style never subscribes, and onDetachedFromWindow mirrors this by skipping
        // unregister. The isRegistered guard keeps a second register call from being made on the
        // same instance.
        if (typeView != TYPE_DEPLANE_DIALOG && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Room and deplane styles start empty and wait for setGameType(5). Only the room style can
        // also be refreshed by a buff event, because deplane never subscribes.
        if (typeView != TYPE_VIEW_ROOM && typeView != TYPE_DEPLANE_DIALOG) {
            initData();
        }
    }


    public void initData() {
        List<UserEffectBean> effectBeans = UserEffectUtils.effectBeans;
        // With no owned buffs, a filtered view shows the pending deplane rewards (deplane style
        // only) or hides itself. An unfiltered view instead shows three blank placeholder beans.
        if (ListUtils.isEmpty(effectBeans)) {
            if (gameType > 0) {
                if (typeView == TYPE_DEPLANE_DIALOG && !ListUtils.isEmpty(UserEffectUtils.deplaneEffectBeans)) {
                    hasDeplaneReward = true;
                    buffAdapter.setData(UserEffectUtils.deplaneEffectBeans);
                } else {
                    setVisibility(GONE);
                }
                return;
            }
            List<UserEffectBean> list = new ArrayList<>(3);
            for (int i = 0; i < 3; i++) {
                list.add(new UserEffectBean());
            }
            buffAdapter.setData(list);
            return;
        }
        if (gameType > 0) {
            // Records whether deplane rewards are pending, whatever style this instance has.
            hasDeplaneReward = !ListUtils.isEmpty(UserEffectUtils.deplaneEffectBeans);
            List<UserEffectBean> list = new ArrayList<>(3);
            boolean isDeplaneDialog = typeView == TYPE_DEPLANE_DIALOG && !ListUtils.isEmpty(UserEffectUtils.deplaneEffectBeans);
            boolean showView = true;
            // Merge example: owned levels 1 and 2 of this game type plus deplane levels 2 and 3
            // give [L1, L2 carrying L3's neighbour's rewardCoin copied from deplane L2]; L2 is
            // then removed from the shared deplane list, so the append step below adds only L3,
            // for three items.
            if (isDeplaneDialog) {
                for (UserEffectBean bean : effectBeans) {
                    //根据游戏类型筛选
                    if (gameType == getRoomType(bean.buffType)) {
                        boolean hasFind = false;
                        UserEffectBean userEffectBean = null;
                        for (UserEffectBean tempBean : UserEffectUtils.deplaneEffectBeans) {
                            // The first deplane bean with the same level wins. Its rewardCoin is
                            // written onto the shared owned bean.
                            if (tempBean.level == bean.level) {
                                hasFind = true;
                                userEffectBean = tempBean;
                                bean.rewardCoin = tempBean.rewardCoin;
                                break;
                            }
                        }
                        if (hasFind && userEffectBean != null) {
                            // Removing the match from the shared static list keeps the append
                            // below from adding that level a second time. It also drops the level
                            // for every other view that reads the list later.
                            UserEffectUtils.deplaneEffectBeans.remove(userEffectBean);
                        }
                        // Matching and removal still run for beans past the third; only adding to
                        // the list is capped.
                        if (list.size() < 3) {
                            list.add(bean);
                        }
                    }
                }
                //没找到的正常添加
                list.addAll(UserEffectUtils.deplaneEffectBeans.subList(0, Math.min(UserEffectUtils.deplaneEffectBeans.size(), 3 - list.size())));
            } else {
                // Shown only if at least one owned buff matches the game type. With none,
                // visibility is left as it was and the list is set empty.
                showView = false;
                for (UserEffectBean bean : effectBeans) {
                    if (gameType == getRoomType(bean.buffType)) {
                        if (list.size() < 3) {
                            list.add(bean);
                        }
                        showView = true;
                    }
                }
            }
            if (showView) {
                setVisibility(VISIBLE);
            }
            buffAdapter.setData(list);
        } else {
            // Unfiltered mode passes the whole list, with no cap at three.
            buffAdapter.setData(effectBeans);
        }
    }


    private void initListener() {
        buffAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserEffectBean data = buffAdapter.getData(position);
                tipWindow(data, position);
            }
        });
    }

    /**
     * A null bean, or an item not currently laid out, makes the tap do nothing.
     */
    private void tipWindow(UserEffectBean bean, int position) {
        if (bean == null) {
            return;
        }
        // findViewByPosition returns null for positions that are not on screen.
        View view = binding.rcvMain.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return;
        }
        if (popupWindowTip == null) {
            tipBinding = EffectBuffTipBinding.inflate(LayoutInflater.from(mContext), null, false);
            popupWindowTip = new PopupWindow(tipBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowTip.setOutsideTouchable(true);
            // measure(0, 0) uses UNSPECIFIED in both directions, which gives the tip's natural
            // size before it is shown.
            tipBinding.getRoot().measure(0, 0);
            popupHeight = tipBinding.getRoot().getMeasuredHeight();
            // Dialog styles flip the arrow to the bottom-end and move the text margin to the
            // bottom, so the tip points down at an item below it.
            if (typeView == TYPE_VIEW_DIALOG || typeView == TYPE_DEPLANE_DIALOG) {
                LayoutParams arrowLayoutParams = (LayoutParams) tipBinding.ivArrow.getLayoutParams();
                arrowLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                tipBinding.ivArrow.setLayoutParams(arrowLayoutParams);
                tipBinding.ivArrow.setRotation(180);
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) tipBinding.tvName.getLayoutParams();
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.bottomMargin = DensityUtils.dp2px(7);
                tipBinding.tvName.setLayoutParams(marginLayoutParams);
            }
        }
        // A negative buffType shows the "none" text instead of a description.
        if (bean.buffType < 0) {
            tipBinding.tvName.setText(R.string.effect_buff_tip_none);
        } else {
            // Suffix by bean.type: 0 uses the head-picture string, 1 the head-title string, and
            // any other value the room-title string.
            String prefixStr = bean.effectName + mContext.getString(bean.type == 0 ? R.string.user_effect_dlg_head_pic : (bean.type == 1 ? R.string.user_effect_dlg_head_title : R.string.user_effect_dlg_room_title));
            tipBinding.tvName.setText(mContext.getString(R.string.effect_buff_tip, bean.buffDesc, prefixStr));
        }
        int[] entryLoc = new int[2];
        view.getLocationOnScreen(entryLoc);
        int[] windowLoc = new int[2];
        getLocationOnScreen(windowLoc);
        MarginLayoutParams arrowParams = (MarginLayoutParams) tipBinding.ivArrow.getLayoutParams();
        if (typeView == TYPE_VIEW_DIALOG || typeView == TYPE_DEPLANE_DIALOG) {
            // The right margin runs from the screen's right edge to the item's left edge, less
            // 40dp (deplane) or 26dp. Example: screen 1080px, item at x=700, 26dp=78px at 3x
            // density gives 1080-700-78=302.
            arrowParams.rightMargin = ScreenUtils.getScreenWidth(mContext) - entryLoc[0] - DensityUtils.dp2px(typeView == TYPE_DEPLANE_DIALOG ? 40 : 26);
            tipBinding.ivArrow.setLayoutParams(arrowParams);
            if (!TextUtils.isEmpty(bean.buffDesc)) {
                // First shown invisible and far above (-300dp) so tvName gets laid out with the
                // new text and its real height becomes known.
                tipBinding.getRoot().setVisibility(INVISIBLE);
                popupWindowTip.showAsDropDown(this, 0, -DensityUtils.dp2px(300));
                //展示后在显示真的，再调整位置
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mContext is cast to Activity here, so this view must be created with an
                        // Activity context.
                        if (ActivityUtils.checkCanUse((Activity) mContext)) {
                            tipBinding.getRoot().setVisibility(VISIBLE);
                            // Example at 3x density, with tvName 60px tall in the dialog style:
                            // -(60+21) - 108 = -189px above the anchor.
                            int offset = -(tipBinding.tvName.getHeight() + DensityUtils.dp2px(7)) - DensityUtils.dp2px(typeView == TYPE_DEPLANE_DIALOG ? 65f : 36f);
                            // Dismissed first because showAsDropDown does nothing while the popup
                            // is already showing.
                            popupWindowTip.dismiss();
                            popupWindowTip.showAsDropDown(EffectBuffView.this, 0, offset);
                        }
                    }
                }, 100);
            } else {
                // With no description, the offset comes from the height measured at creation: that
                // height plus 36dp above the anchor.
                popupWindowTip.showAsDropDown(this, 0, -popupHeight - DensityUtils.dp2px(36));
            }
        } else {
            // Room style: the arrow lines up with the item's x relative to this view plus 13dp,
            // and the tip drops below this view.
            arrowParams.leftMargin = entryLoc[0] - windowLoc[0] + DensityUtils.dp2px(13);
            tipBinding.ivArrow.setLayoutParams(arrowParams);
            popupWindowTip.showAsDropDown(this);
        }
    }

    /**
     * Anchor for the reward animations. While it is null, addCoinAnim and balanceAnim return
     * without doing anything.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Only game type 5 triggers a reload here; other values are just stored for later filtering.
     */
    public void setGameType(int gameType) {
        this.gameType = gameType;
        if (gameType == 5) {
            initData();
        }
    }

    /**
     * Reset at each onBufferReward. integralReward is read again by a runnable 3 seconds later, so
     * a call in between changes the amount that runnable shows.
     */
    private int coinReward, integralReward;
    private View targetView;

    /**
     * 示例效果
     * targetView:目标view
     * coin：奖励金额
     */
    private void balanceAnim(int coin) {
        // Floats a "+coin" label from targetView's vertical middle, 8dp in from its left. It rises
        // 20dp while fading in over one second, then is removed.
        if (targetView == null) {
            return;
        }
        StrokeTextView stvCoinView = new StrokeTextView(mContext);
        stvCoinView.setText("+" + coin);
        stvCoinView.setTextSize(13f);

        stvCoinView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_FEE202));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] entryLoc = new int[2];
        targetView.getLocationOnScreen(entryLoc);
        // Screen coordinates are used directly as margins inside the view added by
        // ActivityUtils.addViewInActivity.
        layoutParams.topMargin = entryLoc[1] + targetView.getHeight() / 2;
        layoutParams.leftMargin = entryLoc[0] + DensityUtils.dp2px(8);
        stvCoinView.setLayoutParams(layoutParams);
        ActivityUtils.addViewInActivity((Activity) mContext, stvCoinView);
        int offsetY = -DensityUtils.dp2px(20);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(stvCoinView, View.TRANSLATION_Y, 0f, offsetY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(stvCoinView, View.ALPHA, 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, translationY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ActivityUtils.safeRemoveViewInAnim(stvCoinView);
            }
        });
        animatorSet.start();
    }

    /**
     * Delivered on the main thread, so popup and adapter calls here are on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuffEvent(UserEffectBuffEvent event) {
        // Only eventType 1 reloads. Any open tip is closed first, because its text would describe
        // stale data.
        if (event.eventType == 1) {
            if (popupWindowTip != null && popupWindowTip.isShowing()) {
                popupWindowTip.dismiss();
            }
            initData();
        }
    }

    /**
     * Format is userId@#buffType@#level:type:reward,... Example "1@#1@#1:1:400,2:1:20,3:1:16" with
     * user "1", gameType 5 and owned levels 1–3 gives integralReward 436 and coinReward 0, since
     * type 1 counts as integral.
     */
    public void onBufferReward(String result) {
        List<UserEffectBean> effectBeans = UserEffectUtils.effectBeans;
        // With no owned buffs, nothing is parsed and the previous totals are left unchanged.
        if (ListUtils.isEmpty(effectBeans)) {
            return;
        }
        coinReward = 0;
        integralReward = 0;
        //"1@#1@#1:1:400,2:1:20,3:1:16"
        if (!TextUtils.isEmpty(result)) {
            String[] split = result.split("@#");
            //正常结果
            if (split.length >= 3 && split[0].equals(UserUtils.getUserId())) {
                //判断类型
                int roomType = getRoomType(NumberUtils.getIntValue(split[1]));
                // buffType 1 maps to room type 5, so only a view with gameType 5 plays the
                // rewards.
                if (roomType == gameType) {
                    String[] rewardDetails = split[2].split(",");
                    for (String detail : rewardDetails) {
                        String[] fields = detail.split(":");
                        if (fields.length >= 3) {
                            int level = NumberUtils.getIntValue(fields[0]);
                            int reward = NumberUtils.getIntValue(fields[2]);
                            int type = NumberUtils.getIntValue(fields[1]);
                            // Non-positive rewards are skipped. A reward whose level matches no
                            // owned bean is not counted.
                            if (reward > 0) {
                                for (UserEffectBean bean : effectBeans) {
                                    //根据等级
                                    if (level == bean.level) {
                                        //奖励
                                        if (type == 1) {
                                            integralReward += reward;
                                        } else {
                                            coinReward += reward;
                                        }
                                        UserEffectUtils.checkDeplaneEffectBean(bean,reward);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    //先播放金币
                    if (coinReward > 0) {
                        addCoinAnim(coinReward, true);
                    }
                    //再播放金卷
                    if (integralReward > 0) {
                        // Integral plays 3 seconds after coins, so the two gifs do not overlap at
                        // the same spot.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils.checkCanUse((Activity) mContext)) {
                                    addCoinAnim(integralReward, false);
                                }
                            }
                        }, 3000);
                    }
                }
            }
        }
    }

    /**
     * Clears the shared static deplane list, so later initData calls in any view find no deplane
     * rewards.
     */
    public void onGameStart() {
        //开始隐藏飞行buff
        if (UserEffectUtils.deplaneEffectBeans != null) {
            UserEffectUtils.deplaneEffectBeans.clear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors the registration condition in initView.
        if (typeView != TYPE_DEPLANE_DIALOG) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Places a coin or integral gif 30% of the screen wide near targetView and pulses targetView.
     * When the gif finishes, it stops the pulse, removes the gif and starts the floating number.
     */
    public void addCoinAnim(int number, boolean isCoin) {
        if (targetView == null) {
            return;
        }
        int[] entryLoc = new int[2];
        int[] windowLoc = new int[2];
        getLocationOnScreen(windowLoc);
        GifImageView gifImageView = new GifImageView(mContext);
        gifImageView.setAdjustViewBounds(true);
        //硬件加速
        AnimUtils.setHardware(gifImageView);
        gifImageView.setImageResource(isCoin ? R.drawable.effect_buff_coin_add : R.drawable.effect_buff_integral_add);
        int width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.3f);
        LayoutParams gifParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        AnimatorSet animatorSet = new AnimatorSet();
        // The scale pulse starts 600ms after the gif begins.
        animatorSet.setStartDelay(600);
        targetView.getLocationOnScreen(entryLoc);
        // The gif's left edge sits at the target's horizontal centre minus 8dp. diffY is computed
        // but not used.
        int diffX = targetView.getWidth() / 2 - DimensionUtils.dp2px(8);
        int diffY = targetView.getHeight() + DimensionUtils.dp2px(10);
        gifParams.gravity = Gravity.BOTTOM;
        gifParams.leftMargin = entryLoc[0] + diffX;
        // With BOTTOM gravity, the bottom margin is the app screen height less this view's top on
        // screen, less 20dp, which ties the gif's bottom edge to this view's top.
        gifParams.bottomMargin = ScreenUtils.getAppScreenH((AppCompatActivity) mContext) - windowLoc[1] - DensityUtils.dp2px(20);
        gifImageView.setLayoutParams(gifParams);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1f, 1.2f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1f, 1.2f, 1f);
        // 1 → 1.2 → 1 repeats forever in reverse mode. Only the cancel in the gif listener stops
        // it, and the end listener then snaps the scale back to 1.
        animatorX.setRepeatCount(-1);
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
        animatorY.setRepeatCount(-1);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                targetView.setScaleX(1f);
                targetView.setScaleY(1f);
            }
        });
        ActivityUtils.addViewInActivity((Activity) mContext, gifImageView);
        // The cast holds only while both drawable resources are gifs that GifImageView loads as
        // GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.start();
        animatorSet.start();
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int i) {
                // Runs once: it stops the pulse, removes the gif, starts the number label, then
                // detaches its own listener.
                animatorSet.cancel();
                ActivityUtils.safeRemoveViewInAnim(gifImageView);
                balanceAnim(number);
                gifDrawable.removeAnimationListener(this);
            }
        });
    }

    /**
     * Maps buff types to game types: buffType 1 belongs to game type 5, and every other value maps
     * to 0, which a filtered view never matches.
     */
    private int getRoomType(int buffType) {
        if (buffType == 1) {
            return 5;
        }
        return 0;
    }
}
