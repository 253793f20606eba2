/*
 * Bottom control bar of the egg-shaking screen. It inflates its layout, sends taps on the
 * recharge, single-shake, multi-shake, chat, close and collection-box views through one
 * single-click listener, and shows or hides groups of views for a numeric state. Every render
 * reads fields of the hosting ShakeEggActivity, such as the room id, price, try flags, card ids
 * and box item. A shake tap shows a progress dialog, queues WHAT_PROCESS_DLG on the activity
 * handler and sends an egg option message through CoreOptionUtil. showOperation ends the loading
 * animation and captures the shaking GIF; until then shakingDrawable is null and every GIF call is
 * skipped.
 */
package com.caltetra.mjzww.common.widget.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.api.RechargeApi;
import com.caltetra.mjzww.modular.grabdoll.dialog.ShakeEggDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.shakeEgg.act.EggCollectAct;
import com.caltetra.mjzww.modular.shakeEgg.adapter.EggCollectAdapter;
import com.caltetra.mjzww.modular.shakeEgg.entity.EggBoxItem;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 操作栏
 *
 */

public class EggOperationLayout extends FrameLayout {

    /**
     * Set by casting the constructor context, so inflating this view under any other Context type
     * throws ClassCastException.
     */
    private ShakeEggActivity mContext;
    private View rl_loading_root, rl_start_game;
    private View rl_speak;
    private View rl_shaking_egg;
    private TextView tv_shake_time;
    private View ll_start_play;
    private View iv_shake_one;
    private ImageView iv_shake_ten;
    private View ll_play_look;
    private View ll_recharge;
    private TextView tv_user_amount;
    private TextView tv_play;
    private ImageView iv_shaking;
    private TextView tv_shake_one_price;
    private TextView tv_shake_mut_price;
    private TextView tv_price;
    private View iv_try_tip;
    public ImageView iv_egg_ten_tip;
    private View rl_unsee_list, rl_collect_box;
    private RecyclerView recycler_collect;
    private TextView tv_collected, tv_total_collect;
    private View iv_close;
    /**
     * The state last stored by setOperationState; STATE_PLAYING is stored only when the previous
     * value was STATE_NORMAL.
     */
    private int mState;
    /**
     * Taken from iv_shaking in showOperation and recycled in onDetachedFromWindow; null before
     * showOperation runs.
     */
    private GifDrawable shakingDrawable;
    /**
     * Set by the shake taps, 1 and true for a single shake, shakeMutCount and false for a
     * multi-shake; setOperationState(STATE_PLAYING) shows shakeEggCount as the remaining count.
     */
    public boolean isShakeSingle = false;
    public int shakeEggCount, shakeMutCount = 10;
    private Dialog mEditDanmuContentDialog;
    /**
     * Kept between calls: only actions 1, 2, 5 and 6 replace it, so other actions reuse the last
     * value, or 0 if none was made yet.
     */
    public int mSessionID;
    public ImageView iv_loading_pic;
    private ImageView iv_loading;
    private AnimationDrawable mLoadingDrawable;
    private EggCollectAdapter collectAdapter;
    /**
     * The five states are consecutive ints from 0 to 4; setOperationState ignores any other value.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = STATE_NORMAL + 1;
    public static final int STATE_LOOKING = STATE_PLAYING + 1;
    public static final int STATE_ADDING = STATE_LOOKING + 1;
    public static final int STATE_DEPLANING = STATE_ADDING + 1;

    public EggOperationLayout(@NonNull Context context) {
        this(context, null);
    }

    public EggOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EggOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (ShakeEggActivity) context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.operation_egg_layout, this);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_start_game = findViewById(R.id.rl_start_game);
        rl_speak = findViewById(R.id.rl_speak);
        rl_shaking_egg = findViewById(R.id.rl_shaking_egg);
        tv_shake_time = findViewById(R.id.tv_shake_time);
        ll_start_play = findViewById(R.id.ll_start_play);
        iv_shake_one = findViewById(R.id.iv_shake_one);
        iv_shake_ten = findViewById(R.id.iv_shake_ten);
        ll_play_look = findViewById(R.id.ll_play_look);
        ll_recharge = findViewById(R.id.ll_recharge);
        tv_user_amount = findViewById(R.id.tv_user_amount);
        tv_play = findViewById(R.id.tv_play);
        iv_shaking = findViewById(R.id.iv_shaking);
        tv_shake_one_price = findViewById(R.id.tv_shake_one_price);
        tv_shake_mut_price = findViewById(R.id.tv_shake_mut_price);
        tv_price = findViewById(R.id.tv_price);
        iv_egg_ten_tip = findViewById(R.id.iv_egg_ten_tip);
        iv_close = findViewById(R.id.iv_close);
        iv_loading = findViewById(R.id.iv_loading);
        iv_loading_pic = findViewById(R.id.iv_loading_pic);
        iv_try_tip = findViewById(R.id.iv_try_tip);
        rl_unsee_list = findViewById(R.id.rl_unsee_list);
        rl_collect_box = findViewById(R.id.rl_collect_box);
        recycler_collect = findViewById(R.id.recycler_collect);
        tv_collected = findViewById(R.id.tv_collected);
        tv_total_collect = findViewById(R.id.tv_total_collect);
        initListener();
    }

    private void initListener() {
        ll_recharge.setOnClickListener(singleClickListener);
        rl_speak.setOnClickListener(singleClickListener);
        iv_shake_one.setOnClickListener(singleClickListener);
        iv_shake_ten.setOnClickListener(singleClickListener);
        iv_close.setOnClickListener(singleClickListener);
        rl_collect_box.setOnClickListener(singleClickListener);
        // The layout must give iv_loading an AnimationDrawable; it runs from inflation until
        // showOperation stops it.
        mLoadingDrawable = (AnimationDrawable) iv_loading.getDrawable();
        mLoadingDrawable.start();
    }

    public void showOperation() {
        // For example, with isUnSee true and mRoomAmount 20, the label reads "扭3次/60券"; otherwise
        // it reads "扭10次/200券".
        shakeMutCount = mContext.isUnSee ? 3 : 10;
        setEggTryView();
        tv_shake_mut_price.setText("扭" + shakeMutCount + "次/" + mContext.mRoomAmount * shakeMutCount + "券");
        rl_loading_root.setVisibility(GONE);
        rl_start_game.setVisibility(VISIBLE);
        mLoadingDrawable.stop();
        iv_loading.clearAnimation();
        ViewHelper.setTextTypefaceMianHuaTang(tv_user_amount);
        // The cast needs iv_shaking to hold a GifDrawable; this reference is what onShakeDlgShow,
        // setOperationState and onDetachedFromWindow act on.
        shakingDrawable = (GifDrawable) iv_shaking.getDrawable();
        if (mContext.isUnSee) {
            iv_egg_ten_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_egg_ten_tip));
        }
    }

    public void setUserAmount() {
        // The stored egg amount is turned into an int before CoinUtils formats it for display.
        int userEggAmount = NumberUtils.getIntValue(UserUtils.getUserEggAmount(mContext));
        tv_user_amount.setText(CoinUtils.getMaxShowCoin(userEggAmount));
    }

    public void setEggTryView() {
        // A roomTypeTry of 2 shows a free single shake and the try tip; the other branch sets only
        // the price and leaves the tip's visibility as it was.
        if (mContext.roomTypeTry == 2) {
            tv_shake_one_price.setText("扭1次/0券");
            iv_try_tip.setVisibility(VISIBLE);
        } else {
            tv_shake_one_price.setText("扭1次/" + mContext.mRoomAmount + "券");
        }
    }

    public void sendEggOptionMessage(byte action, int roomID, long targetUserId) {
        // When the CoreOptionUtil connection has not started, nothing is sent, a toast is shown
        // and mSessionID stays unchanged.
        if (CoreOptionUtil.getInstance(mContext).hasStarted()) {
            // 单次/多次扭蛋（含盲盒）时生成新的会话 ID
            if (action == 1 || action == 2
                    || action == 5 || action == 6) {
                // The new ID is the current time converted to an int by
                // DateUtils.dateTimeLong2Int.
                mSessionID = DateUtils.dateTimeLong2Int(System.currentTimeMillis());
            }
            String cardID = "";
            // Only single-shake actions 1 and 5 carry a card: the first entry of the
            // comma-separated experienceCardIds plus the separator constant, so "a,b" sends "a"
            // followed by Constans.BARRAGE_SPLITE_REGEX.
            if ((action == 1 || action == 5)
                    && !StringUtil.isEmpty(mContext.experienceCardIds)) {
                cardID = mContext.experienceCardIds.split(",")[0] + Constans.BARRAGE_SPLITE_REGEX;
            }
            // The other arguments are fixed zeros and empty strings, so a message differs only in
            // action, room, target, card and session.
            CoreOptionUtil.getInstance(mContext).eggOptionMessage(action, roomID, targetUserId, (byte) 0, 0, 0, "", "", cardID, mSessionID);
        } else {
            Toaster.toast("服务已中断，请退出重试！");
        }
    }

    /**
     * Gate for both shake buttons: a stored SP_USER_CANT_PLAY of 1 blocks play, and so does a
     * non-empty isRoomNotExitStr, which is shown as the toast.
     */
    private boolean checkPlayState() {
        if (SPUtil.getInt(mContext, "SP_USER_CANT_PLAY") == 1) {
            Toaster.toast("你被关进小黑屋，有疑问请联系客服");
            return false;
        }
        if (!StringUtil.isEmpty(mContext.isRoomNotExitStr)) {
            Toaster.toast(mContext.isRoomNotExitStr);
            return false;
        }
        return true;
    }

