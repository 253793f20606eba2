/*
 * Builds and shows the grabdoll dialogs on one common layout: buildDialog inflates it into a
 * Holder, each show method then replaces button listeners and appends rows or inputs to the extra
 * area, and show displays it unless the activity is finishing. The scene dialog and its bean are
 * kept in static fields so that the hold and countdown methods can rewrite the dialog's text while
 * it shows. The recharge and continue-catch callbacks are read only when a tap happens, so they
 * must be set before that tap. onDestroy dismisses and clears all of this. Gifting runs as a
 * chain: a doll-list request, a picker sheet, a confirmation, then the send request.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.voice.VoicePlayProgressView;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.bean.ADBannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneEnum;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.share.ShareDialogUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.AppealListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.DaShenNoticeEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.personlinfo.gift.GiveGiftAdapter;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The grabdoll dialogs: scene and notice dialogs, rules, input dialogs (danmu, invitation code,
 * certification, bind phone), choosers (tickets, appeal reasons), the waiting dialog and the hold
 * (force recharge) dialog of the claw room. Every dialog is built on dialog_grab_common.
 */
public class DialogUtils {

    /**
     * Recharge offer of the push-coin "no money" dialog: money to pay and coins it gives.
     */
    public static double pushDlgChargeMoney;
    public static int pushDlgChargeCoin;

    /**
     * The scene dialog on screen; the hold dialog is updated through it while it shows.
     */
    private static Dialog sCommonSceneDialog;
    /**
     * The bean of the registered scene dialog. The countdown methods write its time field, and
     * updateCountdown reads negativeText from it. It is cleared when that same dialog is dismissed
     * and in onDestroy.
     */
    private static DialogSceneBean sCommonSceneBean;
    /**
     * Read each time a recharge row is tapped, not when the dialog is built. Setting it after the
     * dialog is shown still works; while it is null, a tap does nothing.
     */
    private static ForceRechargeCallback sRechargeCallback;
    /**
     * Read when the "continue" button set up by forceRechargeSuccess is tapped. While it is null,
     * the tap does nothing.
     */
    private static continueCatchListener sContinueCatchListener;
    /**
     * Only the latest waiting dialog is tracked. Each call to showWaitingDialog overwrites it, so
     * onDestroy can dismiss only that one.
     */
    private static Dialog sWaitingDialog;

    /**
     * showCommonSceneDialog always passes false as isJoinGroup. negative and close come from
     * different views, so callers can tell the cancel button from the close mark.
     */
    public interface DialogSceneCallback {
        void positive(boolean isJoinGroup);

        void negative();

        void close();
    }

    /**
     * In the notice dialog, both the negative button and the close mark report negative(). The
     * advert dialog calls only positive().
     */
    public interface DialogNoticeCallback {
        void positive();

        void negative();
    }

    /**
     * The send buttons that use this callback do not dismiss their dialog. The callback gets the
     * input view together with the text.
     */
    public interface SendCallback {
        void sendDanmu(String content, EditText editText);
    }

    /**
     * Also receives the dialog, because its send button leaves the dialog open and the receiver
     * decides when to close it.
     */
    public interface SendWithDialogCallback {
        void sendDanmu(String content, EditText editText, Dialog dialog);
    }

    /**
     * bindSuccess comes only from the callback given to bindPhoneNum. The cancel button and the
     * close mark both lead to cancle.
     */
    public interface BindPhoneCallback {
        void bindSuccess();

        void cancle();
    }

    /**
     * position is an index into the ticket list. The last index stands for "no ticket".
     */
    public interface ChooseTicketCallback {
        void chooseTicket(int position);
    }

    public interface SignCallback {
        void signConfirm();
    }

    /**
     * The code passed here is trimmed and never empty; an empty entry is stopped with a toast
     * first.
     */
    public interface InvitationCallBack {
        void invitationCode(String code);
    }

    public interface WatchVipLevelCallback {
        void watchVip();
    }

    /**
     * Receives the bean of the tapped row. The cancel button dismisses without calling back.
     */
    public interface AppealResonCallBack {
        void resonCallBack(AppealListEntity.DataBean bean);
    }

    /**
     * Fired by the positive button after forceRechargeSuccess has rewired it. That button does not
     * dismiss the dialog.
     */
    public interface continueCatchListener {
        void continueCatch();
    }

    /**
     * A submitted appeal gives true and the trimmed text, which may be empty. "No problem" gives
     * false and an empty string. The close mark calls nothing.
     */
    public interface ReasonCallback {
        void positive(boolean isAppeal, String reason);
    }

    /**
     * Both values are trimmed and non-empty when certification is called.
     */
    public interface CertificationCallback {
        void certification(String name, String idCard);

        void cancel();
    }

    /**
     * Called as soon as the take button is tapped, right after the dialog is dismissed.
     */
    public interface ReceiveRedpacketCallback {
        void receiveSuccess();
    }

    public interface RedPackedtResultCallback {
        void close();

        void goToCatch();
    }

    /**
     * showDashenDialog calls incomeList when rankType is 0 and lastList for any other value.
     */
    public interface DaShenCallback {
        void incomeList();

        void lastList();
    }

    /**
     * Pay choice in the hold dialog: index into the room's recharge options and the pay channel.
     */
    public interface ForceRechargeCallback {
        /**
         * showCommonSceneDialog always passes 1 as the channel.
         */
        void recharge(int index, int channel);
    }

