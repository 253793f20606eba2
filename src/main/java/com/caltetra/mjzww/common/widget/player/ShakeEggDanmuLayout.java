/*
 * A room overlay for the shake-egg screen that stacks a chat history list, a scrolling
 * DanmakuView, a system or push-coin notice strip, sliding catch-result banners and a VIP entrance
 * panel over the video. Incoming barrage strings are split on Constans.BARRAGE_SPLITE_REGEX and
 * routed: chat lines go to the list, low-level entrances become list lines, and higher-level
 * entrances and catch or reward events are queued. The queues mVipNames and mCatchedUserNames are
 * drained through DanmuHandler: each animation clears its completion flag and posts a delayed
 * message that pops the head and starts the next entry. The host calls onCreate, onResume,
 * videoComplete and onDestroy in lifecycle order, and the handler also runs the fans loop and the
 * notice text scroll.
 */
package com.caltetra.mjzww.common.widget.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.danmu.Danmu;
import com.caltetra.mjzww.common.danmu.DanmuControl;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinMsgBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ShakeEggDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.LastDanmuEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommDollViewUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.view.BaseDanmuLayout;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifImageView;

/**
 * Extends the shared barrage layout, whose mDanmuRecyclerView, mDanmuAdapter and mDanmuContentList
 * this class wires up and fills, and whose split, blacklist and chat helpers it calls.
 */
public class ShakeEggDanmuLayout extends BaseDanmuLayout {
    private static final String TAG = ShakeEggDanmuLayout.class.getSimpleName();
    public DanmuControl mDanmuControl;
    public TextView mTvFansNum,mTvMarqueeFans;
    /**
     * Flipped by the hide button. While true, entrance barrages are dropped, type "12" option
     * barrages are skipped, and the system message strip stays hidden.
     */
    public boolean isHideDanmu;
    public RelativeLayout mRlFansNum,mRlMarqueeFans,mRlCatchedAnima,mRlLoginRoomAnima;
    private TextView mTvUserName;
    private ImageView iv_level;
    private TextView tv_sub_name;
    private UserHeadView mIvUserIcon;
    private CommonShapeTextView mTvHideDanmu;
    private CommonShapeTextView tv_game_comment;
    private View iv_rule;
    private ImageView iv_detail_notice;
    private View rl_content, rl_anim;
    private CommonShapeTextView stv_bg;
    private View mViewOption;
    private DanmakuView mDanMuKuView;
    private ShakeEggActivity mContext;
    private GifImageView gif_gold_man,gif_line_bg;
    private TextView tv_system_msg;
    private View rl_system_msg,gif_gold_bg,view_high_bg,layout_vip_user,layout_gold_man,gif_yin_bg,iv_lv3_fish;
    private TextView tv_user_name_goldman,tv_sub_name_goldman;
    private UserHeadView iv_user_goldman;
    /**
     * Written only by setGameCommentState and read only by startPlayingStatus, which decides from
     * it whether the comment button appears.
     */
    private boolean gameCommentSwitch;
    private NoticeView mNoticeView;

