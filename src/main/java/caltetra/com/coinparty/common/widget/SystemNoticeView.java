package caltetra.com.coinparty.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.SystemNoticeUtils;
import com.caltetra.mjzww.common.widget.textview.HorMarqueeTextView;

/**
 * System notice bar that puts itself at the top of its activity's content: the notice text scrolls
 * from right to left; the icon closes it unless the notice must show. fillMain and fillRoom show
 * the notice that SystemNoticeUtils stored, when it is meant for the home page or for rooms.
 */
public class SystemNoticeView extends LinearLayout {
    private final Activity mActivity;
    private final HorMarqueeTextView mTextView;
    private final ImageView mImg;
    private float mWidthPercent = 1f;

    public SystemNoticeView(@NonNull Context context) {
        super(context);
        mActivity = findActivity(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        int padding = DensityUtils.dp2px(8);
        setPadding(padding, 0, padding, 0);

        mTextView = new HorMarqueeTextView(context);
        mTextView.setSingleLine(true);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mImg = new ImageView(context);
        int size = DensityUtils.dp2px(16);
        LayoutParams imgLp = new LayoutParams(size, size);
        imgLp.leftMargin = DensityUtils.dp2px(6);
        addView(mImg, imgLp);
        mImg.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A notice that must show ignores the close click.
                if (!isMustShow()) {
                    SPUtil.setBoolean(getContext(), SystemNoticeUtils.SP_NOTICE_CLOSED, true);
                    hide();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Share of the screen width the bar takes, centred; 1 (the default) is the full width.
     */
    public void setWidthPercent(float widthPercent) {
        mWidthPercent = widthPercent;
    }

    public void fillMain(Context context) {
        fill(context, SystemNoticeUtils.SP_NOTICE_HOME, true);
    }

    public void fillRoom(Context context) {
        fill(context, SystemNoticeUtils.SP_NOTICE_ROOM, false);
    }

    private boolean isMustShow() {
        return SPUtil.getBoolean(getContext(), SystemNoticeUtils.SP_NOTICE_MUST_SHOW, false);
    }

    /**
     * Shows the stored notice when pageKey says it is meant for this page and the user has not
     * closed it (a must-show notice shows anyway); otherwise hides the bar.
     */
    private void fill(Context context, String pageKey, boolean home) {
        String text = SPUtil.getString(context, SystemNoticeUtils.SP_NOTICE_TEXT);
        boolean closed = SPUtil.getBoolean(context, SystemNoticeUtils.SP_NOTICE_CLOSED, false);
        if (StringUtil.isEmpty(text) || !SPUtil.getBoolean(context, pageKey, false) || (closed && !isMustShow())) {
            hide();
            return;
        }
        if (getParent() == null) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            int width = mWidthPercent >= 1f ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (ScreenUtils.getScreenWidth(mActivity) * mWidthPercent);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, DensityUtils.dp2px(30),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The home page draws under the status bar, so the bar starts below it there.
            lp.topMargin = home ? ScreenUtils.getStatusBarHeight(mActivity) : 0;
            content.addView(this, lp);
        }
        mImg.setImageResource(isMustShow() ? R.drawable.iv_horn_white : R.drawable.system_notice_cacel);
        setVisibility(VISIBLE);
        mTextView.setShowText(text);
        mTextView.startScroll();
    }

    private void hide() {
        mTextView.stopScroll();
        setVisibility(GONE);
    }
}
