/*
 * Builds the dialog's view entirely in code. Builder collects texts, colours and flags, and
 * create() lays out a white, rounded, vertical LinearLayout with an optional title, an optional
 * message and a button row, then sizes the window. create() only builds a new dialog each time;
 * the caller shows it. Each button's click handler holds that dialog and dismisses it after
 * calling the listener.
 */
package caltetra.com.coinparty.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain alert: title, message and up to two buttons; a button click calls its listener with
 * BUTTON_POSITIVE / BUTTON_NEGATIVE and closes the dialog.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Default text colours, used unless the setters replace them.
         */
        private int mTitleColor = Color.parseColor("#333333");
        private int mMessageColor = Color.parseColor("#666666");
        private boolean mCancelable = true;
        /**
         * -1 means unset; create applies the value only when it is 0 or more, so an explicit 0
         * removes the dim.
         */
        private float mDimAmount = -1f;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTitleColor(int color) {
            mTitleColor = color;
            return this;
        }

        public Builder setMessageColor(int color) {
            mMessageColor = color;
            return this;
        }

        /**
         * false keeps the dialog open on back press and outside touch; only a button closes it.
         */
        public Builder setCancelAble(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Dims what lies behind the dialog, from 0 (none) to 1 (black); unset keeps the theme's.
         */
        public Builder setDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        /**
         * A null text means no positive button, but an empty string still adds one, because create
         * tests only for null; a null listener still gives a button that closes the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(mContext);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // dp rounds to pixels, so 20 dp at density 2.0 gives 40 px on three sides.
            int padding = dp(20);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, dp(12));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(10));
            root.setBackground(background);

            // TextUtils.isEmpty skips the title when it is either null or "", unlike the null-only
            // button checks.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(mTitleColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setGravity(Gravity.CENTER);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextColor(mMessageColor);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setGravity(Gravity.CENTER);
                message.setPadding(0, dp(12), 0, dp(12));
                root.addView(message);
            }

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Negative is added first so it sits on the left; with width 0 and weight 1 each, two
            // buttons split the row evenly and a single button fills it.
            if (mNegativeText != null) {
                buttons.addView(createButton(dialog, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE, "#999999"),
                        new LinearLayout.LayoutParams(0, dp(44), 1));
            }
            if (mPositiveText != null) {
                buttons.addView(createButton(dialog, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE, "#FF7A2F"),
                        new LinearLayout.LayoutParams(0, dp(44), 1));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            // One flag governs both back press and touching outside the dialog.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            if (dialog.getWindow() != null) {
                // Removing the theme's window background leaves only the rounded white root
                // visible.
                dialog.getWindow().setBackgroundDrawable(null);
                // The width is 80% of the screen, e.g. 1080 px gives 864 px; the height follows
                // the content.
                dialog.getWindow().setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (mDimAmount >= 0) {
                    dialog.getWindow().setDimAmount(mDimAmount);
                }
            }
            return dialog;
        }

        private TextView createButton(final CommonDialog dialog, String text, final DialogInterface.OnClickListener listener,
                                      final int which, String color) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor(color));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismissal always follows the listener, so a listener cannot keep the dialog
                    // open.
                    dialog.dismiss();
                }
            });
            return button;
        }

        private int dp(int value) {
            // Adding 0.5 before truncation rounds to the nearest pixel: 12 dp at density 2.625 is
            // 31.5, plus 0.5 gives 32.
            return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
