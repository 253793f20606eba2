/*
 * Shows a game room's chat list, plays entry banners and effects for arriving users, and manages
 * the count and time experience cards for some room types. The host must set gameRoomType before
 * calling initListener, because that method branches on it. videoComplete then stores the room,
 * binds the card views, checks whether the room accepts cards and requests card data through a
 * presenter. Push messages arrive through chatBarrage, onUserInRoomAnim and setVirtuallyJs, and
 * presenter results arrive through the onCoupon* methods. Two queues share the banner flags, and
 * one RxJava timer counts down the active time card until onDestroy stops it.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.room.RoomAnimBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.AnimUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ValidatorUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.arcadegame.utils.ArcadeDlgUtils;
import caltetra.com.coinparty.modular.arcadegame.utils.CardTimeOutListener;
import caltetra.com.coinparty.modular.download.AppStartDownloadUtils;
import caltetra.com.coinparty.modular.gameDevilCastle.ui.DevilPresenter;
import caltetra.com.coinparty.modular.grabdoll.adapter.RoomMessageAdapter;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.LastDanmuEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.ui.ForbidemActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.user.view.EffectBuffView;
import caltetra.com.coinparty.utils.CouponUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.MMTimeDlgUtils;
import caltetra.com.coinparty.utils.MultiPreferencesUtils;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply onHideSpeakClick. The inflated layout must contain the view ids looked up
 * here, because each lookup result is used without a null check once its room-type gate passes.
 */
public abstract class BaseDanmuLayout extends FrameLayout {

    /**
     * Screen width in pixels. Banners slide between -screenW and 0, which parks them just off the
     * left edge.
     */
    private int screenW;
    /**
     * Maximum cards the user may pick in one use. Zero or less means only the daily residue limits
     * the choice.
     */
    public int onceLimit;
    /**
     * Daily card allowance. -1 is treated as unlimited, through Integer.MAX_VALUE, wherever the
     * residue is computed.
     */
    public int dayLimit;
    public int dayUseCount;
    /**
     * Number of unused count cards and time cards the user owns, taken from the sizes of the
     * server lists.
     */
    public int countCardNum, countCardTime;
    /**
     * Remaining uses of the active count card and remaining seconds of the active time card. The
     * timer rewrites leftCardTime every second.
     */
    public int leftCardNum, leftCardTime;
    private View flLeftNum, flLeftTime, llLeftNum, ivTicketNum, llLeftTime, ivTicketTime;
    private TextView stvCardNum, stvCardName, stvLeftNum, stvTimeNum, stvLeftTime, stvLeftTimeSec, stvCardNameTime;
    private View rlGuideHand2;
    private TextView tvGuideTip2;
    private ImageView ivGuideHand2;

    /**
     * mDanmuContentList holds every message shown so far, and the whole list is handed back to the
     * adapter after each append.
     */
    protected RecyclerView mDanmuRecyclerView;
    protected RoomMessageAdapter mDanmuAdapter = new RoomMessageAdapter();
    protected List<DanmuContentBean> mDanmuContentList = new ArrayList<>();
    /**
     * Toggled by setShowInRoomMsg. While true, entry banners are dropped and the list is hidden.
     */
    public boolean isHideDanmu;
    protected CommonShapeTextView tv_hide_danmu;
    protected CommonShapeTextView tv_game_comment;
    private TextView stv_high_level_tip;
    private TextView stv_big_level_tip;
    private View fl_big_level_in;
    private View iv_anim_user_lv7;
    /**
     * FIFO queues of users waiting for an entry banner. Index 0 is the entry currently playing and
     * is removed only when its animation finishes.
     */
    public List<RoomAnimBean> bigLevelNames = new ArrayList<>();
    public List<RoomAnimBean> highLevelNames = new ArrayList<>();
    /**
     * Set while a banner is on screen. A second start call is ignored until the finishing callback
     * clears the flag and plays the next queued entry.
     */
    private boolean isBigLevelAnim;
    private boolean isHighLevelAnim;
    /**
     * Inflated on first use by initHighUserAnim. After inflation its parent becomes null, and that
     * is how the first load is detected.
     */
    private ViewStub stub_high_anim;
    private View user_room_high_anim;
    private ImageView civ_user_header, iv_user_level, iv_level_bg;
    private TextView tv_name;
    private View gif_lv10;
    private View gif_lv9;
    private View gif_lv8;
    /**
     * Records which kind of card the user last chose in the picker: 1 for a count card, 2 for a
     * time card.
     */
    public int curUseType;
    /**
     * initNumTimeRoom is set by initCouponCard and gates all card requests. isNumTimeRoom means
     * the room id is in the server's card-room list. isRequestNumTime blocks duplicate grant
     * requests while one is pending. hasSendGameCard stops further grant requests once cards were
     * granted.
     */
    private boolean isNumTimeRoom, isRequestNumTime, initNumTimeRoom, hasSendGameCard;
    /**
     * Set through setCocosGame. It changes which rooms get card views and whether the timer's
     * completion refreshes card data.
     */
    protected boolean isVirtually;

    /**
     * Read from the KEY_SPECIAL_EFFECT preference, defaulting to true. When false, the full effect
     * view never plays and banners keep their default durations.
     */
    private boolean showAnim;
    private RoomEffectAnimView effectAnimView;
    protected ImageView ivEffect;

