/*
 * Builds each tip dialog from one layout through buildTipDlg, which fills in the title, content
 * and buttons and makes every button just dismiss. Callers then replace those listeners through
 * setMMBack, setNoticeCallback or their own, and pass the dialog to show. The pool-time dialog is
 * returned without being shown. The charter dialog puts its own counter view in the content frame
 * and posts an event instead of calling back.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.DialogPushCharterBinding;
import caltetra.com.coinparty.modular.grabdoll.dialog.ComDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.event.PushCharterCardEvent;
import caltetra.com.coinparty.weight.HideBarDialog;

/**
 * Dialogs of the coin pusher rooms and lists: level limits, guides, online reward, price change,
 * prize-pool time and the boss charter cards. Button types passed back: 1 positive, 2 negative,
 * 3 close.
 */
public class PushCoinDlgUtils {

    /**
     * One tip dialog: title, content, an optional view inside, positive and negative buttons.
     */
    private static class TipDlg {
        Dialog dialog;
        TextView tvTitle;
        TextView tvContent;
        FrameLayout fytContent;
        TextView tvPositive;
        TextView tvNegative;
        View ivClose;
    }

    /**
     * Returns a dialog that is not yet shown; the landscape form uses HideBarDialog with the
     * landscape style, the portrait form a plain Dialog.
     */
    private static TipDlg buildTipDlg(Context context, boolean landSpace, String title, String content, String positive, String negative) {
        TipDlg tip = new TipDlg();
        tip.dialog = landSpace ? new HideBarDialog(context, R.style.Landscape_dlg) : new Dialog(context, R.style.dialog_app);
        View view = LayoutInflater.from(context).inflate(R.layout.cp_dialog_push_coin_tip, null);
        tip.dialog.setContentView(view);
        // Width is a share of the screen: on a 1080-pixel-wide screen that is 864 pixels in
        // portrait (0.8) or 486 in landscape (0.45).
        int width = (int) (ScreenUtils.getScreenWidth(context) * (landSpace ? 0.45f : 0.8f));
        ComDlgUtils.setDlgComAttributes(tip.dialog, false, width, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        tip.tvTitle = view.findViewById(R.id.tv_title);
        tip.tvContent = view.findViewById(R.id.tv_content);
        tip.fytContent = view.findViewById(R.id.fyt_content);
        tip.tvPositive = view.findViewById(R.id.tv_positive);
        tip.tvNegative = view.findViewById(R.id.tv_negative);
        tip.ivClose = view.findViewById(R.id.iv_close);
        tip.tvTitle.setText(title);
        tip.tvContent.setText(content);
        // Empty or null content hides the text line, which leaves the content frame to any view
        // the caller adds.
        tip.tvContent.setVisibility(StringUtil.isEmpty(content) ? View.GONE : View.VISIBLE);
        tip.tvPositive.setText(positive);
        // With no negative text, the negative button keeps whatever visibility the layout gives
        // it.
        if (!StringUtil.isEmpty(negative)) {
            tip.tvNegative.setVisibility(View.VISIBLE);
            tip.tvNegative.setText(negative);
        }
        // These are dismiss-only defaults; because a view holds one click listener, later
        // setOnClickListener calls replace them.
        final Dialog dialog = tip.dialog;
        tip.ivClose.setOnClickListener(v -> DialogUtils.dismissDialog(dialog));
        tip.tvPositive.setOnClickListener(v -> DialogUtils.dismissDialog(dialog));
        tip.tvNegative.setOnClickListener(v -> DialogUtils.dismissDialog(dialog));
        return tip;
    }

    /**
     * Passes every button of the dialog to dlgMMBack (1 positive, 2 negative, 3 close) after
     * dismissing it.
     */
    private static void setMMBack(final TipDlg tip, final ComDlgMMBack dlgMMBack) {
        // A null callback keeps the dismiss-only defaults.
        if (dlgMMBack == null) {
            return;
        }
        tip.tvPositive.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback receives a
                // dialog that is already closed.
                DialogUtils.dismissDialog(tip.dialog);
                dlgMMBack.onBtnMMBack(tip.dialog, v, 1);
            }
        });
        tip.tvNegative.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DialogUtils.dismissDialog(tip.dialog);
                dlgMMBack.onBtnMMBack(tip.dialog, v, 2);
            }
        });
        tip.ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DialogUtils.dismissDialog(tip.dialog);
                dlgMMBack.onBtnMMBack(tip.dialog, v, 3);
            }
        });
    }

    /**
     * Unlike setMMBack, these listeners don't dismiss, so closing the dialog is left to the
     * callback; a null callback keeps the defaults.
     */
    private static void setNoticeCallback(final TipDlg tip, final DialogUtils.DialogNoticeCallbackWithView callback) {
        if (callback == null) {
            return;
        }
        tip.tvPositive.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                callback.positive(tip.dialog, v);
            }
        });
        OnSingleClickListener negative = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                callback.negative(tip.dialog, v);
            }
        };
        tip.tvNegative.setOnClickListener(negative);
        // Close is reported as negative, so the callback has no separate close case.
        tip.ivClose.setOnClickListener(negative);
    }

    /**
     * When checkNoFinish rejects the context nothing is shown, yet the dialog is still returned,
     * so a non-null result may not be on screen.
     */
    private static Dialog show(Context context, Dialog dialog) {
        if (ActivityUtils.checkNoFinish(context)) {
            try {
                // Any exception from show is printed and dropped.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * The user's level is below the level that the room asks for.
     */
    public static Dialog showPushLevelLimitDlg(Context context, int canPlayUserLevel) {
        TipDlg tip = buildTipDlg(context, false, context.getString(R.string.cp_room2_push_level_limit_title),
                context.getString(R.string.cp_room2_push_level_limit_content, canPlayUserLevel),
                context.getString(R.string.cp_room2_i_know), null);
        // No callback is set, so every button only dismisses.
        return show(context, tip.dialog);
    }

    /**
     * Guide to the coin pusher: from the room list of new reward users (-1) or after leaving a
     * claw room (3).
     */
    public static Dialog showPushGuideDlg(Context context, int fromRoomType) {
        return showPushGuideDlg(context, fromRoomType, null);
    }

    /**
     * A fromRoomType of 3 picks the text for arriving from a claw room; any other value picks the
     * general text.
     */
    public static Dialog showPushGuideDlg(Context context, int fromRoomType, ComDlgMMBack dlgMMBack) {
        TipDlg tip = buildTipDlg(context, false, context.getString(R.string.cp_room2_push_guide_title),
                context.getString(fromRoomType == 3 ? R.string.cp_room2_push_guide_from_grab : R.string.cp_room2_push_guide_content),
                context.getString(R.string.cp_room2_i_know), null);
        setMMBack(tip, dlgMMBack);
        return show(context, tip.dialog);
    }

    /**
     * First visit of a middle (isMid) or higher level push room.
     */
    public static Dialog showPushLevelUnlockDlg(Context context, boolean isMid, ComDlgMMBack dlgMMBack) {
        String levelName = context.getString(isMid ? R.string.push_level_room_tip_mid_name : R.string.push_level_room_tip_high_name);
        TipDlg tip = buildTipDlg(context, false, context.getString(R.string.cp_room2_push_level_unlock_title),
                context.getString(R.string.cp_room2_push_level_unlock_content, levelName),
                context.getString(R.string.cp_room2_i_know), null);
        setMMBack(tip, dlgMMBack);
        return show(context, tip.dialog);
    }

    /**
     * Online reward of the push room: the content comes from the server message.
     */
    public static Dialog showOnlineRewardDlg(Context context, String content, DialogUtils.DialogNoticeCallbackWithView callback) {
        // Content from the message may be empty, which leaves only the title and the button;
        // closing the dialog is up to the callback.
        TipDlg tip = buildTipDlg(context, false, context.getString(R.string.cp_room2_online_reward_title), content,
                context.getString(R.string.cp_room2_online_reward_get), null);
        setNoticeCallback(tip, callback);
        return show(context, tip.dialog);
    }

    /**
     * The room's price changed while the user was watching; positive plays at the new price.
     */
    public static Dialog showRoomAmountChangeDlg(Activity activity, int roomAmount, boolean landSpace, DialogUtils.DialogNoticeCallbackWithView callback) {
        TipDlg tip = buildTipDlg(activity, landSpace, activity.getString(R.string.cp_room2_amount_change_title),
                activity.getString(R.string.cp_room2_amount_change_content, roomAmount),
                activity.getString(R.string.cp_room2_amount_change_play), activity.getString(R.string.common_cancel));
        // The wrapper dismisses the dialog before the caller's positive or negative runs, which
        // setNoticeCallback alone doesn't do; a null callback keeps the defaults.
        final DialogUtils.DialogNoticeCallbackWithView noticeCallback = callback;
        setNoticeCallback(tip, callback == null ? null : new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void positive(Dialog dialog, View view) {
                DialogUtils.dismissDialog(dialog);
                noticeCallback.positive(dialog, view);
            }

            @Override
            public void negative(Dialog dialog, View view) {
                DialogUtils.dismissDialog(dialog);
                noticeCallback.negative(dialog, view);
            }
        });
        return show(activity, tip.dialog);
    }

    /**
     * The prize pool time runs out; the title shows the seconds (CountdownDlgUtils counts them
     * and shows the dialog).
     */
    public static Dialog showPushPoolTimeLessDlg(Context context, final ComDlgCallBack callBack) {
        // The title starts empty, and the negative text is null, so that button keeps its layout
        // visibility and dismiss-only listener.
        final TipDlg tip = buildTipDlg(context, false, "", context.getString(R.string.cp_room2_pool_time_less_content),
                context.getString(R.string.cp_room2_pool_time_less_go), null);
        // Only positive (1) and close (3) are reported; a null callBack leaves both buttons
        // dismiss-only.
        if (callBack != null) {
            tip.tvPositive.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    DialogUtils.dismissDialog(tip.dialog);
                    callBack.onDialogBtnBack(tip.dialog, v, 1);
                }
            });
            tip.ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    DialogUtils.dismissDialog(tip.dialog);
                    callBack.onDialogBtnBack(tip.dialog, v, 3);
                }
            });
        }
        // Returned unshown, unlike the other dialogs here, so the caller decides when it appears.
        return tip.dialog;
    }

    /**
     * Boss charter cards of the push room: choose how many to use (1 up to the cards held); the
     * room (PushCharterCardEvent) activates them.
     *
     * @param limitCardIds comma-separated ids of the cards held
     * @param limitTime    charter minutes that one card gives
     */
    public static Dialog showPushBossCharterDlg(final Activity activity, String limitCardIds, final String roomId, int limitTime) {
        // Counts the comma-separated ids: "a,b,c" gives 3, and null or empty gives 0.
        final int cardCount = StringUtil.isEmpty(limitCardIds) ? 0 : limitCardIds.split(",").length;
        final DialogPushCharterBinding binding = DialogPushCharterBinding.inflate(LayoutInflater.from(activity));
        binding.tvContent.setText(activity.getString(R.string.cp_room2_charter_content, cardCount, limitTime));
        // The count starts at 1 when any card is held, else 0; at 0 the use button posts nothing.
        binding.tvNum.setText(cardCount > 0 ? "1" : "0");
        // With one card or none the count already sits at its maximum, so the add button starts
        // greyed.
        if (cardCount <= 1) {
            binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.card_nt_add_un));
        }
        // The minus button always starts greyed, because the count starts at 1 or 0.
        binding.ivDes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.card_nt_des_un));
        binding.ivDes.setOnClickListener(v -> {
            // The counter's state lives only in tvNum's text, which is parsed back on each tap.
            int count = NumberUtils.getIntValue(binding.tvNum.getText().toString());
            // Never goes below 1: with 3 cards at 2, minus gives 1, lights add and greys minus,
            // and a further tap only toasts.
            if (count > 1) {
                count--;
                binding.tvNum.setText(String.valueOf(count));
                binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.card_nt_add));
                if (count == 1) {
                    binding.ivDes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.card_nt_des_un));
                }
            } else {
                Toaster.toast(activity.getString(R.string.push_charter_card_des_tip));
            }
        });
        binding.ivAdd.setOnClickListener(v -> {
            int count = NumberUtils.getIntValue(binding.tvNum.getText().toString());
            // Never goes above cardCount: with 3 cards, 1 to 2 lights minus, 2 to 3 greys add, and
            // a tap at 3 only toasts.
            if (count < cardCount) {
                count++;
                binding.tvNum.setText(String.valueOf(count));
                binding.ivDes.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.card_nt_des));
                if (count == cardCount) {
                    binding.ivAdd.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.card_nt_add_un));
                }
            } else {
                Toaster.toast(activity.getString(R.string.push_charter_card_add_tip));
            }
        });
        // Null content hides the text line, so only the counter view shows in the frame.
        final TipDlg tip = buildTipDlg(activity, false, activity.getString(R.string.push_charter_name), null,
                activity.getString(R.string.push_charter_use), activity.getString(R.string.common_cancel));
        tip.fytContent.addView(binding.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This replaces the default for positive alone; negative and close still only dismiss, so
        // cancelling posts nothing.
        tip.tvPositive.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                int count = NumberUtils.getIntValue(binding.tvNum.getText().toString());
                DialogUtils.dismissDialog(tip.dialog);
                // A zero count just closes the dialog; otherwise the room id and chosen count are
                // posted on the default EventBus.
                if (count > 0) {
                    EventBus.getDefault().post(new PushCharterCardEvent(roomId, count));
                }
            }
        });
        return show(activity, tip.dialog);
    }
}