    /**
     * The other two constructors chain into this one, so initView runs once per instance. The
     * context must be a ShakeEggActivity, or the casts in initView throw ClassCastException.
     */
    public ShakeEggDanmuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ShakeEggDanmuLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShakeEggDanmuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 初始化弹幕布局
     *
     * @param context
     */
    private void initView(Context context) {
        // Both casts need the inflating context to be the activity itself. A wrapped context fails
        // here.
        mContext = (ShakeEggActivity) context;
        baseActivity = (BaseActivity) context;
        // Created before any view or listener can post to it. The no-argument Handler binds to the
        // looper of the thread that builds the view, so every queued step runs on that thread.
        mDanmuHandler = new DanmuHandler();
        LayoutInflater.from(context).inflate(R.layout.danmu_egg_layout, this);
        mTvHideDanmu = (CommonShapeTextView) findViewById(R.id.tv_hide_danmu);
        tv_game_comment = (CommonShapeTextView) findViewById(R.id.tv_game_comment);
        mDanMuKuView = (DanmakuView) findViewById(R.id.danmaku_view);
        mDanmuControl = new DanmuControl(mContext);
        // The control needs the DanmakuView set before optionDanmu feeds it any Danmu.
        mDanmuControl.setDanmakuView(mDanMuKuView);
        mDanmuRecyclerView = (RecyclerView) findViewById(R.id.danmu_recyclerview);

        iv_rule = findViewById(R.id.iv_rule);
        iv_detail_notice = (ImageView) findViewById(R.id.iv_detail_notice);
        mTvHideDanmu.setOnClickListener(singleClickListener);
        tv_game_comment.setOnClickListener(singleClickListener);
        iv_rule.setOnClickListener(singleClickListener);
        mDanmuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached before getLastDanmu fills mDanmuContentList, so the later
        // refresh has a target.
        mDanmuRecyclerView.setAdapter(mDanmuAdapter);
        // One linear interpolator is shared by every catch banner, so each banner moves at a
        // constant speed.
        linearInterpolator = new LinearInterpolator();

        tv_system_msg = (TextView) findViewById(R.id.tv_system_msg);
        rl_system_msg = findViewById(R.id.rl_system_msg);
        mRlFansNum = (RelativeLayout) findViewById(R.id.rl_fans_num);
        mTvFansNum = (TextView) findViewById(R.id.tv_fans_num);
        mRlMarqueeFans = (RelativeLayout) findViewById(R.id.rl_marquee_fans);
        mRlCatchedAnima = (RelativeLayout) findViewById(R.id.rl_catched_anima);
        mRlLoginRoomAnima = (RelativeLayout) findViewById(R.id.rl_login_anima);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        tv_sub_name = (TextView) findViewById(R.id.tv_sub_name);
        mIvUserIcon = (UserHeadView) findViewById(R.id.iv_user_icon);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        stv_bg = (CommonShapeTextView) findViewById(R.id.stv_bg);
        rl_content = findViewById(R.id.rl_content);
        rl_anim = findViewById(R.id.rl_anim);
        gif_line_bg = (GifImageView) findViewById(R.id.gif_line_bg);
        iv_lv3_fish = findViewById(R.id.iv_lv3_fish);
        gif_yin_bg = findViewById(R.id.gif_yin_bg);
        gif_gold_bg = findViewById(R.id.gif_gold_bg);
        view_high_bg =  findViewById(R.id.view_high_bg);

        layout_gold_man = findViewById(R.id.layout_gold_man);
        layout_vip_user = findViewById(R.id.layout_vip_user);
        tv_user_name_goldman = (TextView) findViewById(R.id.tv_user_name_goldman);
        gif_gold_man = (GifImageView) findViewById(R.id.gif_gold_man);
        iv_user_goldman = (UserHeadView) findViewById(R.id.iv_user_goldman);
        tv_sub_name_goldman = (TextView) findViewById(R.id.tv_sub_name_goldman);

        mViewOption = findViewById(R.id.ll_doll_right);

        mNoticeView = findViewById(R.id.notice_view);
        mNoticeView.setType(3);
        RelativeLayout.LayoutParams paramsContent = (RelativeLayout.LayoutParams) rl_content.getLayoutParams();
        RelativeLayout.LayoutParams paramsAnim = (RelativeLayout.LayoutParams) rl_anim.getLayoutParams();

        // Both containers are pinned to the parent's left edge. The content sits 10dp in, while
        // the animation layer starts 10dp outside it, so the animated background extends past the
        // content on the left.
        paramsContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsAnim.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsContent.leftMargin = DensityUtils.dp2px(mContext, 10);
        paramsAnim.leftMargin = -DensityUtils.dp2px(mContext, 10);
        tv_sub_name.setText("大佬进来啦~");
        // Called only after every view is bound, because the inherited listeners may reference
        // these fields.
        super.initListener();
        // A zero duration snaps the entrance panel to x = -screen width, so it stays hidden until
        // the first vipLoginAnima slides it in.
        exitAnima(0);
    }