    private Runnable runnableNumTime;
    private Handler handlerNumTime;
    /**
     * The time-card countdown. startCardTimer replaces it and onDestroy cancels it.
     */
    private Subscription cardTimeSubscr;
    protected android.app.Activity baseActivity;
    private CardTimeOutListener cardTimeListener;
    protected EffectBuffView buffView;
    /**
     * The context must be an Activity, because it is cast directly and any other context type
     * throws ClassCastException.
     */
    public BaseDanmuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseActivity = (android.app.Activity) context;
    }

    /**
     * Binds child views and click handlers, so it must run after the children are inflated. Room
     * type 6 binds nothing here, and room type 9 binds only the effect view and its preference.
     * The other types get the chat list, hide and speak buttons and the effect size toggle.
     */
    public void initListener() {
        screenW = SystemUtil.getScreenWidth(baseActivity);
        if (gameRoomType == 6) {
            return;
        }
        effectAnimView = findViewById(R.id.effectAnimView);
        showAnim = SPUtil.getBoolean(GameAppUtils.getInstance(), "KEY_SPECIAL_EFFECT", true);
        if (gameRoomType == 9) {
            return;
        }
        mDanmuRecyclerView = findViewById(R.id.danmu_recyclerview);
        tv_hide_danmu = findViewById(R.id.tv_hide_danmu);
        tv_game_comment = findViewById(R.id.tv_game_comment);
        stv_high_level_tip = findViewById(R.id.stv_high_level_tip);
        stv_big_level_tip = findViewById(R.id.stv_big_level_tip);
        fl_big_level_in = findViewById(R.id.fl_big_level_in);
        iv_anim_user_lv7 = findViewById(R.id.iv_anim_user_lv7);
        stub_high_anim = findViewById(R.id.stub_high_anim);
        ivEffect = findViewById(R.id.ivEffect);
        buffView = findViewById(R.id.buffView);
        // A zero-length exit animation moves the banner off-screen at once, so the first slide-in
        // starts from a hidden position instead of flashing in place.
        exitAnim(fl_big_level_in, 0, null);
        mDanmuRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        mDanmuRecyclerView.setAdapter(mDanmuAdapter);
        // Downloads the sensitive word list only when no cached list exists yet. sendBarrage keeps
        // messages local until that list is present.
        if (StringUtil.isEmpty(UserUtils.getSenstiveMsg(baseActivity))) {
            AppStartDownloadUtils.startDownloadRoomWord(baseActivity, SPUtil.getString(baseActivity, "SP_USER_ROOM_SENSITIVE_URL"), "senstive_url", "senstive_msg");
        }
        tv_hide_danmu.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                UMStatisticsHelper.onEvent(baseActivity, "comments_close");
                // Passing true flips only the list and the arrow icon. The hide button stays
                // visible and the speak button is left unchanged.
                setShowInRoomMsg(true);
            }
        });
        // 发言
        tv_game_comment.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                UMStatisticsHelper.onEvent(baseActivity, "comments_go");
                // While the global comment switch is 1, speaking is blocked with a toast and the
                // subclass is never asked to open the input.
                if (CommUtils.commentSwitch == 1) {
                    Toaster.toast(R.string.room_message_cant_speak_tip);
                    return;
                }
                onHideSpeakClick();
            }
        });
        // The tag records the current effect size. The click handler flips it before calling
        // setLottieAnimView, which reads the new tag to choose the layout. Each branch shows the
        // icon of the other size.
        ivEffect.setTag("big");
        ivEffect.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if ("big".equals(view.getTag().toString())) {
                    ivEffect.setTag("small");
                    Toaster.toast(R.string.user_effect_room_small_toast);
                    ivEffect.setImageResource(R.drawable.user_effect_big);
                } else {
                    ivEffect.setTag("big");
                    Toaster.toast(R.string.user_effect_room_big_toast);
                    ivEffect.setImageResource(R.drawable.user_effect_small);
                }
                setLottieAnimView(true, UserUtils.getUserLevel(GameAppUtils.getInstance()));
            }
        });
    }

    /**
     * Same as the three-argument form with no room presenter, so card requests can then go only
     * through devilPresenter.
     */
    public void videoComplete(int gameRoomId, int gameRoomType) {
        videoComplete(gameRoomId, gameRoomType, null);
    }

    /**
     * initCouponCard must run before checkCardRoomType because it sets initNumTimeRoom, which the
     * check and checkSendNumTimeCard both require. Virtual rooms and room type 9 check for granted
     * cards at once. Other rooms register a recharge callback that runs the check, then call
     * checkInRoom on the recharge helper.
     */
    public void videoComplete(int gameRoomId, int gameRoomType, GameRoomPresenter roomPresenter) {
        this.gameRoomId = gameRoomId;
        this.gameRoomType = gameRoomType;
        this.roomPresenter = roomPresenter;
        initCouponCard();
        checkCardRoomType();
        if (isVirtually || gameRoomType == 9) {
            checkSendNumTimeCard();
        } else {
            RechargeSourceBean.getInstance().setRechargeBackListener(new Runnable() {
                @Override
                public void run() {
                    checkSendNumTimeCard();
                }
            });
            RechargeSourceBean.getInstance().checkInRoom();
        }
        // The buff view is pointed at the civ_user_header view looked up in the activity.
        if (buffView != null) {
            buffView.setGameType(gameRoomType);
            buffView.setTargetView(baseActivity.findViewById(R.id.civ_user_header));
        }
    }

    /**
     * Only admins or depot users are sent to ForbidemActivity with the target userId in the
     * bundle. For anyone else the call does nothing.
     */
    public static void forbidUser(BaseActivity baseActivity, String userId) {
        if (UserUtils.isAdmin(baseActivity) || UserUtils.isDepot(baseActivity)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            baseActivity.skipAct(ForbidemActivity.class, bundle);
        }
    }

    /**
     * Routes an outgoing message. With isForbidDanmu set, only room type 3 or egg rooms send the
     * typeCode:12 marker, and nothing is shown locally. A muted user sees the message only in the
     * local list. Admins send without the word checks. Everyone else sends only when the text has
     * no disallowed characters, matches no sensitive word and a sensitive list is cached.
     * Otherwise the message is shown locally only, so the sender still sees it in the list.
     */
    public void sendBarrage(int gameRoomId, String text, boolean isForbidDanmu, int gameRoomType, String mac, boolean isEggRoom) {
        if (isForbidDanmu) {
            if (gameRoomType == 3 || isEggRoom) {
                CoreOptionUtil.getInstance(baseActivity).sendBarrage(gameRoomId, "typeCode:12");
            }
        } else if (UserUtils.isForbidemMsg(baseActivity)) {
            chatDanmu(UserUtils.getNickName(baseActivity), text, UserUtils.getUserId(baseActivity), 0, UserUtils.getUserLevel(baseActivity), 0);
        } else if (UserUtils.isAdmin(baseActivity)) {
            // The text is passed through replaceIllegalWords with the full-width colon.
            // spliteChatDanmu splits nickname from content on that same character.
            sendBarrageMsg(gameRoomId, InputUtils.replaceIllegalWords(text, "\uff1a", ""), gameRoomType, mac, isEggRoom);
        } else {
            boolean hasNotAllow = ValidatorUtil.checkHasNotAllowCharWithRecharge(text);
            boolean matchSensitive = InputUtils.checkSensitiveWords(baseActivity, text, "senstive_msg");
            String senstiveMsg = UserUtils.getSenstiveMsg(baseActivity);
            if (matchSensitive || StringUtil.isEmpty(senstiveMsg) || hasNotAllow) {
                chatDanmu(UserUtils.getNickName(baseActivity), text, UserUtils.getUserId(baseActivity), 0, UserUtils.getUserLevel(baseActivity), 0);
            } else {
                sendBarrageMsg(gameRoomId, InputUtils.replaceIllegalWords(text, "\uff1a", ""), gameRoomType, mac, isEggRoom);
            }
        }
    }

    /**
     * Appends typeCode:20 to the text and picks the push call by room type. Egg rooms take
     * precedence, and room types other than 3, 5, 8 and 10 send nothing.
     */
    private void sendBarrageMsg(int gameRoomId, String text, int gameRoomType, String mac, boolean isEggRoom) {
        // 内容末尾加上typeCode
        if (isEggRoom) {
            CoreOptionUtil.getInstance(baseActivity).sendEggBarrage(gameRoomId, (text + "typeCode:20"));
        } else if (gameRoomType == 3) {
            CoreOptionUtil.getInstance(baseActivity).sendBarrage(gameRoomId, (text + "typeCode:20"));
        } else if (gameRoomType == 5) {
            CoreOptionUtil.getInstance(baseActivity).pushCoinSendBarrage(gameRoomId, (text + "typeCode:20"), "");
        } else if (gameRoomType == 8) {
            CoreOptionUtil.getInstance(baseActivity).sendMagicBallBarrage(gameRoomId, (text + "typeCode:20"));
        } else if (gameRoomType == 10) {
            CoreOptionUtil.getInstance(baseActivity).sendCoinCowBarrage(gameRoomId, (text + "typeCode:20"));
        }
    }

    /**
     * Turns a pushed chat string into a list entry. The parsed fields are reordered to match
     * chatDanmu: index 0 is the nickname, 1 the content, 3 the user id, 2 the level and 4
     * effectClosed.
     */
    public void chatBarrage(String message) {
        String[] danmuChats = spliteChatDanmu(message);
        if (danmuChats == null) {
            return;
        }
        if (danmuChats.length > 4) {
            // 解析弹幕
            chatDanmu(danmuChats[0], danmuChats[1], danmuChats[3], 0, NumberUtils.getIntValue(danmuChats[2]), NumberUtils.getIntValue(danmuChats[4]));
        }
    }

    /**
     * Appends one entry and resubmits the whole list to the adapter, then scrolls to the newest
     * entry. Level and effectClosed are stored as given.
     */
    public void chatDanmu(String nickName, String content, String userId, int type, int userLevel, int effectClosed) {
        DanmuContentBean danmuContentBean = new DanmuContentBean();
        danmuContentBean.nickName = nickName;
        danmuContentBean.content = content;
        danmuContentBean.userId = userId;
        danmuContentBean.type = type;
        danmuContentBean.level = userLevel;
        danmuContentBean.effectClosed = effectClosed;
        mDanmuContentList.add(danmuContentBean);
        mDanmuAdapter.setData(mDanmuContentList, true);
        scrollBottomDanmuList();
    }

    /**
     * System notices use entry type 7 and carry only content, with no nickname, user id or level.
     */
    public void sendSystemMessageDanmu(String content) {
        DanmuContentBean data = new DanmuContentBean();
        data.content = content;
        data.type = 7;
        mDanmuContentList.add(data);
        mDanmuAdapter.setData(mDanmuContentList, true);
        scrollBottomDanmuList();//弹幕
    }

    /**
     * Returns five fields, or null when the message lacks the barrage separator or the full-width
     * colon, or splits into fewer than four parts. Example: "Tom：hi" + SEP + "5" + SEP + "1001" +
     * SEP + "0" gives Tom, hi, 5, 1001, 0. Fields after the fourth are ignored.
     */
    public String[] spliteChatDanmu(String message) {
        if (!message.contains(Constans.BARRAGE_SPLITE_REGEX) || !message.contains("\uff1a")) {
            return null;
        }
        String[] stringsInfo = message.split(Constans.BARRAGE_SPLITE_REGEX);

        if (stringsInfo.length < 4) {
            return null;
        }
        String[] danmuChats = new String[5];
        // Only the text between the first and second full-width colon becomes the content.
        String[] nickNames = stringsInfo[0].split("\uff1a");
        danmuChats[0] = nickNames[0];// 昵称
        danmuChats[1] = nickNames[1];// 内容
        danmuChats[2] = stringsInfo[1];// 等级
        danmuChats[3] = stringsInfo[2];// 用户id
        danmuChats[4] = stringsInfo[3];// effectClosed
        return danmuChats;
    }

    /**
     * Kept in a field so the send callback can dismiss the dialog it was created by.
     */
    protected Dialog mEditDanmuContentDialog;

    // 显示聊天内容编辑框
    public void showChatContentDialog(final int gameRoomId, final int gameRoomType, final String mac) {
        List<String> hintList = new ArrayList<>();
        hintList.add("加油！");
        hintList.add("666666");
        hintList.add("放开它让我来");
        mEditDanmuContentDialog = ComDlgUtils.showSendDanmuDialog(baseActivity, hintList, new ComDlgUtils.SendCallback() {
            @Override
            public void sendDanmu(String text, EditText editText) {
                if (text.length() > 0) {
                    sendBarrage(gameRoomId, text, false, gameRoomType, mac, false);
                    KeyboardUtil.hideKeyboard(baseActivity, editText);
                    mEditDanmuContentDialog.dismiss();
                } else {
                    Toaster.toast("发送内容不能为空");
                }
            }
        });
    }

    public void getLastDanmu(int gameRoomId, int gameRoomType) {
        // A LinkedHashMap keeps roomId before roomType when ApiConfig builds the signed parameter
        // map.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("roomId", "" + gameRoomId);//获取某房间的信息
        map.put("roomType", "" + gameRoomType);
        Map<String, String> mapParam = ApiConfig.getParamMap(baseActivity, map);
        // Room types 10 and 8 fetch history from getRoomLastDanmu and every other type from
        // getLastDanmu. Both feed the same parser.
        if (gameRoomType == 10 || gameRoomType == 8) {
            HttpFactory.getHttpApi().getRoomLastDanmu(mapParam)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String s) {
                            resultDanmuList(s);
                        }
                    });
        } else {
            HttpFactory.getHttpApi().getLastDanmu(mapParam)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String s) {
                            resultDanmuList(s);
                        }
                    });
        }
    }

    /**
     * Parses the history JSON with Gson and appends each parsable message to the existing list
     * without clearing it. The loop runs from the last element to the first, so the response's
     * first element ends up at the bottom of the list. Nothing happens when the activity is
     * finishing or the body is empty.
     */
    public void resultDanmuList(String s) {
        if (!ActivityUtils.checkNoFinish(baseActivity) || StringUtil.isEmpty(s)) {
            return;
        }
        LastDanmuEntity danmuEntity = new Gson().fromJson(s, LastDanmuEntity.class);
        for (int i = danmuEntity.data.size() - 1; i >= 0; i--) {
            String[] danmuChats = spliteChatDanmu(danmuEntity.data.get(i).message);
            if (danmuChats != null && danmuChats.length > 4) {
                DanmuContentBean danmuContentBean = new DanmuContentBean();
                danmuContentBean.nickName = danmuChats[0];
                danmuContentBean.content = danmuChats[1];
                danmuContentBean.userId = danmuChats[3];
                danmuContentBean.type = 0;
                danmuContentBean.level = NumberUtils.getIntValue(danmuChats[2]);
                danmuContentBean.effectClosed = NumberUtils.getIntValue(danmuChats[4]);
                mDanmuContentList.add(danmuContentBean);
            }
        }
        mDanmuAdapter.setData(mDanmuContentList, true);
        scrollBottomDanmuList();//弹幕 跳转
    }

    /**
     * The scroll is posted so it runs after the adapter update has been laid out. It checks the
     * activity again because the post can run after the screen closes, and any exception from the
     * scroll is only printed.
     */
    protected void scrollBottomDanmuList() {
        if (!ListUtils.isEmpty(mDanmuContentList)) {
            mDanmuRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.checkNoFinish(baseActivity)) {
                        return;
                    }
                    try {
                        int itemCount = mDanmuAdapter.getItemCount();
                        if (itemCount > 0) {
                            mDanmuRecyclerView.smoothScrollToPosition(itemCount - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Empties both the backing list and the adapter's data, so a later append does not bring back
     * old entries.
     */
    public void clearDanmuSpeak() {
        mDanmuContentList.clear();
        if (mDanmuAdapter != null) {
            mDanmuAdapter.clearData();
        }
    }

    /**
     * Hiding also drops every queued normal-level entry banner and hides the current one, because
     * those banners are tied to the chat area. When isScroll is false, the toggle button turns
     * invisible while hidden and the speak button is updated to match.
     */
    public void setShowInRoomMsg(boolean isScroll) {
        isHideDanmu = !isHideDanmu;
        if (isHideDanmu) {
            highLevelNames.clear();
            stv_high_level_tip.setVisibility(View.GONE);
        }
        tv_hide_danmu.setDrawable(0, isHideDanmu ? R.drawable.ic_up : R.drawable.ic_down);
        if (!isScroll) {
            tv_hide_danmu.setVisibility(isHideDanmu ? View.INVISIBLE : View.VISIBLE);
            setCommentViewState();
        }
        mDanmuRecyclerView.setVisibility(isHideDanmu ? View.GONE : View.VISIBLE);
    }

    /**
     * The speak button is hidden when comments are switched off globally or the list is hidden.
     */
    public void setCommentViewState() {
        tv_game_comment.setVisibility(CommUtils.commentSwitch == 1 || isHideDanmu ? View.GONE : View.VISIBLE);
    }

    /**
     * Entry banners are only queued until this is true. While it is true, each arrival also tries
     * to start playing.
     */
    protected boolean isVideoComplete;

    /**
     * Parses a user-entry push split on the barrage separator. Field 0 is the name, 1 the level, 2
     * the user id and 4 the avatar. Only users whose effect flag is 1 are handled.
     */
    public void onUserInRoomAnim(String ipInRoom) {
        if (isHideDanmu) {
            return;
        }
        if (StringUtil.isEmpty(ipInRoom)) {
            return;
        }
        String[] userInRooms = ipInRoom.split(Constans.BARRAGE_SPLITE_REGEX);
        if (userInRooms.length < 2) {
            return;
        }
        boolean hasEffect = false;
        int userEffectLevel = 0;
        // The effect fields move by room type. Room type 5 with at least 20 fields uses 18 and 19.
        // Otherwise at least 14 fields use 12 and 13, and room type 3 with 15 or more fields takes
        // the effect level from 14 instead. With fewer than 14 fields there is no effect, so
        // nothing happens. Example: room type 3, 15 fields, [12]=1, [13]=3, [14]=6 gives effect
        // level 6.
        if (userInRooms.length >= 20 && gameRoomType == 5) {
            hasEffect = NumberUtils.getIntValue(userInRooms[18]) == 1;
            userEffectLevel = NumberUtils.getIntValue(userInRooms[19]);
        } else if (userInRooms.length >= 14) {
            hasEffect = NumberUtils.getIntValue(userInRooms[12]) == 1;
            userEffectLevel = NumberUtils.getIntValue(userInRooms[13]);
            if (userInRooms.length >= 15 && gameRoomType == 3) {
                userEffectLevel = NumberUtils.getIntValue(userInRooms[14]);
            }
        }
        if (hasEffect) {
            RoomAnimBean animBean = new RoomAnimBean();
            animBean.userEffectLevel = userEffectLevel;
            animBean.userName = userInRooms[0];
            animBean.userId = userInRooms[2];
            animBean.headerStr = userInRooms[4];
            int userLevel = NumberUtils.getIntValue(userInRooms[1]);
            animBean.userLevel = userLevel;
            // Levels above 5 go to the big-banner queue and levels 0 to 5 go to the normal-banner
            // queue. Negative levels are ignored. A bean already in a queue, by
            // RoomAnimBean.equals, is not added twice.
            if (userLevel > 5) {
                if (!bigLevelNames.contains(animBean)) {
                    bigLevelNames.add(animBean);//big
                }
                if (isVideoComplete) {//在游戏房间时
                    startBigLevelAnim(animBean);
                }
            } else if (userLevel >= 0) {
                if (!highLevelNames.contains(animBean)) {
                    highLevelNames.add(animBean);//high
                }
                if (isVideoComplete) {//在游戏房间时
                    showHighLevelInRoom(animBean);
                }

            }
        }
    }

    /**
     * Plays the banner for one big-level entry and chains to the next queued entry when it
     * finishes. The default duration is 4000 ms. A playable full effect sets it from RoomAnimView,
     * or to 5000 ms, and starts the effect. Room type 9 plays only the effect and clears the flag
     * at once. Levels above 7 get the full card from initHighUserAnim instead.
     */
    protected void startBigLevelAnim(final RoomAnimBean animBean) {
        if (isBigLevelAnim || animBean == null) {
            return;
        }
        isBigLevelAnim = true;
        int animTime = 4000;
        if (showAnim && effectAnimView != null && effectAnimView.hasRoomEffect(animBean.userEffectLevel)) {
            if (RoomAnimView.isSupportNewYear(animBean.userEffectLevel)) {
                animTime = RoomAnimView.getAnimTime(animBean.userEffectLevel);
            } else {
                animTime = 5000;
            }
            effectAnimView.startPlayUrl(animBean.userEffectLevel, animBean.userLevel);
        }
        if (gameRoomType == 9) {
            isBigLevelAnim = false;
            return;
        }
        if (animBean.userLevel > 7) {
            initHighUserAnim(animBean.userName, animBean.userLevel, animBean.headerStr);
            return;
        }
        stv_big_level_tip.setText(baseActivity.getString(R.string.room_high_user, UserUtils.getShowUserName(animBean.userName, 16)));
        stv_big_level_tip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(baseActivity,
                UserUtils.getUserLogo(animBean.userLevel)), null, null, null);
        stv_big_level_tip.setBackground(ContextCompat.getDrawable(baseActivity,
                UserUtils.getUserHighLevelDrawable(animBean.userLevel)));
        // The banner slides in over 1000 ms, holds for finalAnimTime - 2000 ms and slides out over
        // 1000 ms, so the total matches animTime. Example: 4000 ms gives 1 s in, 2 s hold and 1 s
        // out.
        ObjectAnimator oa = ObjectAnimator.ofFloat(fl_big_level_in, "translationX", -screenW, 0f);
        oa.setDuration(1000);
        oa.start();
        final int finalAnimTime = animTime;
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stv_big_level_tip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitAnim(fl_big_level_in, 1000, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                iv_anim_user_lv7.setVisibility(View.GONE);
                                // The level 7 sweep animator is stored in the view's tag when it
                                // starts, so the exit can cancel the infinite repeat.
                                if (iv_anim_user_lv7.getTag() instanceof Animator) {
                                    ((Animator) iv_anim_user_lv7.getTag()).cancel();
                                }
                                // The flag is cleared before the next start call, or that call
                                // would return at once and the queue would stall.
                                isBigLevelAnim = false;
                                if (!ListUtils.isEmpty(bigLevelNames)) {
                                    bigLevelNames.remove(0);
                                    if (!ListUtils.isEmpty(bigLevelNames)) {
                                        startBigLevelAnim(bigLevelNames.get(0));
                                    }
                                }
                            }
                        });
                    }
                }, finalAnimTime - 2000);
                // Level 7 users get an extra light sweep that moves 200 dp to the right every
                // second and restarts until the banner exits.
                if (animBean.userLevel == 7) {
                    iv_anim_user_lv7.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_anim_user_lv7, "translationX", 0, DensityUtils.dp2px(200f));
                    animator.setRepeatMode(ObjectAnimator.RESTART);
                    animator.setRepeatCount(-1);
                    animator.setDuration(1000);
                    animator.start();
                    iv_anim_user_lv7.setTag(animator);
                }
            }
        });
    }

    /**
     * Slides a view from 0 to -screenW. delayTime is the animation duration, not a start delay, so
     * 0 moves the view off-screen immediately. The listener, if given, receives the set's end
     * event.
     */
    protected void exitAnim(final View viewAnim, int delayTime, AnimatorListenerAdapter listener) {
        ObjectAnimator exitAnim = ObjectAnimator.ofFloat(viewAnim, "translationX", 0f, -screenW);
        AnimatorSet exitSet = new AnimatorSet();
        exitSet.playTogether(exitAnim);
        exitSet.setDuration(delayTime);
        if (listener != null) {
            exitSet.addListener(listener);
        }
        exitSet.start();
    }

    /**
     * Shows the normal-level tip for animTime ms, which is 2000 by default or the effect duration
     * when a full effect plays. It then hides the tip, removes the queue head and shows the next
     * entry. Room type 9 plays only the effect and never sets the busy flag.
     */
    protected void showHighLevelInRoom(RoomAnimBean animBean) {
        if (isHighLevelAnim || animBean == null) {
            return;
        }
        int animTime = 2000;
        if (showAnim && effectAnimView != null && effectAnimView.hasRoomEffect(animBean.userEffectLevel)) {
            if (RoomAnimView.isSupportNewYear(animBean.userEffectLevel)) {
                animTime = RoomAnimView.getAnimTime(animBean.userEffectLevel);
            } else {
                animTime = 5000;
            }
            effectAnimView.startPlayUrl(animBean.userEffectLevel, animBean.userLevel);
        }
        if (gameRoomType == 9) {
            return;
        }
        isHighLevelAnim = true;

        stv_high_level_tip.setText(baseActivity.getString(R.string.room_high_user, UserUtils.getShowUserName(animBean.userName, 16)));
        // Level 0 users get no leading logo. The background drawable comes from the user's level
        // for every level.
        stv_high_level_tip.setCompoundDrawablesWithIntrinsicBounds(animBean.userLevel == 0 ? null :
                ContextCompat.getDrawable(baseActivity, UserUtils.getUserLogo(animBean.userLevel)), null, null, null);
        stv_high_level_tip.setBackground(ContextCompat.getDrawable(baseActivity,
                UserUtils.getUserHighLevelDrawable(animBean.userLevel)));
        stv_high_level_tip.setVisibility(View.VISIBLE);
        scrollBottomDanmuList();//弹幕
        stv_high_level_tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                isHighLevelAnim = false;
                stv_high_level_tip.setVisibility(View.GONE);
                if (!ListUtils.isEmpty(highLevelNames)) {
                    highLevelNames.remove(0);
                    if (!ListUtils.isEmpty(highLevelNames)) {
                        showHighLevelInRoom(highLevelNames.get(0));
                    }
                }
            }
        }, animTime);
    }

    /**
     * Shows the full entry card for levels above 7. On first use it inflates the stub, looks up
     * the card's children and parks the card off-screen. The card slides in over 1 s, holds 2 s
     * and slides out over 1 s.
     */
    protected void initHighUserAnim(String userName, int userLevel, String headerStr) {
        if (gameRoomType == 9) {
            return;
        }
        if (stub_high_anim.getParent() != null) {                           //首次加载
            stub_high_anim.inflate();
            user_room_high_anim = findViewById(R.id.user_room_high_anim);
            civ_user_header = findViewById(R.id.civ_user_header);//头像
            iv_level_bg = findViewById(R.id.iv_level_bg);//顶部背景
            iv_user_level = findViewById(R.id.iv_user_level);//等级图片
            tv_name = findViewById(R.id.tv_name);
            gif_lv10 = findViewById(R.id.gif_lv10);
            gif_lv9 = findViewById(R.id.gif_lv9);
            gif_lv8 = findViewById(R.id.gif_lv8);
            exitAnim(user_room_high_anim, 0, null);
        }
        // All three decorations are hidden first, because the inflated card is reused and would
        // otherwise keep the previous user's decoration. Only levels 8, 9 and 10 show one.
        gif_lv8.setVisibility(View.GONE);
        gif_lv9.setVisibility(View.GONE);
        gif_lv10.setVisibility(View.GONE);
        tv_name.setText(baseActivity.getString(R.string.room_high_user, UserUtils.getShowUserName(userName, 16)));
        iv_user_level.setImageDrawable(ContextCompat.getDrawable(baseActivity, UserUtils.getUserLogo(userLevel)));
        iv_level_bg.setImageDrawable(ContextCompat.getDrawable(baseActivity, UserUtils.getUserHighLevelDrawable(userLevel)));
        ViewHelper.display(headerStr, civ_user_header, caltetra.com.coinparty.R.drawable.holder_avatar);
        civ_user_header.setBackground(ContextCompat.getDrawable(baseActivity, UserUtils.getUserHeaderBg(userLevel)));
        if (userLevel == 8) {
            gif_lv8.setVisibility(View.VISIBLE);
        } else if (userLevel == 9) {
            gif_lv9.setVisibility(View.VISIBLE);
        } else if (userLevel == 10) {
            gif_lv10.setVisibility(View.VISIBLE);
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(user_room_high_anim, "translationX", -screenW, 0f);
        oa.setDuration(1000);
        oa.start();
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                user_room_high_anim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitAnim(user_room_high_anim, 1000, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // This card shares the big-level queue and flag with the banner,
                                // so finishing it advances bigLevelNames just as the banner's exit
                                // does.
                                isBigLevelAnim = false;
                                if (!ListUtils.isEmpty(bigLevelNames)) {
                                    bigLevelNames.remove(0);
                                    if (!ListUtils.isEmpty(bigLevelNames)) {
                                        startBigLevelAnim(bigLevelNames.get(0));
                                    }
                                }
                            }
                        });
                    }
                }, 2000);
            }
        });
    }

    /**
     * Repositions the effect view by the ivEffect tag. The small form is 120x213 dp, anchored
     * above the chat list with 10 dp bottom and left margins. The big form is constrained to the
     * parent's end, top and bottom at full width. The cast requires the effect view's parent to be
     * a ConstraintLayout, and -1 clears a constraint.
     */
    private void setLottieAnimView(boolean updateView, int userLevel) {
        if (gameRoomType == 9) {
            return;
        }
        boolean showSmall = "small".equals(ivEffect.getTag().toString());
        if (effectAnimView != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) effectAnimView.getLayoutParams();
            if (showSmall) {
                lp.endToEnd = -1;
                lp.topToTop = -1;
                lp.bottomToBottom = -1;
                lp.bottomToTop = mDanmuRecyclerView.getId();
                lp.width = DensityUtils.dp2px(120f);
                lp.height = DensityUtils.dp2px(213f);
                lp.bottomMargin = DensityUtils.dp2px(10f);
                lp.leftMargin = DensityUtils.dp2px(10f);
            } else {
                lp.endToEnd = 0;
                lp.topToTop = 0;
                lp.bottomToBottom = 0;
                lp.bottomToTop = -1;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.bottomMargin = 0;
                lp.leftMargin = 0;
            }
            effectAnimView.setLayoutParams(lp);
        }
    }

    /**
     * Forwards the game start to the buff view when the layout has one.
     */
    public void gameStart() {
        if (buffView != null) {
            buffView.onGameStart();
        }
    }

    /**
     * Hands the raw reward parameter string to the buff view unchanged.
     */
    public void onBufferReward(String params) {
        if (buffView != null) {
            buffView.onBufferReward(params);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void gameOver() {
    }
    // ---------------- start 捉娃娃体验卡相关

    private void initCouponCard() {
        if (!MMCommUtils.isWWRoom(gameRoomType) && gameRoomType != 6
                && !(gameRoomType == 9 && isVirtually)&& !(gameRoomType == 10 && isVirtually)) {
            return;
        }
        // 初始化UI
        initNumTimeRoom = true;
        flLeftNum = findViewById(R.id.flLeftNum);
        flLeftTime = findViewById(R.id.flLeftTime);
        llLeftNum = findViewById(R.id.llLeftNum);
        stvCardNum = findViewById(R.id.stvCardNum);
        stvCardName = findViewById(R.id.stvCardName);
        stvLeftNum = findViewById(R.id.stvLeftNum);
        ivTicketNum = findViewById(R.id.ivTicketNum);
        llLeftTime = findViewById(R.id.llLeftTime);
        stvTimeNum = findViewById(R.id.stvTimeNum);
        stvLeftTime = findViewById(R.id.stvLeftTime);
        stvLeftTimeSec = findViewById(R.id.stvLeftTimeSec);
        ivTicketTime = findViewById(R.id.ivTicketTime);
        stvCardNameTime = findViewById(R.id.stvCardNameTime);
        rlGuideHand2 = findViewById(R.id.rlGuideHand2);
        tvGuideTip2 = findViewById(R.id.tvGuideTip2);
        ivGuideHand2 = findViewById(R.id.ivGuideHand2);

        flLeftNum.setOnClickListener(cmmListener);
        flLeftTime.setOnClickListener(cmmListener);
    }

    /**
     * Draws the count card panel, then the time card panel. Each panel either shows the active
     * card's remainder centred or shows "x N" owned cards with a 4 dp left margin and no gravity.
     * An active count card hides the time panel and returns early, so it takes precedence. An
     * active time card hides the count panel.
     */
    private void updateCouponView() {
        // 次数体验卡
        if (leftCardNum > 0 || countCardNum > 0) {
            flLeftNum.setVisibility(View.VISIBLE);
            // LayoutParams here is FrameLayout.LayoutParams, inherited by this class, so these
            // views must sit in FrameLayout parents.
            LayoutParams lp = (LayoutParams) ivTicketNum.getLayoutParams();
            LayoutParams lp1 = (LayoutParams) stvCardName.getLayoutParams();
            if (leftCardNum > 0) {
                llLeftNum.setVisibility(View.VISIBLE);
                stvCardNum.setVisibility(View.GONE);
                stvCardName.setText(baseActivity.getString(R.string.coupon_num_left));
                stvLeftNum.setText(String.valueOf(leftCardNum));
                lp.leftMargin = 0;
                lp.gravity = Gravity.CENTER_HORIZONTAL;

                lp1.leftMargin = 0;
                lp1.gravity = Gravity.CENTER_HORIZONTAL;
                flLeftTime.setVisibility(View.GONE);
                return;
            } else {
                llLeftNum.setVisibility(View.GONE);
                stvCardNum.setVisibility(View.VISIBLE);
                stvCardNum.setText("x " + countCardNum);
                stvCardName.setText(baseActivity.getString(R.string.coupon_num_count));

                lp.leftMargin = DensityUtils.dp2px(4);
                lp.gravity = Gravity.NO_GRAVITY;

                lp1.leftMargin = DensityUtils.dp2px(4);
                lp1.gravity = Gravity.NO_GRAVITY;

            }
        } else {
            flLeftNum.setVisibility(View.GONE);
        }

        // 时间体验卡
        if (leftCardTime > 0 || countCardTime > 0) {
            flLeftTime.setVisibility(View.VISIBLE);
            LayoutParams lp = (LayoutParams) ivTicketTime.getLayoutParams();
            LayoutParams lp1 = (LayoutParams) stvCardNameTime.getLayoutParams();
            if (leftCardTime > 0) {
                flLeftNum.setVisibility(GONE);
                llLeftTime.setVisibility(VISIBLE);
                stvTimeNum.setVisibility(GONE);
                stvCardNameTime.setText(baseActivity.getString(R.string.coupon_time_left));
                // Seconds are split for display. Example: 125 s shows 2 minutes and 5 seconds.
                int minutes = leftCardTime / 60;       // 分钟
                stvLeftTime.setText(String.valueOf(minutes));
                int leftTimeSec = leftCardTime % 60;   // 秒
                stvLeftTimeSec.setText(String.valueOf(leftTimeSec));

                lp.leftMargin = 0;
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp1.leftMargin = 0;
                lp1.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                llLeftTime.setVisibility(GONE);
                stvTimeNum.setVisibility(VISIBLE);
                stvTimeNum.setText("x " + countCardTime);
                stvCardNameTime.setText(baseActivity.getString(R.string.coupon_time_count));

                lp.leftMargin = DensityUtils.dp2px(4);
                lp.gravity = Gravity.NO_GRAVITY;
                lp1.leftMargin = DensityUtils.dp2px(4);
                lp1.gravity = Gravity.NO_GRAVITY;
            }
        } else {
            flLeftTime.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the card kind to the config type sent with couponNTUse. Whenever the request type is 0,
     * the result is 12. Room type 6 gives 11. Room type 9 gives 8 for count cards (useType 1) and
     * 7 otherwise. Room type 10 gives 10 or 9. Any other type gives 0.
     */
    private int getCardConfigType(int useType) {
        if (getCouponRequestType() == 0) {// 通用卡
            return 12;
        }
        if (gameRoomType == 6) {
            return 11;
        } else if (gameRoomType == 9) {
            return useType == 1 ? 8 : 7;
        } else if (gameRoomType == 10) {
            return useType == 1 ? 10 : 9;
        }
        return 0;
    }

    /**
     * Wherever both presenters are checked, devilPresenter is used first and roomPresenter only
     * when devilPresenter is null.
     */
    protected GameRoomPresenter roomPresenter;
    protected DevilPresenter devilPresenter;

    /**
     * Result of the grant request. It clears the pending flag and marks cards as granted only when
     * the filtered list is non-empty, so an empty result allows a later check to ask again. The
     * dialog's button refreshes the card data so the new cards appear.
     */
    public void onCouponNumTimeGiveList(List<CouponBean> couponBeans) {
        isRequestNumTime = false;
        List<CouponBean> couponList = CouponUtils.getCouponFilterList(couponBeans);
        if (!ListUtils.isEmpty(couponList)) {
            hasSendGameCard = true;
            CouponUtils.showGotCouponDialog(baseActivity, couponList, null, 0, 4, isLandScape, new ComParamDlgBack("1") {
                @Override
                public void onBtnMMBack(Dialog dialog, View v, int retCode) {
                    updateUseCouponView();
                }
            });
        }
    }

    /**
     * Result of the card info request. It takes card counts from the list sizes, refreshes the
     * limits and the active card, then redraws. Room type 6 never shows an active count card. The
     * countdown runs only while no count card is active, because startCardTimer(0) just stops it.
     * Last, it may show the one-time guide.
     */
    public void onCouponNumTimeInfoList(CouponNumTimeInfoBean numTimeInfoBean) {
        if (numTimeInfoBean != null) {
            countCardNum = ListUtils.isEmpty(numTimeInfoBean.limitCountCardList) ? 0 : numTimeInfoBean.limitCountCardList.size();
            countCardTime = ListUtils.isEmpty(numTimeInfoBean.limitHoursCardList) ? 0 : numTimeInfoBean.limitHoursCardList.size();
            onceLimit = numTimeInfoBean.onceLimit;
            dayLimit = numTimeInfoBean.dayLimit;
            dayUseCount = numTimeInfoBean.dayUseCount;
            if (numTimeInfoBean.activate != null) {
                leftCardNum = numTimeInfoBean.activate.validCount;
                leftCardTime = numTimeInfoBean.activate.validSecond;
                if (gameRoomType == 6) {
                    leftCardNum = 0;
                }
            } else {
                leftCardNum = 0;
                leftCardTime = 0;
            }
            updateCouponView();
            if (leftCardNum <= 0) {// 没有次数卡 启动定时器
                startCardTimer(leftCardTime);
            } else {
                startCardTimer(0);
            }
            checkCouponGuide();
        }
    }

    /**
     * Same refresh as onCouponNumTimeInfoList after a card is used, except that onceLimit and
     * dayLimit are kept and the guide is not shown.
     */
    public void onCouponNTUse(CouponNumTimeInfoBean numTimeInfoBean) {
        if (numTimeInfoBean != null) {
            countCardNum = ListUtils.isEmpty(numTimeInfoBean.limitCountCardList) ? 0 : numTimeInfoBean.limitCountCardList.size();
            countCardTime = ListUtils.isEmpty(numTimeInfoBean.limitHoursCardList) ? 0 : numTimeInfoBean.limitHoursCardList.size();
            dayUseCount = numTimeInfoBean.dayUseCount;
            if (numTimeInfoBean.activate != null) {
                leftCardNum = numTimeInfoBean.activate.validCount;
                leftCardTime = numTimeInfoBean.activate.validSecond;
                if (gameRoomType == 6) {
                    leftCardNum = 0;
                }
            } else {
                leftCardNum = 0;
                leftCardTime = 0;
            }
            updateCouponView();
            if (leftCardNum <= 0) {// 没有次数卡 启动定时器
                startCardTimer(leftCardTime);
            } else {
                startCardTimer(0);
            }
        }
    }

    /**
     * Handles taps on the two card panels. Residue is what remains of the daily allowance.
     * Example: dayLimit 5 and dayUseCount 3 give 2, so onceLimit 1 offers 1 and onceLimit 0 offers
     * 2. The toast appears only when the daily allowance is used up. Owning no cards returns
     * silently.
     */
    OnSingleCMMListener cmmListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            if (v.getId() == R.id.flLeftNum) {// 点击次数卡
                int residue = dayLimit == -1 ? Integer.MAX_VALUE : dayLimit - dayUseCount;
                if (countCardNum <= 0 || residue <= 0) {
                    if (residue <= 0) {
                        ToastUtilWraps.showToast(R.string.coupon_num_dlg_cant_use_tip);
                    }
                    return;
                }
                int tempOnce = onceLimit > 0 ? Math.min(onceLimit, residue) : residue;
                ArcadeDlgUtils.showNumTimeCardDlg(baseActivity, 1, getCouponRequestType(),
                        countCardNum, dayLimit, tempOnce, isLandScape, new ComDlgMMBack() {
                            @Override
                            public void onBtnMMBack(Dialog dialog, View v, int retCode) {
                                if (v != null) {
                                    // The picker dialog returns the chosen card's id in the tag of
                                    // the view it passes back. A null view means nothing was
                                    // chosen.
                                    int numTimeCardId = NumberUtils.getIntValue(v.getTag().toString());
                                    if (devilPresenter != null) {
                                        devilPresenter.couponNTUse(gameRoomType, gameRoomId, numTimeCardId,
                                                getCardConfigType(1), 0, 0);
                                    } else if (roomPresenter != null) {
                                        roomPresenter.couponNTUse(getCouponRequestType(), gameRoomId, numTimeCardId,
                                                getCardConfigType(1), 0, 0);
                                    }
                                    curUseType = 1;
                                }
                            }
                        });
            } else if (v.getId() == R.id.flLeftTime) {// 点击时间卡
                int residue = dayLimit == -1 ? Integer.MAX_VALUE : dayLimit - dayUseCount;
                if (countCardTime <= 0 || residue <= 0) {
                    if (residue <= 0) {
                        ToastUtilWraps.showToast(R.string.coupon_num_dlg_cant_use_tip);
                    }
                    return;
                }
                int tempOnce = onceLimit > 0 ? Math.min(onceLimit, residue) : residue;
                // The time picker receives the raw gameRoomType rather than the request type the
                // count picker uses.
                ArcadeDlgUtils.showNumTimeCardDlg(baseActivity, 2, gameRoomType,
                        countCardTime, dayLimit, tempOnce, isLandScape, new ComParamDlgBack(String.valueOf(onceLimit)) {
                            @Override
                            public void onBtnMMBack(Dialog dialog, View v, int retCode) {
                                if (v != null) {
                                    int timeTimeCardId = NumberUtils.getIntValue(v.getTag().toString());
                                    // Room type 6 does not call a presenter. The chosen time card
                                    // id goes to the host through the time-out listener with code
                                    // 1.
                                    if (gameRoomType == 6) {
                                        if (cardTimeListener != null) {
                                            cardTimeListener.onTimeOut(1, timeTimeCardId);
                                        }
                                    } else if (roomPresenter != null) {
                                        roomPresenter.couponNTUse(gameRoomType, gameRoomId, timeTimeCardId,
                                                getCardConfigType(2), 0, 0);
                                    }
                                    curUseType = 2;
                                }
                            }
                        });
            }
        }
    };

    /**
     * Asks the active presenter for the room's current card data. Doll rooms ask with request type
     * 0.
     */
    public void updateUseCouponView() {
        if (devilPresenter != null) {             // 恶魔城
            devilPresenter.couponNumTimeInfoList(gameRoomType, gameRoomId);
        } else if (roomPresenter != null) {                             // 房间：请求当前房间可用次数卡,时间卡
            roomPresenter.couponNumTimeInfoList(getCouponRequestType(), gameRoomId);
        }
    }

    /**
     * Stops any running countdown, then counts down totalTime seconds. A value of 0 or less only
     * stops it. interval emits 0, 1, 2 and so on, starting one second after subscribing.
     * take(totalTime + 1) then completes one second after the display reaches 0.
     */
    private void startCardTimer(int totalTime) {
        if (cardTimeSubscr != null) {
            cardTimeSubscr.unsubscribe();
        }
        if (totalTime <= 0) {
            return;
        }
        cardTimeSubscr = Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(totalTime + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if (cardTimeListener != null) {
                            cardTimeListener.onTimeOut(0, countCardTime);
                        }
                        if (!isVirtually) {
                            updateUseCouponView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Example with totalTime 3: ticks 0, 1, 2 and 3 give 2, 1, 0 and -1. The
                        // negative value is skipped, and the fourth tick ends the stream.
                        int lastTime = totalTime - (int) aLong.longValue() - 1;
                        if (lastTime >= 0) {
                            leftCardTime = lastTime;
                            int minutes = leftCardTime / 60;       // 分钟
                            stvLeftTime.setText(String.valueOf(minutes));
                            int leftTimeSec = leftCardTime % 60;   // 秒
                            stvLeftTimeSec.setText(String.valueOf(leftTimeSec));
                        }
                    }
                });
    }

    public void setCardTimeListener(CardTimeOutListener cardTimeListener) {
        this.cardTimeListener = cardTimeListener;
    }

    // 验证是否在有次数体验卡的房间列表
    private void checkCardRoomType() {
        if (!initNumTimeRoom) {
            return;
        }
        int areaRoomType = gameRoomType;
        if (MMCommUtils.isWWRoom(areaRoomType)) {   // 通用
            areaRoomType = 0;
        }
        List<Integer> roomIdList = MMCommUtils.couponRoomIdList.get(areaRoomType);
        if (ListUtils.isEmpty(roomIdList)) {
            final int putType = areaRoomType;
            GrabDollApi.couponRoomIdList(areaRoomType, new BaseSubscribe<List<Integer>>() {
                @Override
                public void onSucceeded(List<Integer> data) {
                    // The result is dropped if the activity can no longer be used. An empty list
                    // is cached but leaves isNumTimeRoom false and requests nothing.
                    if (ActivityUtils.checkCanUse(baseActivity)) {
                        MMCommUtils.couponRoomIdList.put(putType, data);
                        if (!ListUtils.isEmpty(data)) {
                            isNumTimeRoom = data.contains(gameRoomId); //是否存在对应的房间Id
                            initRequest();
                        }
                    }
                }

                @Override
                public void onFailed(HttpParamsResultBean<List<Integer>> paramsResultBean) {
                }
            });
        } else {
            isNumTimeRoom = roomIdList.contains(gameRoomId);
            initRequest();
        }
    }

    /**
     * Requests card data only for rooms confirmed by checkCardRoomType.
     */
    private void initRequest() {
        if (!isNumTimeRoom) {
            return;
        }
        if (devilPresenter != null) { // 恶魔城
            devilPresenter.couponNumTimeInfoList(gameRoomType, gameRoomId);
        } else if (roomPresenter != null) {// 房间：请求当前房间可用次数卡,时间卡
            roomPresenter.couponNumTimeInfoList(getCouponRequestType(), gameRoomId);
        }
    }

    /**
     * Doll rooms all use request type 0 for the shared general cards. Every other room uses its
     * own type.
     */
    private int getCouponRequestType() {
        int reqType = gameRoomType;
        if (MMCommUtils.isWWRoom(gameRoomType)) { // 通用体验卡
            reqType = 0;
        }
        return reqType;
    }

    /**
     * Asks once per layout whether cards should be granted. It is skipped before initCouponCard,
     * while a request is pending and after a grant. The pending flag is set before the request, so
     * a second call, such as a repeated recharge callback, does not send a duplicate. Only
     * onCouponNumTimeGiveList clears it.
     */
    public void checkSendNumTimeCard() {
        if (!initNumTimeRoom || isRequestNumTime || hasSendGameCard) {
            return;
        }
        if (CouponUtils.shouldCheckNTCard()) {
            if (devilPresenter != null) { // 恶魔城
                isRequestNumTime = true;
                devilPresenter.couponNumTimeGiveList(gameRoomType, 1);
            } else if (roomPresenter != null) {  // 房间
                isRequestNumTime = true;
                roomPresenter.couponNumTimeGiveList(getCouponRequestType(), 1);
            }
        }
    }

    /**
     * Shows the guide hand once per request type across sessions. Types already shown are kept as
     * a comma list in shared preferences. Example: the record "0," with request type 9 becomes
     * "0,9,". The tip text depends on which kinds of card the user owns. The hand is hidden after
     * 3 s and its animator, held in the view tag, is cancelled.
     */
    private void checkCouponGuide() {
        if (this.countCardNum <= 0 && countCardTime <= 0) {
            return;
        }
        String tipRecord = MultiPreferencesUtils.getString("num_time_coupon_tip");
        String roomId = String.valueOf(getCouponRequestType());
        if (!TextUtils.isEmpty(tipRecord) && Arrays.asList(tipRecord.split(",")).contains(roomId)) {
            return;
        }
        tipRecord = tipRecord + roomId + ",";
        MultiPreferencesUtils.setString("num_time_coupon_tip", tipRecord);
        rlGuideHand2.setVisibility(View.VISIBLE);
        if (this.countCardNum > 0 && countCardTime > 0) {
            tvGuideTip2.setText(baseActivity.getString(R.string.coupon_num_time_guide_tip1));
        } else if (this.countCardNum > 0) {
            tvGuideTip2.setText(baseActivity.getString(R.string.coupon_num_time_guide_tip2));
        } else if (countCardTime > 0) {
            tvGuideTip2.setText(baseActivity.getString(R.string.coupon_num_time_guide_tip3));
        }

        AnimUtils.startHandAnim(ivGuideHand2, false);
        rlGuideHand2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.checkCanUse(baseActivity)) {
                    return;
                }
                rlGuideHand2.setVisibility(GONE);
                if (ivGuideHand2.getTag() instanceof Animator) {
                    ((Animator) ivGuideHand2.getTag()).cancel();
                }
            }
        }, 3000);
    }
    // ---------------- end 捉娃娃体验卡相关

    protected int gameRoomId;
    protected int gameRoomType;
    /**
     * Passed to every card dialog so it can match the screen orientation.
     */
    protected boolean isLandScape;

    /**
     * Parses a card state push split on "@#". At least four parts are needed. Part 1 is the card
     * kind, part 2 the state and part 3 the payload, and part 0 is not read. Kind 1 with state 1
     * carries "validCount[,leftTime]". Kind 2 with state 3 marks a time card that has ended.
     */
    public void setVirtuallyJs(String seatJs) {                  // 体验卡
        Log.v("BaseDanmu", "setVirtuallyJs====" + seatJs);
        if (!TextUtils.isEmpty(seatJs)) {
            String[] infos = seatJs.split("@#");
            if (infos.length < 4) {
                return;
            }

            int type = NumberUtils.getIntValue(infos[1]);
            int state = NumberUtils.getIntValue(infos[2]);
            String contentInfo = infos[3];
            if (type == 1 && state == 1) {
                String[] infoSplit = contentInfo.split(",");
                int validCount = NumberUtils.getIntValue(infoSplit[0]);
                leftCardNum = validCount;
                // A positive count only redraws the panel. Zero opens the card-ended dialog, which
                // offers the next count card when the user owns one. A negative count only updates
                // leftCardNum.
                if (validCount > 0) {
                    updateCouponView();
                } else if (validCount == 0) {
                    String leftTime = infoSplit.length > 1 ? infoSplit[1] : "0";
                    MMTimeDlgUtils.couponCowTimeEndDlg(baseActivity, leftTime, countCardNum > 0, new ComParamDlgBack(gameRoomType + "@#" + 1) {
                        @Override
                        public void onBtnMMBack(Dialog dialog, View v, int retCode) {
                            MMTimeDlgUtils.reset();
                            // Button code 1 uses card id 1 with config type 8 in room type 9 or 10
                            // otherwise. Codes 2 and 4 reload card data.
                            if (retCode == 1) {
                                roomPresenter.couponNTUse(gameRoomType, gameRoomId, 1, gameRoomType == 9 ? 8 : 10, 0, 0);
                            } else if (retCode == 2 || retCode == 4) {
                                updateUseCouponView();
                            }
                        }
                    });
                }
            } else if (type == 2 && state == 3) {
                // When the user is not playing, the ended time card just causes a reload and no
                // dialog.
                if (!MMCommUtils.isUserInPlaying(baseActivity)) {
                    updateUseCouponView();
                    return;
                }
                int residue = dayLimit == -1 ? Integer.MAX_VALUE : dayLimit - dayUseCount;
                // The dialog offers another time card only when the user owns one and the daily
                // allowance is not used up. Code 1 then uses config type 7 in room type 9 or 9
                // otherwise.
                boolean useTimes = countCardTime > 0 && residue > 0;
                MMTimeDlgUtils.couponCowTimeEndDlg(baseActivity, ConvertUtil.NVL(contentInfo, "0"), useTimes, new ComParamDlgBack(gameRoomType + "@#" + 2) {
                    @Override
                    public void onBtnMMBack(Dialog dialog, View v, int retCode) {
                        MMTimeDlgUtils.reset();
                        if (retCode == 1) {
                            roomPresenter.couponNTUse(gameRoomType, gameRoomId, 1, gameRoomType == 9 ? 7 : 9, 0, 0);
                        } else if (retCode == 2 || retCode == 4) {
                            updateUseCouponView();
                        }
                    }
                });
            }

        }
    }

    /**
     * Called by the speak button once the global comment switch allows speaking. Subclasses open
     * their own input.
     */
    public abstract void onHideSpeakClick();

    /**
     * Card data is reloaded on resume only for rooms confirmed to take cards.
     */
    public void onResume() {
        if (isNumTimeRoom) {
            updateUseCouponView();
        }
    }

    /**
     * Reloads card data after a round only in card rooms, since a round can use up a count card.
     */
    public void onPlayGameOver() {
        if (isNumTimeRoom) {
            updateUseCouponView();
        }
    }

    /**
     * Must be called before videoComplete, because initCouponCard and videoComplete read
     * isVirtually.
     */
    public void setCocosGame(boolean cocosGame) {
        this.isVirtually = cocosGame;
    }

    /**
     * Cancels the card countdown so it stops updating views after the screen closes. Overrides
     * must call super.
     */
    @CallSuper
    public void onDestroy() {
        if (cardTimeSubscr != null) {
            cardTimeSubscr.unsubscribe();
        }
    }
}