    //region 通用弹窗
    private static class Holder {
        /**
         * Created with dialog_base_style. The callers reach the views below through this holder.
         */
        Dialog dialog;
        TextView title;
        TextView content;
        /**
         * addInput and addRow append their views here in call order, so the first call ends up at
         * the top.
         */
        LinearLayout extra;
        TextView negative;
        TextView positive;
        TextView close;
    }

    /**
     * Builds a dialog on dialog_grab_common. An empty title, content or button text hides that
     * view; every button and the close mark dismiss the dialog unless a listener is set later.
     */
    private static Holder buildDialog(Context context, String title, CharSequence content, String negative, String positive) {
        final Holder holder = new Holder();
        holder.dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_grab_common, null);
        holder.title = view.findViewById(R.id.tv_dlg_title);
        holder.content = view.findViewById(R.id.tv_dlg_content);
        holder.extra = view.findViewById(R.id.ll_dlg_extra);
        holder.negative = view.findViewById(R.id.tv_dlg_negative);
        holder.positive = view.findViewById(R.id.tv_dlg_positive);
        holder.close = view.findViewById(R.id.tv_dlg_close);
        setTextOrGone(holder.title, title);
        setTextOrGone(holder.content, content);
        setTextOrGone(holder.negative, negative);
        setTextOrGone(holder.positive, positive);
        // One shared listener that only dismisses. setOnClickListener replaces it and does not add
        // to it, so a replacement listener must call dismiss itself if the dialog should close.
        View.OnClickListener dismiss = v -> holder.dialog.dismiss();
        holder.negative.setOnClickListener(dismiss);
        holder.positive.setOnClickListener(dismiss);
        holder.close.setOnClickListener(dismiss);
        // The width is 80% of the screen, truncated to an int: a 1080 px screen gives 864 px.
        ComDlgUtils.setDlgComAttributes(holder.dialog, true, (int) (SystemUtil.getScreenWidth(context) * 0.8));
        holder.dialog.setContentView(view);
        return holder;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so either one hides the view. Whitespace such
     * as " " stays visible.
     */
    private static void setTextOrGone(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * A non-Activity context is always shown. A finishing activity is skipped, and the unshown
     * dialog is still returned.
     */
    private static Dialog show(Context context, Holder holder) {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            holder.dialog.show();
        }
        return holder.dialog;
    }

    /**
     * Only the plain TEXT class may span lines. The phone and number inputs are set to
     * single-line.
     */
    private static EditText addInput(Context context, Holder holder, String hint, int inputType) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(inputType != InputType.TYPE_CLASS_TEXT);
        holder.extra.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /**
     * The text size 15 is in sp. The padding is 10 dp on each side: a display density of 3 gives
     * 30 px.
     */
    private static TextView addRow(Context context, Holder holder, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 10);
        textView.setPadding(padding, padding, padding, padding);
        holder.extra.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
    //endregion

    //region 场景弹窗
    private static String sceneTitle(DialogSceneBean bean) {
        // Scenes that share a case share a title. For example, all four insurance-card scenes map
        // to one title, and any scene not listed falls back to the generic prompt title.
        switch (bean.sceneEnum) {
            case DialogSceneEnum.FIRST_LOGIN:
                return "新人奖励";
            case DialogSceneEnum.CATCH_DOLL_SUCCESS:
                return "恭喜抓中";
            case DialogSceneEnum.CATCH_DOLL_FAILED:
                return "差一点就抓中了";
            case DialogSceneEnum.MY_DOLL_EXCHANGE_SUCCESS:
            case DialogSceneEnum.CARD_EXCHANGE_DOLL_SUCCESS:
                return "兑换成功";
            case DialogSceneEnum.INSUFFICIENT_BALANCE:
                return "余额不足";
            case DialogSceneEnum.CALL_SUCCESS:
                return "召唤成功";
            case DialogSceneEnum.RECHARGE_SUCCESS:
                return "充值成功";
            case DialogSceneEnum.FIRST_RECHARGE_DISCOUNT:
                return "首充优惠";
            case DialogSceneEnum.LUCKY_EGG:
                return "幸运蛋";
            case DialogSceneEnum.DISPATCH_SUCCESS:
                return "发货成功";
            case DialogSceneEnum.LEVEL_DISENABLE:
                return "等级不足";
            case DialogSceneEnum.FORCIBLY_RECHARGE:
                return "霸机充值";
            case DialogSceneEnum.RECOMMEND_SUCCESS:
            case DialogSceneEnum.RECOMMEND_TICKET:
            case DialogSceneEnum.ACTIVE_RECOMMEND_CARD:
            case DialogSceneEnum.RECOMMEND_CARD_PROGRESS:
                return "保险卡";
            case DialogSceneEnum.PUSH_COIN_DEPLANE:
                return "推币机";
            case DialogSceneEnum.EXIT_ROOM:
                return "退出房间";
            default:
                return "提示";
        }
    }

