/*
 * Runs one shared on-screen countdown for several game dialogs. Each show method stores the
 * seconds in the static countTime, the optional timeout callback and the new dialog. It then
 * points the lazily created CountDownHandler at a button label and restarts its tick message. The
 * handler redraws the label once a second and decrements countTime; at zero it calls the timeout
 * callback with CALLBACK_NEG and then reset(). Because the dialog, counter, callback and handler
 * are static, opening another countdown dialog takes over the running countdown, and reset() stops
 * the ticks and dismisses whatever dialog is current.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.EggGiftBean;
import com.caltetra.mjzww.modular.grabdoll.utils.DollDialogUtils;
import com.caltetra.mjzww.modular.runGame.util.RunMeetingDlgUtils;

public class CountdownDlgUtils {

    public interface DialogCallback {

        void callback(int ret);
    }

    private static final int MSG_COUNT_TIME = 0;

    public static final int CALLBACK_NEG = 0;
    public static final int CALLBACK_POS = 1;

    public static Dialog mDialog;
    private static CountDownHandler downHandler;

    public static int countTime;
    private static DialogCallback timeOutCallback;

    // 开蛋动画弹窗
    public static void showShakeEggAnimDlg(Context context, int time, EggGiftBean eggGiftBean, int tryCnt, DialogCallback callback, DialogCallback timeOutCb) {
        // The accept event is recorded only when tryCnt is below 1; the same test picks the button
        // label below.
        if (tryCnt < 1) {
            // 神奇蛋点击收下
            BuriedPointUtils.gashapon_accept();
        }

        // 按钮文字标记
        String btnText = eggGiftBean.roomTypeTry == 2 ? "确定" : "收下";
        // 合成文字
        String format = tryCnt >= 1 ? "继续扭<font color='#FF5A6E'>(@#s)</font>" : btnText + "<font color='#FF5A6E'>(@#s)</font>";
        // Example: roomTypeTry 2 with tryCnt 0 gives a label of 确定 followed by the red seconds
        // placeholder, while tryCnt 1 gives 继续扭 whatever roomTypeTry is.
        countTime = time;
        timeOutCallback = timeOutCb;
        mDialog = ShakeEggDlgUtils.getShakeEggAnimDlg(context, eggGiftBean, callback);
        // Both dismissal paths clear the in-pay flag, so the flag set after show() is cleared
        // again when this dialog goes away.
        mDialog.setOnDismissListener(dialog -> {
            PayUtils.setInPay(false);
        });
        mDialog.setOnCancelListener(dialog -> {
            PayUtils.setInPay(false);
        });
        TextView mTextSub = mDialog.findViewById(R.id.tv_positive);
        // The handler keeps this TextView and format until reset(). Removing pending ticks before
        // sending a new one stops a countdown that is already running from ticking twice per
        // second.
        getDownHandler().setTextSub(mTextSub, format);
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
        mDialog.show();
        PayUtils.setInPay(true);
    }

    // 游戏结果弹窗
    public static void showGameResultDlg(Context context, int time, int state, int spareSelectCtn, int spareTryCtn, DialogCallback timeOutCb) {
        countTime = time;
        timeOutCallback = timeOutCb;
        mDialog = RunMeetingDlgUtils.getGameResultDlg(context, state, spareSelectCtn, spareTryCtn);
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
        mDialog.show();
    }

    // 娃娃机抓取失败
    public static void showCatchDollFailDlg(Context context, int state, int spareTryCtn, int tryCtn, int diamondCtn, OnSingleClickListener clickListener) {
        // Fixed five-second countdown shown on the tv_known retry button.
        countTime = 5;
        mDialog = DollDialogUtils.catchDollFailDlg(context, state, spareTryCtn, tryCtn, diamondCtn, clickListener);
        TextView mTextSub = mDialog.findViewById(R.id.tv_known);
        getDownHandler().setTextSub(mTextSub, "再来一局<font color='#FF5A6E'>(@#s)</font>");
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
        mDialog.show();
    }

    // 霸机充值弹窗
    public static void showForceRechargeBeginDlg(Context context, OnSingleClickListener clickListener1, OnSingleClickListener clickListener2, DialogCallback timeOutCb) {
        // Fixed five-second countdown shown on the tv_known recharge button.
        countTime = 5;
        timeOutCallback = timeOutCb;
        mDialog = DollDialogUtils.forceRechargeBeginDlg(context, clickListener1, clickListener2);
        TextView mTextSub = mDialog.findViewById(R.id.tv_known);
        getDownHandler().setTextSub(mTextSub, "霸机充值<font color='#FF5A6E'>(@#s)</font>");
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
        mDialog.show();
    }

    // 霸机充值成功
    public static void showForceRechargeSucDlg(Context context, int time, OnSingleClickListener clickListener1, OnSingleClickListener clickListener2, DialogCallback timeOutCb) {
        // Counts down from the caller's time on the tv_known button; timeOutCb runs when it
        // reaches zero.
        countTime = time;
        timeOutCallback = timeOutCb;
        mDialog = DollDialogUtils.forceRechargeSucDlg(context, clickListener1, clickListener2);
        TextView mTextSub = mDialog.findViewById(R.id.tv_known);
        getDownHandler().setTextSub(mTextSub, "继续抓<font color='#FF5A6E'>(@#s)</font>");
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
        mDialog.show();
    }

    public static void showDevilDeplaneDlg(Context context, View contentView, boolean canCancel, View.OnClickListener clickListener, DialogCallback timeOutCb) {
        countTime = 5;
        timeOutCallback = timeOutCb;
        // 恶魔退机弹窗
        mDialog = ComDlgUtils.showCustomContentDlg(context,
                null,
                contentView,
                "知道啦",
                null,
                clickListener,
                null,
                canCancel,
                true,
                0.6f,
                true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog while seconds remain stops the countdown and drops timeOutCb,
                // so the timeout callback does not fire. When reset() itself dismisses the dialog,
                // countTime is already 0 and this branch is skipped, so reset() does not run
                // twice.
                if (countTime > 0) {
                    reset();
                }
            }
        });
        TextView positiveBtn = mDialog.findViewById(R.id.tv_pos);
        getDownHandler().setTextSub(positiveBtn, "知道啦" + "<font color='#FF5A6E'>(@#s)</font>");
        getDownHandler().removeMessages(MSG_COUNT_TIME);
        getDownHandler().sendEmptyMessage(MSG_COUNT_TIME);
    }


    /**
     * Bound to the looper of the thread that first calls getDownHandler(). It holds the label
     * views and HTML formats to refresh on each tick, while the count and callback live in the
     * outer static fields.
     */
    private static class CountDownHandler extends Handler {
        private TextView mTextMain;
        private TextView mTextSub;
        private String formatStrMain;
        private String formatStrSub;

        public void setTextMain(TextView textView, String format) {
            this.mTextMain = textView;
            this.formatStrMain = format;
        }

        public void setTextSub(TextView textView, String format) {
            this.mTextSub = textView;
            this.formatStrSub = format;
        }

        /**
         * Drops the view references so later ticks no longer touch a dismissed dialog's views.
         */
        public void reSet() {
            mTextMain = null;
            mTextSub = null;
            formatStrMain = null;
            formatStrSub = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNT_TIME) {
                // Example with countTime 3: ticks show 3, 2 and 1, one second apart, leaving
                // countTime at 0. The next tick a second later takes the else branch, so the
                // callback fires about three seconds after the first tick. With countTime 0 the
                // first tick expires at once.
                if (countTime > 0) {
                    if (mTextMain != null && !StringUtil.isEmpty(formatStrMain)) {
                        // replace() substitutes the constant literally (not as a regex) with the
                        // remaining seconds, and the result is parsed as HTML so the font colour
                        // span renders.
                        mTextMain.setText(Html.fromHtml(formatStrMain.replace(Constans.BARRAGE_SPLITE_REGEX, countTime + "")));
                    }
                    if (mTextSub != null && !StringUtil.isEmpty(formatStrSub)) {
                        String text = formatStrSub.replace(Constans.BARRAGE_SPLITE_REGEX, countTime + "");
                        mTextSub.setText(Html.fromHtml(text));
                    }
                    countTime--;
                    // Uses the static downHandler, which is this same instance once it has been
                    // created.
                    downHandler.sendEmptyMessageDelayed(MSG_COUNT_TIME, 1000);
                } else {
                    // 倒计时结束回调
                    if (timeOutCallback != null) {
                        timeOutCallback.callback(CALLBACK_NEG);
                    }
                    // reset() runs after the callback, so the callback still sees the current
                    // mDialog and timeOutCallback.
                    reset();
                }
            }
        }
    }

    /**
     * Lazily creates the single handler shared by all show methods.
     */
    public static CountDownHandler getDownHandler() {
        if (downHandler == null) {
            downHandler = new CountDownHandler();
        }
        return downHandler;
    }

    public static void reset() {
        // countTime is zeroed before dismissing, so the dismiss listener of the devil dialog sees
        // 0 and does not call reset() again.
        countTime = 0;
        try {
            if (downHandler != null) {
                downHandler.reSet();
                downHandler.removeCallbacksAndMessages(null);
                // The timeout callback is cleared only when a handler exists.
                timeOutCallback = null;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                // The dialog reference is kept when it is not showing.
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