    /**
     * One listener, dispatching on view id, serves every clickable view registered in
     * initListener.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.ll_recharge) {
                UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_SourcePage", "Gashapon_Source_RoomBalance");
                userEggRecharge();
            } else if (view.getId() == R.id.iv_shake_one) {
                // The tracking event is recorded before checkPlayState, so blocked taps are
                // counted too.
                BuriedPointUtils.gashapon_once();
                if (checkPlayState()) {
                    shakeEggCount = 1;
                    isShakeSingle = true;
                    mContext.showProgressDialog(false);
                    // The progress dialog is shown without the cancel option, and WHAT_PROCESS_DLG
                    // is queued on the activity's common handler with 5000 ms.
                    mContext.sendCommonMessage(mContext.mCommonHandler, ShakeEggActivity.WHAT_PROCESS_DLG, 5000L);
                    // isUnSee picks action 5 instead of 1 for the single shake.
                    sendEggOptionMessage(mContext.isUnSee ? (byte) 5 : (byte) 1, mContext.mRoomId, 0L);
                }
            } else if (view.getId() == R.id.iv_shake_ten) {
                BuriedPointUtils.gashapon_tentimes();
                if (checkPlayState()) {
                    // shakeMutCount is 3 or 10 once showOperation has run, and 10 by default
                    // before that.
                    shakeEggCount = shakeMutCount;
                    isShakeSingle = false;
                    mContext.showProgressDialog(false);
                    mContext.sendCommonMessage(mContext.mCommonHandler, ShakeEggActivity.WHAT_PROCESS_DLG, 5000L);
                    // isUnSee picks action 6 instead of 2 for the multi-shake.
                    sendEggOptionMessage(mContext.isUnSee ? (byte) 6 : (byte) 2, mContext.mRoomId, 0L);
                }
            } else if (view.getId() == R.id.rl_speak) {
                // A commentSwitch of 1 blocks the chat dialog and shows a toast.
                if (CommUtils.commentSwitch == 1) {
                    Toaster.toast("评论维护中，暂时不可评论");
                } else {
                    showChatContentDialog();
                }
            } else if (view.getId() == R.id.iv_close) {
                mContext.finish();
            } else if (view.getId() == R.id.rl_collect_box) {
                // boxItem is passed as it stands, whether or not setCollectData has received data.
                EggCollectAct.start(mContext, mContext.boxItem);
            }
        }
    };

    private void showChatContentDialog() {
        // The three fixed phrases fill the dialog's history list; no real history is read.
        List<String> commentHistoryList = new ArrayList<>();
        commentHistoryList.add("加油！");
        commentHistoryList.add("666666");
        commentHistoryList.add("放开它让我来");
        // The callback dismisses the dialog through this field, so the field must hold the dialog
        // that showSendDanmuDialog returns.
        mEditDanmuContentDialog = DialogUtils.showSendDanmuDialog(mContext, commentHistoryList, new DialogUtils.SendCallback() {
            @Override
            public void sendDanmu(String danmuContent, EditText editText) {
                // Only zero-length text is refused; text made only of spaces is sent.
                if (danmuContent.length() > 0) {
                    mContext.sendBarrage(mContext.mRoomId, danmuContent, false);
                    KeyboardUtil.hideKeyboard(mContext, editText);
                    mEditDanmuContentDialog.dismiss();
                    UMStatisticsHelper.onEvent(mContext, "comment_room");
                } else {
                    Toaster.toast("发送内容不能为空");
                }
            }
        });
    }

    public void onShakeDlgShow() {
        if (shakingDrawable != null) {
            if (shakingDrawable.isPlaying()) {
                shakingDrawable.pause();
            }
        }
    }

    /**
     * Shows or hides view groups for the given state, which the play screen moves through between
     * idle, the user's own shake and other blocking conditions.
     */
    public void setOperationState(int state) {
        if (state == STATE_NORMAL) {
            mState = state;
            // STATE_NORMAL is always stored, which lets a later STATE_PLAYING call store itself
            // and show the voice controls again.
            VoiceCallUtils.fillInCurrentActivity(mContext);
            ll_recharge.setVisibility(VISIBLE);
            ll_start_play.setVisibility(VISIBLE);
            rl_speak.setVisibility(VISIBLE);
            iv_egg_ten_tip.setVisibility(VISIBLE);
            ll_play_look.setVisibility(GONE);
            rl_shaking_egg.setVisibility(GONE);
            rl_unsee_list.setVisibility(VISIBLE);
            // Without experience cards the paid price is written again, replacing the "0券" label
            // that setEggTryView may have set.
            if (!StringUtil.isEmpty(mContext.experienceCardIds)) {
                iv_try_tip.setVisibility(VISIBLE);
            } else {
                tv_shake_one_price.setText("扭1次/" + mContext.mRoomAmount + "券");
                iv_try_tip.setVisibility(GONE);
            }
        } else if (state == STATE_PLAYING) {
            ll_recharge.setVisibility(GONE);
            ll_start_play.setVisibility(GONE);
            rl_speak.setVisibility(GONE);
            iv_egg_ten_tip.setVisibility(GONE);
            ll_play_look.setVisibility(GONE);
            rl_shaking_egg.setVisibility(VISIBLE);
            rl_unsee_list.setVisibility(GONE);
            // A negative count is shown as 0.
            int showCount = shakeEggCount > 0 ? shakeEggCount : 0;
            tv_shake_time.setText(showCount + "");
            tv_price.setVisibility(GONE);
            // reset() restarts the GIF when it is not playing, for example after onShakeDlgShow
            // paused it.
            if (shakingDrawable != null) {
                if (!shakingDrawable.isPlaying()) {
                    shakingDrawable.reset();
                }
            }
            // The voice setup runs only on the move from STATE_NORMAL, so repeated PLAYING calls,
            // or a PLAYING call made from a looking state, neither store the state nor show the
            // voice view again.
            if (mState == STATE_NORMAL) {
                mState = state;
                VoiceCallUtils.fillInCurrentActivity(mContext);
                if (!VoiceCallUtils.isCallIn() && UserUtils.isShowVoice(mContext)) {
                    // The voice view sits above the bar: the dimension plus 61dp plus 137dp, with
                    // 50dp more when isUnSee is set, which is 198dp plus the dimension otherwise.
                    int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.video_quality_switch_button_height) +
                            DensityUtils.dp2px(61) + (mContext.isUnSee ? DensityUtils.dp2px(50) : 0) + DensityUtils.dp2px(137);
                    VoiceCallUtils.setMarginBottom(bottomMargin);
                    VoiceCallUtils.showVoiceInitial();
                }
            }
            if (!StringUtil.isEmpty(mContext.experienceCardIds)) {
                iv_try_tip.setVisibility(GONE);
            }
        } else if (state == STATE_LOOKING || state == STATE_ADDING || state == STATE_DEPLANING) {
            // The looking, adding and settling states share one layout and differ only in the text
            // of tv_play.
            mState = state;
            ll_recharge.setVisibility(VISIBLE);
            ll_start_play.setVisibility(GONE);
            rl_speak.setVisibility(VISIBLE);
            ll_play_look.setVisibility(VISIBLE);
            rl_shaking_egg.setVisibility(GONE);
            iv_egg_ten_tip.setVisibility(GONE);
            rl_unsee_list.setVisibility(VISIBLE);
            String playing = "";
            if (state == STATE_LOOKING) {
                playing = "有人在玩";
            } else if (state == STATE_ADDING) {
                playing = "补货中";
            } else {
                playing = "结算中";
            }
            tv_play.setText(playing);
            tv_price.setVisibility(VISIBLE);
            // tv_price always shows the full room price, even in try rooms.
            tv_price.setText("扭1次/" + mContext.mRoomAmount + "券");
            if (!StringUtil.isEmpty(mContext.experienceCardIds)) {
                iv_try_tip.setVisibility(GONE);
            }
        }
    }

    private void initCollectAdapter() {
        // The collection row gets a fixed height of 70dp as soon as the adapter is first built.
        rl_unsee_list.getLayoutParams().height = DensityUtils.dp2px(mContext, 70);
        collectAdapter = new EggCollectAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_collect.setLayoutManager(layoutManager);
        recycler_collect.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // boxItem is read when the item is clicked, so a position is looked up in whatever
                // goods list the activity holds at that moment.
                if (mContext.boxItem != null) {
                    ShakeEggDlgUtils.showCollectBoxDlg(mContext, mContext.boxItem.goods, position);
                }
            }
        });
    }

    public void setCollectData(EggBoxItem boxItem) {
        // A null box is ignored, and the adapter is built lazily on the first non-null call, so
        // later calls only refresh the counts and the list.
        if (boxItem != null) {
            if (collectAdapter == null) {
                initCollectAdapter();
            }
            tv_collected.setText(boxItem.obtainedCount + "");
            tv_total_collect.setText("/" + boxItem.totalCount);
            // The goods list replaces the adapter's data each time, passing true as setData's
            // second argument.
            collectAdapter.setData(boxItem.goods, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakingDrawable != null) {
            // The GIF is recycled when the view leaves the window.
            shakingDrawable.recycle();
        }
    }

    /**
     * Hides the progress dialog on both outcomes, then parses the JSON into RechargeTypeListEntity
     * and opens the charge dialog.
     */
    public void userEggRecharge() {
        mContext.showProgressDialog();
        RechargeApi.userEggRecharge(mContext, new RechargeApi.RechargeCallback2() {
            @Override
            public void success(String result) {
                mContext.hideProgressDialog();
                RechargeTypeListEntity typeListEntity = new Gson().fromJson(result, RechargeTypeListEntity.class);
                List<RechargeTypeListEntity.DataBean.AmountListBean> amountList = typeListEntity.data.amountList;
                // An abcDiscount of 1 is saved as the boolean preference SP_USER_RECOMMEND_ZFB
                // before the list is checked.
                boolean isRecommendZfb = typeListEntity.data.abcDiscount == 1;
                SPUtil.setBoolean(mContext, "SP_USER_RECOMMEND_ZFB", isRecommendZfb);
                // A null or empty amount list leads to no dialog and no message.
                if (amountList != null && !amountList.isEmpty()) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Yy_UserLevel", "Yy_UserLevel" + UserUtils.getUserLevel(mContext));
                    ShakeEggDlgUtils.showEggChargeDlg(mContext, amountList, false, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // After a recharge succeeds, a toast is shown and the activity reloads
                            // user info; the callback returns false.
                            Toaster.toast("恭喜充值成功");
                            mContext.updateUserInfo();
                            return false;
                        }
                    });
                }
            }

            @Override
            public void failed(String result) {
                mContext.hideProgressDialog();
            }
        });
    }

    /**
     * This can differ from the last state passed in, because a PLAYING call made from a looking
     * state is not stored.
     */
    public int getState() {
        return mState;
    }


}