    /**
     * Builds the text from bean fields. For example, convertType 1 with convertAmount 50 gives "获得
     * 50 币", and any other convertType gives the amount in 元气. An empty result hides the content
     * view.
     */
    private static String sceneContent(DialogSceneBean bean) {
        switch (bean.sceneEnum) {
            case DialogSceneEnum.FIRST_LOGIN:
                return "获得新人奖励 " + bean.firstAmount + " 币";
            case DialogSceneEnum.CATCH_DOLL_SUCCESS:
                return TextUtils.isEmpty(bean.dollName) ? "娃娃已放入您的背包" : "抓中了 " + bean.dollName;
            case DialogSceneEnum.CATCH_DOLL_FAILED:
                return "再来一次吧";
            case DialogSceneEnum.MY_DOLL_EXCHANGE_SUCCESS:
                return bean.convertType == 1 ? "获得 " + bean.convertAmount + " 币" : "获得 " + bean.convertAmount + " 元气";
            case DialogSceneEnum.CARD_EXCHANGE_DOLL_SUCCESS:
                return TextUtils.isEmpty(bean.exchangeDollName) ? "" : "已兑换 " + bean.exchangeDollName;
            case DialogSceneEnum.INSUFFICIENT_BALANCE:
                return "本局需要 " + bean.playAmount + " 币，请先充值";
            case DialogSceneEnum.CALL_SUCCESS:
                return "消耗 " + bean.callAmount + " 币";
            case DialogSceneEnum.RECHARGE_SUCCESS:
                return "充值 " + bean.rechargeAmount + " 元成功";
            case DialogSceneEnum.FORCIBLY_RECHARGE:
                return "充值后可继续游戏 " + bean.time + "s";
            case DialogSceneEnum.EXIT_ROOM:
                return bean.isGaming ? "游戏中，确定要退出房间吗？" : "确定要退出房间吗？";
            default:
                return TextUtils.isEmpty(bean.noticeContent) ? "" : bean.noticeContent;
        }
    }