    /**
     * The hide button stays gone until videoComplete shows it. History and the notice are loaded
     * once at creation.
     */
    public void onCreate() {
        mRlFansNum.setVisibility(View.GONE);
        mTvHideDanmu.setVisibility(View.GONE);
        getLastDanmu();
        checkShowSystemNotice();
    }
    /**
     * When the room marquee is enabled and has text, the notice runs if the must-show flag is set
     * or the notice view accepts the text. The push message strip turns INVISIBLE rather than
     * GONE, so it keeps its space while the notice plays. When the notice hides, the listener
     * stops it and restores the strip if a message has arrived. The entrance panel is repositioned
     * here only while tv_system_msg has no tag, because after setSystemMsg has run,
     * setLoginViewLocation handles the position.
     */
    private void checkShowSystemNotice() {
        if (UserUtils.getRoomMarquee(mContext)){
            String systemNoticeContent = UserUtils.getMarqueeContent(mContext);
            if (!TextUtils.isEmpty(systemNoticeContent)){
                if (UserUtils.getSpMarqueeMustShow(mContext) || mNoticeView.checkShowNotice(systemNoticeContent)) {
                    rl_system_msg.setVisibility(View.INVISIBLE);
                    mNoticeView.setRoomStyle();
                    mNoticeView.fillText(systemNoticeContent);
                    mNoticeView.setOnSystemNoticeVisibleChangeListener(visible -> {
                        if (!visible){
                            mNoticeView.stop();
                            checkShowPushCoinRoomNotice();
                            if (tv_system_msg.getTag() == null){
                                setNoRoomNoticeLoginLocation();
                            }
                        }
                    });
                    if (mNoticeView.getVisibility()==View.VISIBLE && tv_system_msg.getTag() == null) {
                        setNoRoomNoticeLoginLocation();
                    }
                }
            }
        }else {
            mNoticeView.setVisibility(GONE);
            if (tv_system_msg.getTag() == null){
                setNoRoomNoticeLoginLocation();
            }
        }
    }
    /**
     * Lifts the entrance panel above the notice. With the notice visible, bottomMargin becomes
     * dp2px(50); with it hidden, the margin is 0.
     */
    private void setNoRoomNoticeLoginLocation() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlLoginRoomAnima.getLayoutParams();
        boolean isShowNotice = mNoticeView.getVisibility() == VISIBLE;
        layoutParams.bottomMargin = DensityUtils.dp2px(isShowNotice ? mContext: mContext, isShowNotice ? 50: 0);
        mRlLoginRoomAnima.setLayoutParams(layoutParams);
    }

    /**
     * Restores the push message strip only when setSystemMsg has already tagged tv_system_msg, so
     * an empty strip never appears.
     */
    private void checkShowPushCoinRoomNotice() {
        mNoticeView.stop();
        mNoticeView.setVisibility(GONE);
        if (tv_system_msg.getTag() != null){
            rl_system_msg.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Pending fan messages are removed before the loop restarts. Without that, each resume would
     * add a second 1.5 s chain and the marquee would advance faster.
     */
    public void onResume() {
        mCalledNum = 0;
        mDanmuHandler.removeMessages(WHAT_FANS);
        sendDanmuMsg(mDanmuHandler,WHAT_FANS,0);
    }


    /**
     * 播放完成
     */
    public void videoComplete() {
        // With the activity's isUnSee set, the hide and comment buttons are lifted to 180dp and
        // the right option column to 187dp.
        if (mContext.isUnSee){
            ((RelativeLayout.LayoutParams)mTvHideDanmu.getLayoutParams()).bottomMargin = DensityUtils.dp2px(mContext,180);
            ((RelativeLayout.LayoutParams)tv_game_comment.getLayoutParams()).bottomMargin = DensityUtils.dp2px(mContext,180);
            ((RelativeLayout.LayoutParams)mViewOption.getLayoutParams()).bottomMargin = DensityUtils.dp2px(mContext,187);
        }
        mTvHideDanmu.setVisibility(View.VISIBLE);
        // Observers are registered only once the video has completed. onDestroy unregisters them
        // with false.
        registerObservers(true);
    }
    /**
     * Shows the comment button only if setGameCommentState(true) was called beforehand. gameOver
     * hides it again.
     */
    public void startPlayingStatus() {
        if (gameCommentSwitch){
            tv_game_comment.setVisibility(View.VISIBLE);
        }
    }

    public void gameOver() {
        tv_game_comment.setVisibility(View.GONE);
    }

    /**
     * 获取最近的弹幕内容
     */
    private void getLastDanmu() {
        // The room id goes through ApiConfig.getParamMap and the request runs on IO schedulers.
        // onDone parses the body with Gson into LastDanmuEntity.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("roomId", mContext.mRoomId + "");
        Map<String, String> paramsMap = ApiConfig.getParamMap(mContext, params);
        HttpFactory.getHttpApi().eggRoomCommentHis(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String body) {
                        LastDanmuEntity mainInfoBean = new Gson().fromJson(body, LastDanmuEntity.class);
                        if (mainInfoBean.data.size() > 0) {
                            // Walks the response from the last index down, so for data [m0, m1,
                            // m2] the list receives m2, then m1, then m0.
                            for (int i = mainInfoBean.data.size() - 1; i >= 0; i--) {
                                String content = mainInfoBean.data.get(i).message;
                                String[] strings = spliteChatDanmu(content);
                                // Null splits and blacklisted user ids (field 3) are skipped.
                                // Fields 0, 1 and 2 are the nickname, the text and the level.
                                if (strings!=null && !isInMyBlackList(strings[3])){
                                    DanmuContentBean danmuContentBean = new DanmuContentBean();
                                    danmuContentBean.nickName = strings[0];
                                    danmuContentBean.content = strings[1];
                                    danmuContentBean.userId = strings[3];
                                    danmuContentBean.type = 0;
                                    // Integer.valueOf throws NumberFormatException if field 2 is
                                    // not numeric.
                                    danmuContentBean.level = Integer.valueOf(strings[2]);
                                    mDanmuContentList.add(danmuContentBean);
                                }
                            }
                            mDanmuAdapter.reFreshData(mDanmuContentList);
                            // Scrolls to the newest entry after the whole batch is appended,
                            // instead of once per item.
                            mDanmuRecyclerView.smoothScrollToPosition(mDanmuAdapter.getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * A null bean is ignored. The strip is shown only when the notice is not visible and barrages
     * are not hidden; otherwise the message is still stored, and the hide toggle or notice
     * callback reveals it later.
     */
    public void setSystemMsg(PushCoinMsgBean.DataBean msgBean) {
        if (msgBean!=null){
            if (mNoticeView.getVisibility()!=View.VISIBLE && !isHideDanmu){
                rl_system_msg.setVisibility(View.VISIBLE);
            }
            String pushNoticeText =  msgBean.getPushNoticeText();
            String pushNoticeUrl = msgBean.getPushNoticeUrl();
            // Clears any earlier message's click target, so a message without a link is not
            // clickable.
            tv_system_msg.setOnClickListener(null);
            if (!StringUtil.isEmpty(pushNoticeUrl)) {
                // The text becomes a link only when a URL is present and the link type is not 1.
                // Link type 3 goes through IntentUtil.skipAction with a BannerBean; any other type
                // opens WebActivity.
                if (msgBean.pushNoticeLinkType!=1){
                    // Turns "Win" into "<u>Win ></u>", which Html.fromHtml later renders as
                    // underlined. Empty text is left unchanged.
                    pushNoticeText  = !StringUtil.isEmpty(pushNoticeText)?"<u>"+pushNoticeText+" ></u>":pushNoticeText;
                    tv_system_msg.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            if (msgBean.pushNoticeLinkType == 3) {
                                BannerBean bannerBean = new BannerBean();
                                bannerBean.bannerLinkUrl = pushNoticeUrl;
                                IntentUtil.skipAction(mContext, bannerBean, false);
                            } else {
                                WebActivity.start(mContext, "活动", pushNoticeUrl);
                            }
                        }
                    });
                }
            }
            // The "hasSysMsg" tag records that a push message exists. The notice callbacks and the
            // hide toggle read it.
            tv_system_msg.setTag("hasSysMsg");
            tv_system_msg.setText(Html.fromHtml(pushNoticeText));
            // Posted so getLineCount reflects the laid-out text. Three or more lines: the strip is
            // clipped to 48dp and the text scrolls by maxDiff. For example, a text height of 76dp
            // gives a maxDiff of 36dp in pixels. One line gets 4dp top padding; two lines are left
            // as is. A shorter text after a long one stops the scroll and the strip wraps it again.
            tv_system_msg.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tv_system_msg.getLineCount();
                    if (lineCount < 3) {
                        mDanmuHandler.removeMessages(WHAT_MARQUEE_TEXT);
                        // msgTxtParams is only set once a message of three or more lines has been
                        // seen, so this reset is skipped when no scroll was ever started.
                        if (msgTxtParams != null) {
                            difMargin = 0;
                            isDown = false;
                            rl_system_msg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            msgTxtParams.topMargin = 0;
                            tv_system_msg.setLayoutParams(msgTxtParams);
                        }
                    }
                    if(lineCount>=3){
                        ViewGroup.LayoutParams layoutParams = rl_system_msg.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(mContext,48);
                        rl_system_msg.setLayoutParams(layoutParams);
                        maxDiff = tv_system_msg.getMeasuredHeight()-DensityUtils.dp2px(mContext,40);
                        msgTxtParams = (RelativeLayout.LayoutParams) tv_system_msg.getLayoutParams();
                        // Removing pending ticks first means a new long message starts with a
                        // single 3 s pause rather than joining a running chain.
                        mDanmuHandler.removeMessages(WHAT_MARQUEE_TEXT);
                        mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_TEXT,3000);
                    }else if (lineCount==1){
                        tv_system_msg.setPadding(0,DensityUtils.dp2px(mContext,4),0,0);
                    }
                }
            });
            // Runs right away, before the posted line-count check, using the strip's current
            // visibility.
            setLoginViewLocation();
        }
    }

    /**
     * Lifts the entrance panel 50dp when either the push strip or the notice is visible, and drops
     * it to 0 when neither is.
     */
    public void setLoginViewLocation() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlLoginRoomAnima.getLayoutParams();
        boolean isShowMsg = rl_system_msg.getVisibility() == VISIBLE;
        boolean isShowNotice = mNoticeView.getVisibility() == VISIBLE;
        layoutParams.bottomMargin = DensityUtils.dp2px(isShowMsg||isShowNotice ? mContext: mContext, isShowMsg||isShowNotice ? 50: 0);
        mRlLoginRoomAnima.setLayoutParams(layoutParams);
    }

    /**
     * 抓取成功滚动动画
     */
    public void catchedDollAnima(String catchedUserName) {
        if (mContext.isVedioComplete && mContext.isUiVisiable && isCatchAnimaComplete) {
            View anmView = CommDollViewUtils.getCatchDollAnim(mContext,catchedUserName);
            // A null view still posts WHAT_CATCHED with no delay, so the handler drops this head
            // entry and moves to the next one.
            if (anmView==null){
                isCatchAnimaComplete = false;
                sendDanmuMsg(mDanmuHandler,WHAT_CATCHED,0);
                return;
            }
            mRlCatchedAnima.addView(anmView);
            anmView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The banner travels the larger of its own width and the screen width. With a 1080px
            // screen and a 1500px view, X goes from 1080 to -1500, which is 2580px over 6000 ms,
            // or 430px/s.
            final int screenWidth = anmView.getMeasuredWidth() > SystemUtil.getScreenWidth(mContext) ? anmView.getMeasuredWidth() : SystemUtil.getScreenWidth(mContext);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(anmView, "X", new float[]{SystemUtil.getScreenWidth(mContext), -screenWidth});
            animatorX.setDuration(6000);
            animatorX.setInterpolator(linearInterpolator);
            animatorX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    mRlCatchedAnima.removeView(anmView);
                }
            });
            animatorX.start();
            isCatchAnimaComplete = false;
            // The next banner is released after 5000 ms, while this one runs for 6000 ms, so
            // consecutive banners can be on screen together for up to 1 s.
            sendDanmuMsg(mDanmuHandler,WHAT_CATCHED,5000);
        }
    }

    /**
     * vip登入房间
     */
    public void vipLoginAnima(String vipUserName) {
        if (mContext.isVedioComplete && mContext.isUiVisiable && isVipLoginAnimaComplete) {
            if (!StringUtil.isEmpty(vipUserName)){
                String[] array = vipUserName.split(Constans.BARRAGE_SPLITE_REGEX);
                if (array.length>=5){
                    // A third field of "54" switches to the gold-man layout, with a yellow-framed
                    // 32dp head from field 4 and the name from field 0. Any other value uses the
                    // VIP layout, with a level computed from fields 1 and 3.
                    if ("54".equals(array[2])){
                        layout_vip_user.setVisibility(View.GONE);
                        layout_gold_man.setVisibility(View.VISIBLE);
                        UserUtils.setUserHeader(iv_user_goldman,0, DensityUtils.dp2px(mContext, 32), DensityUtils.dp2px(mContext, 3), Color.parseColor("#FEE84B"));
                        iv_user_goldman.disPlayUserImage(array[4]);
                        String showUserName = UserUtils.getShowUserName(array[0]);
                        tv_user_name_goldman.setText(showUserName);
                        ViewHelper.setTextBold(tv_user_name_goldman, true);
                        ViewHelper.setTextBold(tv_sub_name_goldman, true);
                        gif_gold_man.setVisibility(View.VISIBLE);
                        gif_gold_man.setImageResource(R.drawable.gif_goldman_in_room);
                    }else {
                        layout_vip_user.setVisibility(View.VISIBLE);
                        layout_gold_man.setVisibility(View.GONE);
                        int userLevel = UserUtils.getShowUserLevel(NumberUtils.getIntValue(array[1]), NumberUtils.getIntValue(array[3]));
                        setUserHighInInfo(array[2], array[0],array[4],userLevel);
                    }
                }
            }
            // Timing example: the slide-in ends at 500 ms, the exit starts at 2500 ms and ends at
            // 3000 ms, and the next queued entrance is released at 3500 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRlLoginRoomAnima, "X", new float[]{(float) (-SystemUtil.getScreenWidth(mContext)), 0});
            animatorX.setDuration(500);
            animatorX.start();
            animatorX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mRlLoginRoomAnima.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitAnima(500);
                            gif_gold_man.setVisibility(GONE);
                        }
                    },2000);
                }
            });
            isVipLoginAnimaComplete = false;
            sendDanmuMsg(mDanmuHandler,WHAT_VIP_LOGIN,3500);
        }
    }
    /**
     * A single-animator set moving the panel from x = 0 to x = -screen width. initView calls it
     * with 0 to hide the panel instantly.
     */
    private void exitAnima(int duration) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRlLoginRoomAnima, "X", new float[]{0,(float) (-SystemUtil.getScreenWidth(mContext))});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Styles the VIP panel by level. Levels 7 and 8 get a high background and 40/49dp heights;
     * others get 34/43dp. Level 8 gets 235/275dp widths, no head frame and an 8dp name margin;
     * others get 215/255dp, a 2dp frame and 3dp. Below level 7 the background has no stroke: level
     * 3 gets dark text on translucent white, other levels get yellow and white text on a
     * transparent fill. Level 7 and above get dark text and a 1px stroke.
     */
    private void setUserHighInInfo(String uid,String userId,String headPic, int level) {
        // The three animated backgrounds are hidden first, so one left over from a previous
        // entrant never shows. setUserHighLevelAnimBg then picks the layers for this level.
        iv_lv3_fish.setVisibility(GONE);
        gif_yin_bg.setVisibility(GONE);
        gif_gold_bg.setVisibility(GONE);
        if (level==7 || level==8){
            view_high_bg.setVisibility(View.VISIBLE);
            view_high_bg.setBackgroundResource(level==7 ? R.drawable.ic_user_lv4_yin : R.drawable.ic_user_lv5_gold);
            rl_content.getLayoutParams().height = DensityUtils.dp2px(mContext,40);
            rl_anim.getLayoutParams().height = DensityUtils.dp2px(mContext,49);
        }else {
            rl_content.getLayoutParams().height = DensityUtils.dp2px(mContext,34);
            rl_anim.getLayoutParams().height = DensityUtils.dp2px(mContext,43);
            view_high_bg.setVisibility(View.GONE);
        }
        ViewHelper.setTextBold( mTvUserName, true);
        ViewHelper.setTextBold(tv_sub_name, true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvUserName.getLayoutParams();
        int frameWidth= DensityUtils.dp2px(mContext, 2);
        if (level==8){
            rl_content.getLayoutParams().width = DensityUtils.dp2px(mContext,235);
            rl_anim.getLayoutParams().width = DensityUtils.dp2px(mContext,275);
            params.leftMargin = DensityUtils.dp2px(mContext, 8);
            frameWidth=0;
        }else {
            rl_content.getLayoutParams().width = DensityUtils.dp2px(mContext,215);
            rl_anim.getLayoutParams().width = DensityUtils.dp2px(mContext,255);
            params.leftMargin = DensityUtils.dp2px(mContext, 3);
        }
        UserUtils.setUserHeader(mIvUserIcon,level, DensityUtils.dp2px(mContext, 32), frameWidth, UserUtils.getUserHighLevelColor(level));
        mIvUserIcon.disPlayUserImage(headPic);
        UserUtils.setUserLogo(iv_level,level);
        UserUtils.setUserHighLevelAnimBg(gif_line_bg,iv_lv3_fish,gif_yin_bg,gif_gold_bg,level);
        if (level<7){
            stv_bg.setStrokeWidth(0);
            view_high_bg.setVisibility(View.GONE);
            if (level==3){
                mTvUserName.setTextColor(Color.parseColor("#333333"));
                tv_sub_name.setTextColor(Color.parseColor("#333333"));
                stv_bg.setFillColor("#80FFFFFF");
            } else {
                mTvUserName.setTextColor(Color.parseColor("#FEE84B"));
                tv_sub_name.setTextColor(Color.parseColor("#ffffff"));
                stv_bg.setFillColor("#00FFFFFF");
            }
        }else {
            mTvUserName.setTextColor(Color.parseColor("#333333"));
            tv_sub_name.setTextColor(Color.parseColor("#333333"));
            stv_bg.setStrokeWidth(1);
        }
        String showUserName = UserUtils.getShowUserName(userId);
        mTvUserName.setText(showUserName);
        // Tapping the name opens the user dialog only for a non-empty uid that differs from the
        // current user's id.
        mTvUserName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!StringUtil.isEmpty(uid)&&!uid.equals(UserUtils.getUserId(mContext)))
                    showUserInfoDlg(uid,mContext);
            }
        });
    }

    public void setGameCommentState(boolean gameCommentSwitch) {
        this.gameCommentSwitch = gameCommentSwitch;
    }

    /**
     * Needs the separator in the content. Field 1 is the level and field 2 is passed as the user
     * id. Levels below 3 become a plain " 进来啦" list line; for example, a level "5" entrance is
     * queued in mVipNames instead. While barrages are hidden, entrances are dropped rather than
     * queued.
     */
    public void comeInRoomBarrage(String content) {
        if (!TextUtils.isEmpty(content) && content.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            if (!isHideDanmu){
                String[] strings = content.split(Constans.BARRAGE_SPLITE_REGEX);
                if (Integer.valueOf(strings[1])<3){
                    chatDanmu(strings[0], " 进来啦", strings[2], 1, NumberUtils.getIntValue(strings[1]),0);
                }else {
                    mVipNames.add(content);
                    // Animates the queue head, not the new entry, so an entrance waits behind
                    // earlier ones.
                    vipLoginAnima(mVipNames.get(0));
                }
            }
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_hide_danmu:
                    // Showing again restores the push strip only if a message is tagged and the
                    // notice is not playing. Hiding also clears the barrages already on screen, so
                    // they do not come back when shown again.
                    if (isHideDanmu) {
                        mTvHideDanmu.setDrawable(0,R.drawable.ic_down);
                        isHideDanmu = false;
                        if ("hasSysMsg".equals(tv_system_msg.getTag())&&mNoticeView.getVisibility()!=View.VISIBLE)
                            rl_system_msg.setVisibility(View.VISIBLE);
                        mDanmuRecyclerView.setVisibility(View.VISIBLE);
                        mRlLoginRoomAnima.setVisibility(View.VISIBLE);
                    } else {
                        mTvHideDanmu.setDrawable(0,R.drawable.ic_up);
                        isHideDanmu = true;
                        mDanmuRecyclerView.setVisibility(View.INVISIBLE);
                        mRlLoginRoomAnima.setVisibility(View.INVISIBLE);
                        rl_system_msg.setVisibility(View.INVISIBLE);
                        mDanMuKuView.clearDanmakusOnScreen();
                    }
                    break;
                case R.id.iv_rule:
                    BuriedPointUtils.gashapon_rule();
                    ShakeEggDlgUtils.showRuleDlg(mContext);
                    break;
                case R.id.tv_game_comment:
                    BuriedPointUtils.gashapon_comment();
                    UMStatisticsHelper.onEvent(mContext,"start_comment");
                    // A commentSwitch of 1 blocks commenting with a toast. Both tracking events
                    // are logged before this check, so they are recorded even when commenting is
                    // blocked.
                    if (CommUtils.commentSwitch == 1) {
                        Toaster.toast("评论维护中，暂时不可评论");
                    }else {
                        showChatContentDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Offers three preset quick phrases. Empty input shows a toast and leaves the dialog open.
     * Non-empty input is sent through the activity, then the keyboard is hidden and the dialog
     * dismissed.
     */
    private void showChatContentDialog() {
        List<String> testData = new ArrayList<>();
        testData.add("加油！");
        testData.add("666666");
        testData.add("放开它让我来");
        mEditDanmuContentDialog = DialogUtils.showSendDanmuDialog(mContext, testData, new DialogUtils.SendCallback() {
            @Override
            public void sendDanmu(String content, EditText inputEm) {
                if (content.length()>0){
                    mContext.sendBarrage(mContext.mRoomId,content,false);
                    KeyboardUtil.hideKeyboard(mContext,inputEm);
                    mEditDanmuContentDialog.dismiss();
                    UMStatisticsHelper.onEvent(mContext,"comment_room");
                }else {
                    Toaster.toast("发送内容不能为空");
                }
            }
        });
    }

    /**
     * Catch, black-egg and reward events share mCatchedUserNames, each with its own tag prefix, so
     * all banner kinds play one after another. The call always animates the queue head.
     */
    public void catchSuccessBarrage(String content) {
        if (!TextUtils.isEmpty(content) && content.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            mCatchedUserNames.add("TAG_CATCH_DOLL" + content);
            catchedDollAnima(mCatchedUserNames.get(0));
        }
    }

    public void shakeEggBlackBarrage(String content) {
        if (!TextUtils.isEmpty(content) && content.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            mCatchedUserNames.add("TAG_SHAKE_BLACK" + content);
            catchedDollAnima(mCatchedUserNames.get(0));
        }
    }

    /**
     * Unlike the two methods above, acceptance depends only on CommDollViewUtils.isPushJpReward,
     * not on the separator check.
     */
    public void pushRewardBarrage(String content) {
        if (CommDollViewUtils.isPushJpReward(content)){
            mCatchedUserNames.add("TAG_PUSH_JP_PRIZE" + content);
            catchedDollAnima(mCatchedUserNames.get(0));
        }
    }

    /**
     * Needs more than four fields. Field 2 is parsed once and passed as both level arguments;
     * lines from blacklisted ids (field 3) are dropped.
     */
    public void chatBarrage(String content) {
        String[] strings = spliteChatDanmu(content);
        if (strings != null && strings.length > 4) {
            if (!isInMyBlackList(strings[3]))
                chatDanmu(strings[0],strings[1],strings[3],0,NumberUtils.getIntValue(strings[2]),NumberUtils.getIntValue(strings[2]));
        }
    }

    /**
     * Sent as type "0", which optionDanmu forwards even while barrages are hidden.
     */
    public void operationBarrage(String content) {
        optionDanmu(content+"：我已成功上机","0");
    }

    /**
     * Does nothing until the adapter exists. Otherwise it empties the shared backing list and
     * redraws the history list.
     */
    public void clearDanmuHis() {
        if (mDanmuAdapter!=null){
            mDanmuContentList.clear();
            mDanmuAdapter.reFreshData(mDanmuContentList);
            mDanmuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only type "12" respects isHideDanmu; every other type always reaches the DanmakuView.
     */
    public void optionDanmu(String content,String type) {
        if (TextUtils.equals("12",type)){
            if (!isHideDanmu){
                mDanmuControl.addDanmu(new Danmu(type,content));
            }
        }else {
            mDanmuControl.addDanmu(new Danmu(type,content));
        }
    }

    /**
     * Re-runs the notice check, so a changed marquee setting or text takes effect without
     * recreating the layout.
     */
    public void changeSystemNotice() {
        checkShowSystemNotice();
    }

    private static final int WHAT_FANS = 0x54;
    private static final int WHAT_CATCHED = 0x55;
    private static final int WHAT_VIP_LOGIN = 0x56;
    private static final int WHAT_MARQUEE_TEXT = 0x58;

    private DanmuHandler mDanmuHandler;
    private List<Spanned> mFansNameList = new ArrayList<>();
    /**
     * True means the next queued banner may start. It is cleared when a banner starts and set
     * again by WHAT_CATCHED.
     */
    private boolean isCatchAnimaComplete = true;
    public List<String> mCatchedUserNames = new ArrayList<>();
    private boolean isVipLoginAnimaComplete = true;
    public List<String> mVipNames = new ArrayList<>();
    private LinearInterpolator linearInterpolator;
    /**
     * difMargin is the current upward shift of the push text in pixels, stepped toward maxDiff and
     * back. isDown is true while it is returning to 0.
     */
    private int difMargin;
    private int maxDiff;
    private boolean isDown;
    public int mCalledNum;
    private RelativeLayout.LayoutParams msgTxtParams;

    /**
     * 发送延时消息
     */
    private void sendDanmuMsg(DanmuHandler danmuHandler, int what, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        danmuHandler.sendMessageDelayed(msg, delayMillis);
    }
    /**
     * Removing every callback and message stops the fans loop, both queue drains and the notice
     * text scroll, so nothing touches views after teardown.
     */
    public void onDestroy() {
        if (sendMessageHelper!=null){
            sendMessageHelper.onDestroy();
        }
        mDanmuControl.destroy();
        mDanmuHandler.removeCallbacksAndMessages(null);
        registerObservers(false);
    }

    @SuppressLint("HandlerLeak")
    private class DanmuHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_FANS:
                    if (mFansNameList.size() > 0) {
                        mRlMarqueeFans.setVisibility(View.VISIBLE);
                        mTvMarqueeFans.setText(mFansNameList.get(0));
                        mFansNameList.remove(0);
                    } else {
                        mRlMarqueeFans.setVisibility(View.GONE);
                    }
                    // Reschedules itself every 1500 ms whether or not a name was shown, so the
                    // loop runs until onDestroy or the next onResume removes it.
                    sendDanmuMsg(this,WHAT_FANS,1500);
                    break;
                case WHAT_CATCHED:
                    // Pops the entry that just played, marks the slot free, and starts the new
                    // head if one is waiting.
                    if (mCatchedUserNames.size()>0)
                        mCatchedUserNames.remove(0);
                    isCatchAnimaComplete = true;
                    if (mCatchedUserNames.size()>0){
                        catchedDollAnima(mCatchedUserNames.get(0));
                    }
                    break;
                case WHAT_VIP_LOGIN:
                    // Pops the entrance that just played. The next one starts through
                    // vipLoginAnima, which again checks the activity flags.
                    mVipNames.remove(0);
                    isVipLoginAnimaComplete = true;
                    if (mVipNames.size()>0){
                        vipLoginAnima(mVipNames.get(0));
                    }
                    break;
                case WHAT_MARQUEE_TEXT:
                    // Moves one pixel every 10 ms and pauses 3 s at each end. With maxDiff = 100,
                    // the text rises for about 1 s, pauses, falls back for about 1 s, pauses, and
                    // repeats.
                    if (difMargin>0&&isDown){
                        difMargin--;
                        if (difMargin==0){
                            isDown= false;
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_TEXT,3000);
                        }else {
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_TEXT,10);
                        }
                    }else {
                        difMargin++;
                        if (difMargin>=maxDiff){
                            isDown = true;
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_TEXT,3000);
                        }else {
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_TEXT,10);
                        }
                    }
                    // A negative top margin slides the text up inside the 48dp strip, which clips
                    // the lines that overflow.
                    msgTxtParams.topMargin = -difMargin;
                    tv_system_msg.setLayoutParams(msgTxtParams);
                    break;
            }
        }
    }

    /**
     * Returns the right-bottom option column, the same view that videoComplete lifts when isUnSee
     * is set.
     */
    public View getRightBottomOptionLayout() {
        return mViewOption;
    }
}
