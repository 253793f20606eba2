/*
 * Drives the countdown shown on game-room dialogs. Most show methods store a seconds count, a
 * dialog built by another dialog helper and an optional expiry callback in static fields, then
 * point the shared handler at one TextView and format string and start ticking. Each tick rewrites
 * that text with the seconds left. When the count runs out, the handler passes the ended dialog to
 * the stored callbacks. Only one countdown exists at a time: a new show call overwrites the shared
 * fields and restarts ticking, and reset stops it and dismisses the current dialog. The
 * machine-error dialog runs its own RxJava interval instead of the handler.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import android.app.Activity;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.arcadegame.utils.ArcadeDlgUtils;
import caltetra.com.coinparty.modular.coinCowGame.utils.CoinCowDlgUtils;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.user.utils.UserDialogUtils;

import rx.Observable;
import rx.Subscriber;

public class CountdownDlgUtils {

    /**
     * Created lazily by getDownHandler. Ticks re-post through this field, so every tick chain runs
     * on the one instance.
     */
    private static CountDownHandler downHandler;
    /**
     * The dialog the running countdown belongs to. Most show calls replace it without this code
     * dismissing the previous one; showCatchForceDlg and showUserSignScuDlg call reset first.
     */
    public static Dialog mDialog;
    /**
     * Seconds left. Each tick displays the value and then decrements it, so a value of zero or
     * less makes the next tick end the countdown; reset sets it to 0.
     */
    public static int countTime;
    /**
     * Called with CALLBACK_NEG when the count expires. The handler clears it before calling, so it
     * fires at most once per countdown.
     */
    public static DialogCallback timeOutCallback;
    /**
     * Receives onBtnMMBack(endedDialog, null, 4) on expiry. Like timeOutCallback, it is cleared
     * before the call.
     */
    public static ComDlgMMBack timeDlgCallBack;

    /**
     * Flag passed to DialogCallback when the countdown expires rather than being answered by a
     * button.
     */
    public static final int CALLBACK_NEG = 0;
    public static final int CALLBACK_POS = 1;

    public interface DialogCallback {
        void callback(int flag);
    }

    //抓取失败弹窗
    public static void showCatchFailDlg(Context con, int time, ComDlgMMBack timeDlgCallBack) {
        // Counts down on tv_right with the retry text. The ComDlgMMBack passed in goes both to the
        // dialog builder and to the expiry path.
        String formatStr = con.getString(R.string.room_count_down_retry);
        countTime = time;
        CountdownDlgUtils.timeDlgCallBack = timeDlgCallBack;
        mDialog = DialogUtils.showCatchFailDlg(con, timeDlgCallBack);
        TextView tvRight = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvRight, formatStr);
        sendMessage();
        mDialog.show();
    }

    /**
     * Non-VIP overload: isVip false and vipLevel -1.
     */
    public static void showPushFailDlg(Context con, int time, OnSingleClickListener clickListener, OnSingleClickListener closeListener, DialogCallback timeCallBack) {
        showPushFailDlg(con, time, false, -1, clickListener, closeListener, timeCallBack);
    }

    //推币失败弹窗
    public static void showPushFailDlg(Context con, int time, boolean isVip, int vipLevel, OnSingleClickListener clickListener, OnSingleClickListener closeListener, DialogCallback timeCallBack) {
        // On expiry, timeCallBack gets CALLBACK_NEG. The click listeners only go to the dialog
        // builder.
        String formatStr = con.getString(R.string.room_count_down_retry);
        countTime = time;
        timeOutCallback = timeCallBack;
        mDialog = DialogUtils.showPushFailDlg(con, isVip, vipLevel, clickListener, closeListener);
        TextView tvRight = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvRight, formatStr);
        sendMessage();
        mDialog.show();
    }

    public static void showPushPoolTimeLessDlg(Context context, ComDlgCallBack callBack) {
        // Fixed 10-second count on the title view. No expiry callback is stored by this method.
        countTime = 10;
        mDialog = PushCoinDlgUtils.showPushPoolTimeLessDlg(context, callBack);
        TextView textMain = mDialog.findViewById(R.id.tv_title);
        getDownHandler().setTextSub(textMain, "@#s");
        sendMessage();
        mDialog.show();
    }

    private static void sendMessage() {
        // Dropping any pending tick first keeps a single tick chain running. The immediate first
        // tick shows the full count at once.
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
    }

    public static void showPushSucDlg(Context con, int time, String num, int userType, boolean isPlay, int cardNum, OnSingleClickListener onSingleClickListener, OnSingleClickListener noCardlistener, DialogCallback timeCallBack) {
        // Passes expire -2 and freeNum -1 to the full overload.
        showPushSucDlg(con, time, num, userType, isPlay, cardNum, -2, -1, onSingleClickListener, noCardlistener, timeCallBack);
    }

    public static void showPushSucDlg(Context con, int time, String num, int userType, boolean isPlay, int cardNum, int expire, int freeNum, OnSingleClickListener onSingleClickListener, OnSingleClickListener noCardlistener, DialogCallback timeCallBack) {
        // While a game is playing, the button shows the start text instead of the retry text.
        String formatStr = isPlay ? con.getString(R.string.fun_playing_start_btn) : con.getString(R.string.room_count_down_retry);
        countTime = time;
        timeOutCallback = timeCallBack;
        mDialog = DialogUtils.showPushSucDlg(con, num, userType, isPlay, cardNum, expire, freeNum, onSingleClickListener, noCardlistener);
        TextView tvRight = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvRight, formatStr);
        sendMessage();
        mDialog.show();
    }

    //抓取超时弹窗
    public static void showCatchForceDlg(Context con, String name, int time, DialogCallback forceCallback, OnSingleClickListener onSingleClickListener, OnSingleClickListener closeBtnListener, OnSingleClickListener payTypeListener,
                                         List<RoomDetailEntity.DataBean.RechargeAmountModelsBean> list, final PayUtils.RechargeListenerWithSourceListener listener) {
        // Clears the previous countdown's callbacks, pending ticks and showing dialog before the
        // forced-recharge dialog takes over.
        reset();
        String formatStr = con.getString(R.string.room_count_down_force);
        countTime = time;
        timeOutCallback = forceCallback;
        mDialog = DollDialogUtils.showDollForceRechargeDlg(con, name, onSingleClickListener, closeBtnListener, payTypeListener, list, listener);
        TextView tvRight = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvRight, formatStr);
        sendMessage();
        mDialog.show();
    }

    //倒计时
    public static void setStartForceDlg(int time) {
        // Only retargets a dialog that is already showing. It moves the counted text to
        // tv_force_time with the recharge format and restarts from time, while the stored
        // timeOutCallback stays in place.
        if (mDialog != null && mDialog.isShowing()) {
            String formatStr = ApplicationEntrance.getInstance().getString(R.string.room_count_down_recharge);
            countTime = time;
            TextView tvForCeTime = mDialog.findViewById(R.id.tv_force_time);
            getDownHandler().setTextSub(tvForCeTime, formatStr);
            getDownHandler().removeMessages(MSG_COUNT_TIME);
            sendMessage();
        }
    }

    public static void showForceChargeSuc(Context con, int time, OnSingleClickListener onSingleClickListener, OnSingleClickListener closeBtnListener,
                                          DialogCallback forceCallback) {
        // Same flow as the other show methods, with the continue-catching text on tv_right.
        String formatStr = con.getString(R.string.room_count_down_catch_continue);
        countTime = time;
        timeOutCallback = forceCallback;
        mDialog = DollDialogUtils.showForceChargeSuc(con, onSingleClickListener, closeBtnListener);
        TextView tvForCeTime = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvForCeTime, formatStr);
        sendMessage();
        mDialog.show();
    }

    public static Dialog showCatchSucDlg(Context con, String num, int time, ComDlgMMBack timeCallBack) {
        String formatStr = con.getString(R.string.room_count_down_retry);
        countTime = time;
        timeDlgCallBack = timeCallBack;
        // The dialog is shown here and also returned, so the caller can keep a handle to it.
        mDialog = DollDialogUtils.showCatchSucDlg(con, num, timeCallBack);
        TextView tvRight = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvRight, formatStr);
        sendMessage();
        mDialog.show();
        return mDialog;
    }

    //房间内充值
    public static Dialog showRoomRechargeDlg(Activity con, String name, String payNumType, int time, String renewalCNum, boolean isDoll, RechargeTypeListEntity.DataBean payTypeInfo, PayUtils.RechargeListenerWithSourceListener onVipRechargeListener) {
        String formatStr = con.getString(R.string.room_count_down_recharge);
        countTime = time;
        // Neither shows the dialog nor stores an expiry callback; the caller must call show.
        mDialog = DollDialogUtils.showRoomRechargeDlg(con, name, payNumType, renewalCNum, isDoll, payTypeInfo, false, onVipRechargeListener);
        TextView tvContent = mDialog.findViewById(R.id.tv_down_time_tip);
        // The countdown starts only if the layout contains tv_down_time_tip; otherwise countTime
        // is set but no tick is sent.
        if (tvContent != null) {
            tvContent.setVisibility(View.VISIBLE);
            getDownHandler().setTextSub(tvContent, formatStr);
            sendMessage();
        }
        return mDialog;
    }

    public static void showCoinCowSucDlg(Context con, String num, boolean isClick, OnSingleClickListener onSingleClickListener, OnSingleClickListener noCardlistener, DialogCallback timeCallBack) {
        String formatStr = isClick ? con.getString(R.string.devil_room_count_know) : con.getString(R.string.room_count_down_retry);
        // Fixed 8 seconds. isClick switches the button text between the acknowledge text and the
        // retry text.
        countTime = 8;
        timeOutCallback = timeCallBack;
        mDialog = CoinCowDlgUtils.showCoinCowSucDlg(con, num, isClick, onSingleClickListener, noCardlistener);
        TextView tvPosition = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvPosition, formatStr);
        sendMessage();
        mDialog.show();
    }

    /**
     * 恶魔城堡
     */
    public static Dialog showDevilDeplaneDlg(Context con, int isVIP, boolean isWlanQR, OnSingleClickListener onSingleClickListener, DialogCallback timeCallBack) {
        String formatStr = con.getString(R.string.devil_room_count_know);
        // Fixed 5 seconds with the acknowledge text on tv_right.
        countTime = 5;
        timeOutCallback = timeCallBack;
        mDialog = DevilDialogUtils.showDeplaneDlg(con, isVIP, onSingleClickListener);
        TextView tvRight = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(tvRight, formatStr);
        sendMessage();
        mDialog.show();
        return mDialog;
    }

    //签到
    public static Dialog showUserSignScuDlg(Context con, String num, boolean isClick) {
        // A count still running is stopped, and its dialog dismissed, before the 3-second count
        // starts. No TextView is attached by this method.
        if (countTime > 0) reset();
        countTime = 3;
        mDialog = UserDialogUtils.showUserSignScuDlg(con, num, isClick);
        // Ticks start only when the builder returned a dialog. The dialog is not shown here.
        if (mDialog != null) {
            sendMessage();
        }
        return mDialog;
    }

    //充值成功
    public static Dialog showRechargeSucDlg(Context con, int time, int money, boolean isRecharge) {
        String formatStr = isRecharge ? con.getString(R.string.recharge_suc_num) : con.getString(R.string.exchange_suc_num);
        countTime = time;
        // The dialog is returned unshown, and no expiry callback is stored.
        mDialog = RechargeDlgUtils.showRechargeSucDlg(con, money, isRecharge, null);
        TextView txtPosition = mDialog.findViewById(R.id.tv_right);
        getDownHandler().setTextSub(txtPosition, formatStr);
        sendMessage();
        return mDialog;
    }

    //街机一般场倒计时弹窗
    public static Dialog couponCowTimeEndDlg(Context con, String roomName, boolean isVIP, ComDlgMMBack timeCallBack) {
        // Defaults to 2. When the callback is a ComParamDlgBack with a non-empty param, the second
        // field after splitting param on the "@#" separator is parsed instead. For example, a
        // param of "x@#1" gives type 1, which selects coupon_num_out_dlg_pos.
        int type = 2;
        if (timeCallBack instanceof ComParamDlgBack && !TextUtils.isEmpty(((ComParamDlgBack) timeCallBack).param)) {
            String param = ((ComParamDlgBack) timeCallBack).param;
            type = NumberUtils.getIntValue(param.split("@#")[1]);
        }
        final String formatStrNor = con.getString(R.string.coupon_nor_out_dlg_neg);
        // VIP dialogs count on the positive text, time-out for type 2 and count-out otherwise.
        // Other dialogs count on the negative text.
        String formatStr = isVIP ? (con.getString((type == 2) ? R.string.coupon_time_out_dlg_pos : R.string.coupon_num_out_dlg_pos)) : formatStrNor;
        countTime = 5;
        timeDlgCallBack = timeCallBack;
        mDialog = ArcadeDlgUtils.couponTimeEndDlg(con, roomName, isVIP, timeCallBack);
        // The counted view follows the same choice: the right button for VIP, the left button
        // otherwise.
        TextView tv = mDialog.findViewById(isVIP ? R.id.tvRight : R.id.tvLeft);
        getDownHandler().setTextSub(tv, formatStr);
        sendMessage();
        return mDialog;
    }

    //街机恶魔城堡倒计时弹窗
    public static Dialog couponDevilTimeEndDlg(Context con, String roomName, boolean isVIP, ComDlgMMBack timeCallBack) {
        // Always counts on the left button with the devil-castle text, whatever isVIP is.
        final String formatStr = con.getString(R.string.coupon_time_devil_out_dlg_neg);
        countTime = 5;
        timeDlgCallBack = timeCallBack;
        mDialog = ArcadeDlgUtils.couponTimeEndDlg(con, roomName, isVIP, timeCallBack);
        TextView tv = mDialog.findViewById(R.id.tvLeft);
        getDownHandler().setTextSub(tv, formatStr);
        sendMessage();
        return mDialog;
    }

    private static final int MSG_COUNT_TIME = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that first calls this, so tick
     * messages run on that thread.
     */
    public static CountDownHandler getDownHandler() {
        if (downHandler == null) {
            downHandler = new CountDownHandler();
        }
        return downHandler;
    }

    /**
     * Holds two independent targets, main and sub. Each tick fills in every target that has both a
     * view and a non-empty format; the show methods in this file only set the sub target.
     */
    private static class CountDownHandler extends Handler {
        private TextView mTextMain;
        private TextView mTextSub;
        private String formatStrMain, formatStrSub;

        public void setTextMain(TextView mTextMain, String formatStr) {
            this.mTextMain = mTextMain;
            this.formatStrMain = formatStr;
        }

        public void setTextSub(TextView mTextSub, String formatStr) {
            this.mTextSub = mTextSub;
            this.formatStrSub = formatStr;
        }

        /**
         * Drops the view and format references so that later ticks write into no stale view.
         */
        public void reSet() {
            this.mTextMain = null;
            this.mTextSub = null;
            this.formatStrMain = null;
            this.formatStrSub = null;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_TIME: {
                    // Example: countTime 3 shows 3, then 2, then 1, one second apart. The next
                    // tick finds 0 and takes the expiry branch.
                    if (countTime > 0) {
                        if (mTextMain != null && !StringUtil.isEmpty(formatStrMain)) {
                            // Replaces every occurrence of the placeholder constant with the
                            // number. The result is parsed as HTML, so format strings may carry
                            // markup.
                            String newStr = formatStrMain.replace(Constans.BARRAGE_SPLITE_REGEX, countTime + "");
                            mTextMain.setText(Html.fromHtml(newStr));
                        }
                        if (mTextSub != null && !StringUtil.isEmpty(formatStrSub)) {
                            String newStr = formatStrSub.replace(Constans.BARRAGE_SPLITE_REGEX, countTime + "");
                            mTextSub.setText(Html.fromHtml(newStr));
                        }
                        countTime--;
                        // Re-posts through the static field rather than this, which is the same
                        // instance once getDownHandler has run.
                        downHandler.sendEmptyMessageDelayed(MSG_COUNT_TIME, 1000);
                    } else {
                        // Snapshots the dialog and callbacks and clears the fields before calling
                        // out. A callback that starts a new countdown can then store its own
                        // callbacks without losing them.
                        Dialog endedDialog = mDialog;
                        DialogCallback outCallback = timeOutCallback;
                        ComDlgMMBack dlgCallBack = timeDlgCallBack;
                        timeOutCallback = null;
                        timeDlgCallBack = null;
                        if (outCallback != null)
                            outCallback.callback(CALLBACK_NEG);
                        if (dlgCallBack != null)
                            dlgCallBack.onBtnMMBack(endedDialog, null, 4);
                        // Runs after the callbacks. A countdown started from inside a callback
                        // keeps running; only the ended dialog is dismissed.
                        if (countTime <= 0) {
                            // No new countdown was started, so reset dismisses mDialog and clears
                            // the handler's text targets.
                            reset();
                        } else if (endedDialog != null && endedDialog != mDialog && endedDialog.isShowing()) {
                            endedDialog.dismiss();
                        }
                    }
                    break;
                }
            }

        }
    }

    /**
     * Zeroes the count first. Callbacks are cleared only when a handler exists. mDialog is set to
     * null only when it was showing, so a hidden dialog stays referenced. Exceptions from cleanup
     * are printed and swallowed.
     */
    public static void reset() {
        countTime = 0;
        try {
            if (downHandler != null) {
                downHandler.reSet();
                downHandler.removeCallbacksAndMessages(null);
                timeOutCallback = null;
                timeDlgCallBack = null;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the count, clears callbacks and pending ticks, dismisses the dialog and drops it.
     */
    public static void onDestroy() {
        reset();
        // Also dismisses and drops a dialog that reset left in place because it was not showing.
        if (mDialog != null) mDialog.dismiss();
        mDialog = null;
    }

    /**
     * 机器出现死机情况
     **/
    public static Dialog showMachineErrorDialog(Context con, int duration) {
        // Independent of the shared countdown fields and handler.
        Dialog dialog = new CommonDialog.Builder(con)
                .setTitle(con.getString(R.string.common_tip))
                .setMessage(con.getString(R.string.push_fix_machine_in_error_message))
                .setPositiveButton(con.getString(R.string.push_fix_machine_in_error_confirm, String.valueOf(duration)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        TextView txtPos = dialog.findViewById(R.id.tv_positive);
        // Emits 0 through duration (take duration + 1). With a duration of 3, the emissions 0, 1
        // and 2 set the button to 3, 2 and 1, and emission 3 reaches 0 and dismisses the dialog.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Also ends early and unsubscribes once the dialog has been closed, for
                        // example by the positive button.
                        if (!dialog.isShowing() || (duration - aLong) <= 0) {
                            dialog.dismiss();
                            unsubscribe();
                        } else {
                            txtPos.setText(con.getString(R.string.push_fix_machine_in_error_confirm, String.valueOf(duration - aLong)));
                        }
                    }
                });
        dialog.show();
        return dialog;
    }
}