    /**
     * Shows the dialog of one scene. The hold scene (FORCIBLY_RECHARGE) lists the room's recharge
     * options; a tap on one goes to the callback set by setRechargeCallback.
     */
    public static void showCommonSceneDialog(final Context context, final DialogSceneBean bean, final DialogSceneCallback callback) {
        // Only the positive text gets a default. A missing negativeText hides the negative button.
        String positive = TextUtils.isEmpty(bean.positiveText) ? "确定" : bean.positiveText;
        final Holder holder = buildDialog(context, sceneTitle(bean), sceneContent(bean), bean.negativeText, positive);
        // The button is enabled for every scene except the hold. In the hold it is enabled only
        // when dialogBoolean is set or forceList is empty: with three options and dialogBoolean
        // false, it stays disabled until forceRechargeSuccess. forceList is evaluated only for the
        // hold scene, because the || stops at the first true term.
        holder.positive.setEnabled(bean.sceneEnum != DialogSceneEnum.FORCIBLY_RECHARGE || bean.dialogBoolean || bean.forceList.isEmpty());
        // Replaces buildDialog's dismiss-only listener, so the dismiss is done here before the
        // callback.
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.positive(false);
            }
        });
        holder.negative.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.negative();
            }
        });
        holder.close.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.close();
            }
        });
        // Adds one row per recharge option, for example "30 元". Tapping a row does not dismiss the
        // dialog, and index is the option's position in forceList.
        if (bean.sceneEnum == DialogSceneEnum.FORCIBLY_RECHARGE) {
            for (int i = 0; i < bean.forceList.size(); i++) {
                final int index = i;
                TextView row = addRow(context, holder, bean.forceList.get(i).rechargeMoney + " 元");
                row.setOnClickListener(v -> {
                    if (sRechargeCallback != null) {
                        sRechargeCallback.recharge(index, 1);
                    }
                });
            }
        }
        // The statics are cleared only if they still point at this dialog. A newer scene dialog
        // registered before this one closes keeps its registration.
        holder.dialog.setOnDismissListener(dialog -> {
            if (sCommonSceneDialog == holder.dialog) {
                sCommonSceneDialog = null;
                sCommonSceneBean = null;
            }
        });
        // Registered before show. If show skips a finishing activity, the isShowing checks stop
        // the update methods from touching its views.
        sCommonSceneDialog = holder.dialog;
        sCommonSceneBean = bean;
        show(context, holder);
    }

    /**
     * Null when no scene dialog is registered.
     */
    public static Dialog getCommonSceneDialog() {
        return sCommonSceneDialog;
    }

    /**
     * 通知弹窗
     */
    public static void showCommonNoticeDialog(Context context, DialogSceneBean bean, final DialogNoticeCallback callback) {
        // Falls back to the scene title. This dialog is not registered in the statics, so the
        // countdown methods never change it.
        String title = TextUtils.isEmpty(bean.noticeTitle) ? sceneTitle(bean) : bean.noticeTitle;
        String positive = TextUtils.isEmpty(bean.positiveText) ? "确定" : bean.positiveText;
        final Holder holder = buildDialog(context, title, sceneContent(bean), bean.negativeText, positive);
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.positive();
            }
        });
        // One listener serves the cancel button and the close mark.
        View.OnClickListener negative = v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.negative();
            }
        };
        holder.negative.setOnClickListener(negative);
        holder.close.setOnClickListener(negative);
        show(context, holder);
    }
    //endregion

    //region 霸机（充值保留机位）
    public static void setRechargeCallback(ForceRechargeCallback callback) {
        sRechargeCallback = callback;
    }

    public static void setContinueCatchListener(continueCatchListener listener) {
        sContinueCatchListener = listener;
    }

    /**
     * Starts the hold: the scene dialog on screen shows the hold time.
     */
    public static void updateForceRecharge(int forceTime) {
        // Example: forceTime 30 sets the content to "充值后可继续游戏 30s".
        updateSceneTime(forceTime, "充值后可继续游戏 ");
    }

    /**
     * 霸机倒计时
     */
    public static void updateForceTime(Context context, int forceTime, boolean isRechargeSuccess) {
        // The prefix depends on isRechargeSuccess: with forceTime 12 and a successful recharge,
        // the content reads "充值成功，继续游戏 12s".
        updateSceneTime(forceTime, isRechargeSuccess ? "充值成功，继续游戏 " : "充值后可继续游戏 ");
        // At zero the dialog is dismissed. Its dismiss listener then clears the scene statics, so
        // later ticks find no dialog.
        if (forceTime == 0 && sCommonSceneDialog != null && sCommonSceneDialog.isShowing()) {
            sCommonSceneDialog.dismiss();
        }
    }

    /**
     * After a paid hold, the positive button of the scene dialog continues the game.
     */
    public static void forceRechargeSuccess(int forceTime) {
        // Unlike the timer updates, this block runs whenever a scene dialog is registered, whether
        // it is showing or not.
        updateSceneTime(forceTime, "充值成功，继续游戏 ");
        if (sCommonSceneDialog != null) {
            TextView positive = sCommonSceneDialog.findViewById(R.id.tv_dlg_positive);
            positive.setEnabled(true);
            positive.setVisibility(View.VISIBLE);
            positive.setText("继续抓");
            // This listener replaces the scene callback's listener and does not dismiss the
            // dialog.
            positive.setOnClickListener(v -> {
                if (sContinueCatchListener != null) {
                    sContinueCatchListener.continueCatch();
                }
            });
        }
    }

    /**
     * 弹窗倒计时（游戏结果、推币充值等待）
     */
    public static void updateCountdown(Context context, int time, boolean isForceRechargeWating, boolean isPushRechargeWaiting) {
        // The bean's time is updated even when the dialog is not showing.
        if (sCommonSceneBean != null) {
            sCommonSceneBean.time = time;
        }
        if (sCommonSceneDialog != null && sCommonSceneDialog.isShowing()) {
            TextView negative = sCommonSceneDialog.findViewById(R.id.tv_dlg_negative);
            if (negative.getVisibility() == View.VISIBLE && sCommonSceneBean != null && !TextUtils.isEmpty(sCommonSceneBean.negativeText)) {
                // The label is rebuilt from the bean's base text on every tick, so suffixes never
                // pile up: negativeText "取消" at time 5 shows "取消(5s)".
                negative.setText(sCommonSceneBean.negativeText + "(" + time + "s)");
            }
            // At zero the dialog closes unless either waiting flag is set. Either flag keeps it
            // open while a hold or push-coin recharge is pending.
            if (time == 0 && !isForceRechargeWating && !isPushRechargeWaiting) {
                sCommonSceneDialog.dismiss();
            }
        }
    }

    /**
     * The content view is made visible because a scene whose content was empty started with it
     * hidden.
     */
    private static void updateSceneTime(int time, String prefix) {
        if (sCommonSceneBean != null) {
            sCommonSceneBean.time = time;
        }
        if (sCommonSceneDialog != null && sCommonSceneDialog.isShowing()) {
            TextView content = sCommonSceneDialog.findViewById(R.id.tv_dlg_content);
            content.setText(prefix + time + "s");
            content.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region 规则说明
    public static void showExchangeRuleDialog(Context context) {
        // Each rule dialog passes an empty negative text, which hides that button; the positive
        // keeps buildDialog's dismiss-only listener.
        show(context, buildDialog(context, "兑换规则", "娃娃可兑换成游戏币或元气，兑换后不可撤销。", "", "知道了"));
    }

    public static void showLotteryRuleDialog(Context context) {
        show(context, buildDialog(context, "抽奖规则", "按活动页面说明参与抽奖，中奖结果以系统通知为准。", "", "知道了"));
    }

    public static void showRewaldsDispatchRuleDialog(Context context) {
        show(context, buildDialog(context, "发货规则", "奖品满足发货条件后可申请发货，发货后可在记录中查看物流。", "", "知道了"));
    }

    public static void showPushCoinRuleDialog(GrabDollDetailActivity context) {
        show(context, buildDialog(context, "推币规则", "投币推动平台上的币，掉落的币计入您的账户。", "", "知道了"));
    }

    public static void showFirstInRechargeDialog(Context context) {
        show(context, buildDialog(context, "充值说明", "充值金额实时到账，如遇问题请联系客服。", "", "知道了"));
    }

    public static void showWelfareDialog(Context context) {
        show(context, buildDialog(context, "福利", "完成每日任务可领取更多福利。", "", "知道了"));
    }

    /**
     * 客服：1 为个人机器客服，其它为普通客服；点击确定加入QQ群
     */
    public static void showCustomServiceDialog(final Context context, int type) {
        // Type 1 selects the personal-machine text, and any other value selects the general one.
        // Joining uses the QQ group key from UserUtils.
        final Holder holder = buildDialog(context, "联系客服", type == 1 ? "个人机器相关问题请加入客服QQ群" : "遇到问题请加入客服QQ群", "取消", "加入");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            SystemUtil.joinQQGroup(context, UserUtils.getQQGroupKey(context));
        });
        show(context, holder);
    }

    public static void showSignSuccessDialog(Context context, int amount, final SignCallback callback) {
        // Example: amount 20 shows "获得 20 币". signConfirm runs after the dismiss.
        final Holder holder = buildDialog(context, "签到成功", "获得 " + amount + " 币", "", "知道了");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.signConfirm();
            }
        });
        show(context, holder);
    }

    public static void showVipLevelDiaog(BaseActivity context, int level, final WatchVipLevelCallback callback) {
        // Example: level 3 shows "恭喜升级到 VIP3". Closing calls nothing.
        final Holder holder = buildDialog(context, "会员升级", "恭喜升级到 VIP" + level, "关闭", "查看特权");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.watchVip();
            }
        });
        show(context, holder);
    }

    /**
     * 发货状态：已发货时显示物流单号
     */
    public static void showDollDispatchStatusDialog(Context context, boolean isDoll, String consigneeName, String consigneePhone,
                                                    String consigneeAddress, int status, String trackingNumber, String orderNumber) {
        // Null name, phone or address print as empty. The order and tracking lines are added only
        // when non-empty, each on its own line.
        StringBuilder content = new StringBuilder();
        content.append("收货人：").append(consigneeName == null ? "" : consigneeName).append('\n');
        content.append("电话：").append(consigneePhone == null ? "" : consigneePhone).append('\n');
        content.append("地址：").append(consigneeAddress == null ? "" : consigneeAddress);
        if (!TextUtils.isEmpty(orderNumber)) {
            content.append('\n').append("订单号：").append(orderNumber);
        }
        if (!TextUtils.isEmpty(trackingNumber)) {
            content.append('\n').append("物流单号：").append(trackingNumber);
        }
        // Status 2 gives the shipped title; any other status, such as 1, gives the pending title.
        show(context, buildDialog(context, status == 2 ? "已发货" : "待发货", content, "", "知道了"));
    }
    //endregion

    //region 广告、大神、红包
    /**
     * 广告弹窗：显示第一个广告，点击后跳转其链接
     */
    public static Dialog showAdvertDialog(final Context context, List<ADBannerBean> beanList, final DialogNoticeCallback callback) {
        // Only the first banner is used. A null or empty list hides the title, and the positive
        // button then only calls the callback.
        final ADBannerBean adBean = beanList == null || beanList.isEmpty() ? null : beanList.get(0);
        final Holder holder = buildDialog(context, adBean == null ? "" : adBean.bannerTitle, "", "关闭", "去看看");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (adBean != null) {
                // Copies the link and title into a BannerBean so that IntentUtil.skipAction can
                // open it.
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = adBean.bannerLinkUrl;
                bannerBean.bannerTitle = adBean.bannerTitle;
                IntentUtil.skipAction(context, bannerBean, false);
            }
            if (callback != null) {
                callback.positive();
            }
        });
        return show(context, holder);
    }

    public static Dialog showDashenDialog(Context context, DaShenNoticeEntity.DataBean bean, final DaShenCallback callback) {
        // Example: rank 3 and rankAmount 100 give "上榜第 3 名，获得 100 币".
        String content = "上榜第 " + bean.rank + " 名，获得 " + bean.rankAmount + " 币";
        final Holder holder = buildDialog(context, "大神榜", content, "", "知道了");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                if (bean.rankType == 0) {
                    callback.incomeList();
                } else {
                    callback.lastList();
                }
            }
        });
        return show(context, holder);
    }

    public static Dialog showRedPacketDialog(Context context, final ReceiveRedpacketCallback callback) {
        // The dialog is dismissed before receiveSuccess runs.
        final Holder holder = buildDialog(context, "红包", "您有一个红包待领取", "", "领取");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.receiveSuccess();
            }
        });
        return show(context, holder);
    }

    public static void showRedPacketResultDialog(Context context, int count, int money, final RedPackedtResultCallback callback) {
        // Example: count 5 and money 20 give "抢到 5 个红包，共 20 币". The close button and the close
        // mark both report close().
        final Holder holder = buildDialog(context, "红包雨结果", "抢到 " + count + " 个红包，共 " + money + " 币", "关闭", "去抓娃娃");
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.goToCatch();
            }
        });
        View.OnClickListener close = v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.close();
            }
        };
        holder.negative.setOnClickListener(close);
        holder.close.setOnClickListener(close);
        show(context, holder);
    }
    //endregion

    //region 输入弹窗
    public static Dialog showSendDanmuDialog(Context context, List<String> quickList, final SendCallback callback) {
        final Holder holder = buildDialog(context, "发弹幕", "", "", "发送");
        final EditText editText = addInput(context, holder, "说点什么吧", InputType.TYPE_CLASS_TEXT);
        if (quickList != null) {
            // Each quick phrase becomes a row that sends its own text at once, leaving the input
            // untouched and the dialog open.
            for (final String quick : quickList) {
                TextView row = addRow(context, holder, quick);
                row.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.sendDanmu(quick, editText);
                    }
                });
            }
        }
        // Sends the raw text, which is not trimmed and may be empty.
        holder.positive.setOnClickListener(v -> {
            if (callback != null) {
                callback.sendDanmu(editText.getText().toString(), editText);
            }
        });
        return show(context, holder);
    }

    public static Dialog showSendNimMsgDialog(BaseActivity context, DanmuContentBean bean, final SendCallback callback) {
        // With a null bean, the title and the quoted content are both empty and hidden.
        final Holder holder = buildDialog(context, bean == null ? "" : "回复 " + bean.nickName, bean == null ? "" : bean.content, "", "发送");
        final EditText editText = addInput(context, holder, "说点什么吧", InputType.TYPE_CLASS_TEXT);
        // BaseDanmuLayout finds the input and, for a voice message, its play progress by id.
        editText.setId(R.id.et_content);
        // For an audio message, a 60×19 dp progress view is placed at index 0, above the input.
        if (bean != null && bean.imMessage != null && bean.imMessage.getMsgType() == MsgTypeEnum.audio) {
            VoicePlayProgressView progress = new VoicePlayProgressView(context);
            progress.setId(R.id.voice_process_view);
            holder.extra.addView(progress, 0, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 19)));
        }
        holder.positive.setOnClickListener(v -> {
            if (callback != null) {
                callback.sendDanmu(editText.getText().toString(), editText);
            }
        });
        return show(context, holder);
    }

    public static void showSendNimMsgWithDialog(BaseActivity context, DanmuContentBean bean, final SendWithDialogCallback callback) {
        // Like showSendNimMsgDialog, but with no voice view. The callback also gets the dialog,
        // and nothing is returned.
        final Holder holder = buildDialog(context, bean == null ? "" : "回复 " + bean.nickName, bean == null ? "" : bean.content, "", "发送");
        final EditText editText = addInput(context, holder, "说点什么吧", InputType.TYPE_CLASS_TEXT);
        holder.positive.setOnClickListener(v -> {
            if (callback != null) {
                callback.sendDanmu(editText.getText().toString(), editText, holder.dialog);
            }
        });
        show(context, holder);
    }

    public static Dialog showInputInvitationCodeDialog(Context context, final InvitationCallBack callBack) {
        final Holder holder = buildDialog(context, "输入邀请码", "", "取消", "确定");
        final EditText editText = addInput(context, holder, "请输入邀请码", InputType.TYPE_CLASS_TEXT);
        holder.positive.setOnClickListener(v -> {
            // A blank code shows a toast and returns early, so the dialog stays open for another
            // try.
            String code = editText.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toaster.toast("请输入邀请码");
                return;
            }
            holder.dialog.dismiss();
            if (callBack != null) {
                callBack.invitationCode(code);
            }
        });
        return show(context, holder);
    }

    public static Dialog showCertificationDialog(Context context, final CertificationCallback callback) {
        final Holder holder = buildDialog(context, "实名认证", "", "取消", "提交");
        final EditText name = addInput(context, holder, "请输入真实姓名", InputType.TYPE_CLASS_TEXT);
        final EditText idCard = addInput(context, holder, "请输入身份证号", InputType.TYPE_CLASS_TEXT);
        holder.positive.setOnClickListener(v -> {
            String nameText = name.getText().toString().trim();
            String idText = idCard.getText().toString().trim();
            // If either field is blank after trimming, the dialog stays open.
            if (TextUtils.isEmpty(nameText) || TextUtils.isEmpty(idText)) {
                Toaster.toast("请填写完整信息");
                return;
            }
            holder.dialog.dismiss();
            if (callback != null) {
                callback.certification(nameText, idText);
            }
        });
        View.OnClickListener cancel = v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.cancel();
            }
        };
        holder.negative.setOnClickListener(cancel);
        holder.close.setOnClickListener(cancel);
        return show(context, holder);
    }

    /**
     * 绑定手机号：获取验证码，再用验证码绑定
     */
    public static void showBindPhoneDialog(final Context context, DialogSceneBean bean, final BindPhoneCallback callback) {
        final Holder holder = buildDialog(context, "验证手机号", "", "取消", "确定");
        final EditText phone = addInput(context, holder, "请输入手机号", InputType.TYPE_CLASS_PHONE);
        // Prefilled only when the bean carries a non-empty phone number.
        if (bean != null && !TextUtils.isEmpty(bean.phoneNum)) {
            phone.setText(bean.phoneNum);
        }
        final EditText code = addInput(context, holder, "请输入验证码", InputType.TYPE_CLASS_NUMBER);
        // The row itself is handed to getVerficode together with the phone number.
        final TextView sendCode = addRow(context, holder, "获取验证码");
        sendCode.setOnClickListener(v -> {
            String phoneText = phone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneText)) {
                Toaster.toast("请输入手机号");
                return;
            }
            SystemAPI.getVerficode(context, phoneText, sendCode);
        });
        holder.positive.setOnClickListener(v -> {
            String phoneText = phone.getText().toString().trim();
            String codeText = code.getText().toString().trim();
            if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(codeText)) {
                Toaster.toast("请输入手机号和验证码");
                return;
            }
            // Dismissing and bindSuccess happen only inside the callback given to bindPhoneNum.
            // Until it runs, the dialog stays open.
            SystemAPI.bindPhoneNum(context, phoneText, codeText, () -> {
                holder.dialog.dismiss();
                if (callback != null) {
                    callback.bindSuccess();
                }
            });
        });
        View.OnClickListener cancel = v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.cancle();
            }
        };
        holder.negative.setOnClickListener(cancel);
        holder.close.setOnClickListener(cancel);
        show(context, holder);
    }
    //endregion

    //region 选择弹窗
    /**
     * 选择充值券：最后一行表示不使用
     */
    public static Dialog showRechargeTicketDialog(Context context, List<RechargeTypeListEntity.DataBean.CardModelsBean> ticketList,
                                                  int checkedPosition, boolean isLandscape, final ChooseTicketCallback callback) {
        // No content and no buttons are shown, so only the rows and the close mark can close this
        // dialog.
        final Holder holder = buildDialog(context, "选择优惠券", "", "", "");
        int size = ticketList == null ? 0 : ticketList.size();
        for (int i = 0; i < size; i++) {
            final int position = i;
            // The last entry is always labelled "no ticket", whatever its name. With size 3, rows
            // 0 and 1 use cardConfigName and row 2 reads "不使用优惠券".
            String text = i < size - 1 ? ticketList.get(i).cardConfigName : "不使用优惠券";
            // The checked row gets a check mark. A checkedPosition outside 0..size-1 marks no row.
            TextView row = addRow(context, holder, (i == checkedPosition ? "✓ " : "") + text);
            row.setOnClickListener(v -> {
                holder.dialog.dismiss();
                if (callback != null) {
                    callback.chooseTicket(position);
                }
            });
        }
        return show(context, holder);
    }

    public static void showAppealReasonDialog(Context context, List<AppealListEntity.DataBean> list, final AppealResonCallBack callBack) {
        // Each row shows the bean's type text. A null list leaves only the cancel button and the
        // close mark.
        final Holder holder = buildDialog(context, "选择申诉原因", "", "取消", "");
        if (list != null) {
            for (final AppealListEntity.DataBean bean : list) {
                TextView row = addRow(context, holder, bean.type);
                row.setOnClickListener(v -> {
                    holder.dialog.dismiss();
                    if (callBack != null) {
                        callBack.resonCallBack(bean);
                    }
                });
            }
        }
        show(context, holder);
    }

    /**
     * 充值失败申诉：填写原因后提交
     */
    public static void showRechargeFaildDialog(Context context, final ReasonCallback callback) {
        final Holder holder = buildDialog(context, "充值遇到问题？", "充值未到账可提交申诉", "没有问题", "提交申诉");
        final EditText reason = addInput(context, holder, "请描述遇到的问题", InputType.TYPE_CLASS_TEXT);
        // The trimmed reason is sent even when empty; this dialog does not check it.
        holder.positive.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.positive(true, reason.getText().toString().trim());
            }
        });
        holder.negative.setOnClickListener(v -> {
            holder.dialog.dismiss();
            if (callback != null) {
                callback.positive(false, "");
            }
        });
        show(context, holder);
    }
    //endregion

    //region 分享
    public static void showShareBoardDialog(Activity context, ShareContentBean shareContentBean) {
        // Both share methods hand their arguments straight to ShareDialogUtils.
        ShareDialogUtils.showShareBoardDialog(context, shareContentBean);
    }

    public static void showNewShareDialog(Context context, String title, String content, ShareContentBean shareContentBean) {
        ShareDialogUtils.showNewShareDialog(context, title, content, shareContentBean);
    }
    //endregion

    //region 送礼
    /**
     * 赠送娃娃：先取可赠送的娃娃，再弹出选择（GiftableDollsSubscriber）
     */
    public static void showGiveGiftDialog(BaseActivity context, PersonalInfoResultBean resultBean) {
        // Asks for the first page of up to 100 records, with isSend "0". ApiConfig.getParamMap
        // turns these into the request body.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "100");
        paramsMap.put("isSend", "0");
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);
        // The subscription is registered with the activity through addSubscribe.
        context.addSubscribe(HttpFactory.getHttpApi().myDollList(bodyMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new GiftableDollsSubscriber(context, resultBean)));
    }

    /**
     * Handles the doll-list response for gifting: keeps the giftable records and shows a bottom sheet
     * to pick one.
     */
    private static class GiftableDollsSubscriber extends BaseSubscriber<ResponseBody> {
        final BaseActivity context;
        final PersonalInfoResultBean resultBean;

        GiftableDollsSubscriber(final BaseActivity context, final PersonalInfoResultBean resultBean) {
            this.context = context;
            this.resultBean = resultBean;
        }

        @Override
        protected void onDone(final String json) {
            // Nothing is shown if the activity is finishing, since a dialog there has no live window
            // to attach to.
            if (!this.context.isFinishing()) {
                // Gson parses the raw response string into the doll-list entity.
                final MyDollListEntity dollList = new Gson().fromJson(json, MyDollListEntity.class);
                // A null or empty record list ends in the same "nothing to give" toast as a list where
                // every record is filtered out.
                if (dollList.data.grabRecordModelList != null && dollList.data.grabRecordModelList.size() > 0) {
                    final List<MyDollListEntity.DataBean.GrabRecordModelListBean> canSends = new ArrayList<MyDollListEntity.DataBean.GrabRecordModelListBean>();
                    for (int i = 0; i < dollList.data.grabRecordModelList.size(); ++i) {
                        final MyDollListEntity.DataBean.GrabRecordModelListBean bean = dollList.data.grabRecordModelList.get(i);
                        // Only records with isCard 4 or 0 are offered; if none qualify, the toast
                        // replaces the dialog.
                        if (bean.isCard == 4 || bean.isCard == 0) {
                            canSends.add(bean);
                        }
                    }
                    if (canSends.isEmpty()) {
                        Toaster.toast(context.getString(R.string.personal_info_give_gift_no_tip));
                        return;
                    }
                    // The picker is a plain Dialog without the base style, unlike buildDialog.
                    final Dialog dlg = new Dialog(context);
                    final View v = View.inflate(context, R.layout.dialog_give_gift, null);
                    final RecyclerView rcv = (RecyclerView)v.findViewById(R.id.rcv);
                    final TextView txtGive = (TextView)v.findViewById(R.id.txt_give);
                    final TextView txtName = (TextView)v.findViewById(R.id.txt_name);
                    // Give stays disabled until the adapter reports a checked item; unchecking clears
                    // the name and disables it again.
                    txtGive.setEnabled(false);
                    // The records scroll sideways.
                    rcv.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                    final GiveGiftAdapter adapter = new GiveGiftAdapter();
                    rcv.setAdapter(adapter);
                    RcvUtils.closeItemChangeAnimations(rcv);
                    adapter.setOnCheckedChangeListener(item -> {
                        if (item.isChecked) {
                            txtName.setText(item.goodsName);
                            txtGive.setEnabled(true);
                        }
                        else {
                            txtName.setText("");
                            txtGive.setEnabled(false);
                        }
                    });
                    txtGive.setOnClickListener(view -> {
                        final MyDollListEntity.DataBean.GrabRecordModelListBean item = adapter.getCheckedItem();
                        // No checked item means the click does nothing and the picker stays open.
                        if (item != null) {
                            // The picker closes before the confirmation opens, so only one dialog is
                            // on screen.
                            dlg.dismiss();
                            // The confirmation gets the receiver's id, nickname and portrait, the
                            // doll name, and a callback that holds the chosen record.
                            ComDlgUtils.showSendGiftDialog(this.context, this.resultBean.userId, item.goodsName, this.resultBean.nickName, this.resultBean.portrait, new SendGiftConfirmCallback(this.context, this.resultBean, item));
                        }
                    });
                    // Full screen width is applied before the content view and window settings.
                    ComDlgUtils.setDlgComAttributes(dlg, false, SystemUtil.getScreenWidth(this.context));
                    dlg.setContentView(v);
                    final Window dlgWindow = dlg.getWindow();
                    dlgWindow.setWindowAnimations(R.style.BottomSheetDialog);
                    dlgWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    final WindowManager.LayoutParams lp = dlgWindow.getAttributes();
                    // With full screen width set above, the dialog sits as a bottom sheet.
                    lp.gravity = Gravity.BOTTOM;
                    dlg.setCancelable(true);
                    dlg.setCanceledOnTouchOutside(true);
                    // The data is set only after the check listener is wired, so no selection
                    // event is missed.
                    adapter.setData(canSends);
                    dlg.show();
                }
                else {
                    Toaster.toast(this.context.getString(R.string.personal_info_give_gift_no_tip));
                }
            }
        }
    }

    /**
     * Runs when the send-gift confirmation reports back, carrying the record the user picked so the
     * send uses that same item.
     */
    private static class SendGiftConfirmCallback implements Handler.Callback {
        final BaseActivity context;
        final PersonalInfoResultBean resultBean;
        final MyDollListEntity.DataBean.GrabRecordModelListBean item;

        SendGiftConfirmCallback(BaseActivity context, PersonalInfoResultBean resultBean, MyDollListEntity.DataBean.GrabRecordModelListBean item) {
            this.context = context;
            this.resultBean = resultBean;
            this.item = item;
        }

        @Override
        public boolean handleMessage(Message message) {
            // Only a message.obj equal to "checked" gives true; any other value, including null, gives
            // false.
            DialogUtils.userSendDoll(this.context, this.resultBean.userId, this.resultBean.accId, "checked".equals(message.obj), String.valueOf(this.item.grabId), this.item.thumb, this.item.goodsName);
            return false;
        }
    }

    /**
     * 用户赠送娃娃；isGroup 时同步到动态
     */
    public static void userSendDoll(final BaseActivity context, String receiveUserId, String accId, boolean isGroup,
                                    String grabId, String imgUrl, String goodsName) {
        // The progress dialog is hidden in both onDone and onFailed.
        context.showProgressDialog();
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        // isGroup is sent as "1" or "0".
        reqMap.put("isGroup", isGroup ? "1" : "0");
        reqMap.put("grabId", grabId);
        reqMap.put("imgUrl", imgUrl);
        reqMap.put("receiveUserId", receiveUserId);
        Map<String, String> paramMap = ApiConfig.getParamMap(context, reqMap);
        context.addSubscribe(HttpFactory.getHttpApi().userSendDoll(paramMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        context.hideProgressDialog();
                        Toaster.toast("赠送成功！");
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The base failure handling runs first, then the progress dialog is
                        // hidden.
                        super.onFailed(msg);
                        context.hideProgressDialog();
                    }
                }));
    }
    //endregion

    //region 等待、通知
    public static Dialog showWaitingDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_grab_waiting, null);
        setTextOrGone((TextView) view.findViewById(R.id.tv_waiting_msg), message);
        dialog.setContentView(view);
        // Back-button cancel follows the cancelable flag, while a touch outside never cancels.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The previous waiting dialog, if any, is not dismissed here; only the reference is
        // replaced.
        sWaitingDialog = dialog;
        return dialog;
    }

    /**
     * 抓中用户的通知条，显示在标题栏下方
     */
    public static PopupWindow showCatchedUserNoticePopWindow(Context context, CommonTitle title, String nickName, String dollName, int type) {
        TextView textView = new TextView(context);
        textView.setText(nickName + " 抓中了 " + dollName);
        textView.setTextColor(0xFFFFFFFF);
        // White text on black with alpha 0x99, which is 153/255, about 60% opaque.
        textView.setBackgroundColor(0x99000000);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 8);
        // 8 dp of horizontal padding and half that vertically: a density of 3 gives 24 px and 12
        // px.
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown only when the title bar is attached to a window (its token is non-null). Otherwise
        // the popup is returned without being shown.
        if (title != null && title.getWindowToken() != null) {
            popupWindow.showAsDropDown(title);
        }
        return popupWindow;
    }

    /**
     * Closes the dialogs that outlive their screen and drops the hold callbacks.
     */
    public static void onDestroy() {
        // Dismissing fires the scene dialog's own listener, which clears the scene statics. The
        // explicit nulls below also cover a dialog that was registered but not showing.
        if (sCommonSceneDialog != null && sCommonSceneDialog.isShowing()) {
            sCommonSceneDialog.dismiss();
        }
        if (sWaitingDialog != null && sWaitingDialog.isShowing()) {
            sWaitingDialog.dismiss();
        }
        sCommonSceneDialog = null;
        sCommonSceneBean = null;
        sWaitingDialog = null;
        // pushDlgChargeMoney and pushDlgChargeCoin are not reset here.
        sRechargeCallback = null;
        sContinueCatchListener = null;
    }
    //endregion
}
