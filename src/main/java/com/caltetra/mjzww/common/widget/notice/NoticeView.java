/*
 * Shows a horizontally scrolling notice with a close icon and decides, per page type, whether new
 * text should change its text or visibility. fillText compares the new text with the last text
 * stored in the view tag, the must-show preference with the cached mMust, and the page preference
 * with the current visibility, and returns early when nothing needs to change. The static
 * sCloseFlag array is shared by every instance and records, for types 0 to 3, that the user closed
 * the notice; a tap on the icon sets it and new text clears it.
 */
package com.caltetra.mjzww.common.widget.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.textview.HorMarqueeTextView;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class NoticeView extends LinearLayout {
    private Context mContext;
    private HorMarqueeTextView mTextView;
    private ImageView mImg;
    private boolean mMust;

    private int mType;
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_CANCEL = -1;
    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_MY_DOLL = 2;
    public static final int TYPE_ROOM = 3;
    /**
     * Indexed by mType, so only types 0..3 fit; fillText and the click handler never index it with
     * TYPE_CANCEL.
     */
    private static Boolean[] sCloseFlag;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public NoticeView(@NonNull Context context) {
        this(context, null);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Must run before anything indexes sCloseFlag, so every constructed instance has the array
        // ready.
        checkInit();
        LayoutInflater.from(context).inflate(R.layout.weight_notice, this);
        mTextView = findViewById(R.id.tv_hor_marquee);
        mImg = findViewById(R.id.img_tip);

        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_system_notice));

        initEvent();
    }

    public void fillText(String text) {
        String oldText = null;
        if (getTag() != null) {
            // The tag holds the last text accepted by fillText; it is only updated when the method
            // does not return early.
            oldText = (String) getTag();
        }

        boolean oldMust = mMust;
        // Refreshes mMust from preferences; the old value is kept because a change forces an
        // update below.
        mMust = UserUtils.getSpMarqueeMustShow(mContext);
        // 判断游戏中的系统消息是否可以点击恢复显示
        if (TextUtils.equals(text, oldText) && !TextUtils.isEmpty(text)) {
            // A repeat of the same non-empty text resumes a paused marquee, even when the rest of
            // the method returns early.
            if (mTextView.isPaused()) {
                mTextView.resumeScroll();
            }
        }

        boolean isNew = false;
        boolean lockChange = false;
        // Locked when the text is unchanged, or when this page's notice was closed and no text had
        // been stored; the TYPE_CANCEL check comes first so sCloseFlag is never read at -1.
        if (TextUtils.equals(text, oldText) || (mType != TYPE_CANCEL && sCloseFlag[mType] && TextUtils.isEmpty(oldText))) {
            lockChange = true;
        } else {
            isNew = true;
        }

        if (lockChange) {
            // 保证显隐被关闭掉的控件状态不变
            if (oldMust == mMust) {
                lockChange = true;
            } else {
                lockChange = false;
            }
        }
        // Unlocks when the view disagrees with the page preference: with it set, a hidden notice
        // the user did not close must reappear; without it, a visible or closed notice must be
        // updated. Example: TYPE_MAIN, preference set, user closed text A; fillText(A) with mMust
        // unchanged stays locked, so the notice stays hidden.
        if (lockChange) {
            if (getShowWithIndex(mType)) {
                if (getVisibility() != VISIBLE && !sCloseFlag[mType]) {
                    lockChange = false;
                }
            } else {
                if (getVisibility() == VISIBLE || (mType != TYPE_CANCEL && sCloseFlag[mType])) {
                    lockChange = false;
                }
            }
        }

        // Still locked: the only change is that a view with no stored text is hidden.
        if (lockChange) {
            if (TextUtils.isEmpty(oldText)) {
                setVisibility(GONE);
            }

            return;
        }
        setTag(text);

        // The horn icon marks a notice that must be shown; otherwise the close icon is used.
        mImg.setImageResource(mMust ? R.drawable.iv_horn_white : R.drawable.system_notice_cacel);
        if (!TextUtils.isEmpty(text)) {
            mTextView.setShowText(text);

            // Different text reopens a notice the user had closed on this page type.
            if (isNew && mType != TYPE_CANCEL) {
                // 有新文字时恢复显示
                sCloseFlag[mType] = false;
            }

            // 取消通知类型不需要显示
            if (mType != TYPE_CANCEL) {
                // The must-show preference overrides a close by the user.
                boolean visible = mMust || !sCloseFlag[mType];
                setVisibility(visible ? VISIBLE : GONE);

                mTextView.startScroll();
                // Only types 0 to 3 reach this point; TYPE_CANCEL sets the text but leaves
                // visibility, scrolling and the listener untouched.
                if (mOnSystemNoticeVisibleChangeListener != null) {
                    mOnSystemNoticeVisibleChangeListener.onVisibleChange(true);
                }
            }
        } else {
            setVisibility(GONE);
            if (mOnSystemNoticeVisibleChangeListener != null) {
                mOnSystemNoticeVisibleChangeListener.onVisibleChange(false);
            }
        }
    }

    /**
     * Reads the per-page marquee preference; any other type, including TYPE_CANCEL, yields false.
     */
    private boolean getShowWithIndex(int type) {
        boolean lockShow = false;
        ApplicationEntrance entrance = ApplicationEntrance.getInstance();

        switch (type) {
            case TYPE_MAIN:
                lockShow = UserUtils.getHomeMarquee(entrance);
                break;
            case TYPE_RECHARGE:
                lockShow = UserUtils.getRechargeMarquee(entrance);
                break;
            case TYPE_MY_DOLL:
                lockShow = UserUtils.getDollMarquee(entrance);
                break;
            case TYPE_ROOM:
                lockShow = UserUtils.getRoomMarquee(entrance);
                break;
            default:
                break;
        }

        return lockShow;
    }

    private void initEvent() {
        mImg.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // A tap is ignored while must-show is on; otherwise the close goes into the shared
                // flag, so every instance of this type treats it as closed until new text arrives
                // or the flags are reset.
                if (!mMust) {
                    setVisibility(GONE);
                    // 游戏内消息用变量控制隐藏
                    if (mOnSystemNoticeVisibleChangeListener != null) {
                        mOnSystemNoticeVisibleChangeListener.onVisibleChange(false);
                    }
                    if (mType != TYPE_CANCEL) {
                        sCloseFlag[mType] = true;
                    }
                }
            }
        });
    }

    /**
     * 拉取接口后判断是否更改控件状态
     *
     * @param text 文本
     * @return 是否可以更新显示隐藏
     */
    public boolean checkShowNotice(String text) {
        /**
         * 文字不一致 需要显示
         */
        String shownText = mTextView.getText().toString();

        // Mirrors the lock test of fillText, but compares with the marquee's current text, leaves
        // out the closed-and-empty case and stores nothing; true means the state may change.
        boolean oldMust = mMust;
        boolean spMust = UserUtils.getSpMarqueeMustShow(mContext);
        boolean lockChange = false;
        if (TextUtils.equals(text, shownText)) {
            lockChange = true;
        }
        if (lockChange) {
            // 保证之前被关闭的游戏中系统公告状态不变
            if (spMust == oldMust) {
                lockChange = true;
            } else {
                lockChange = false;
            }
        }
        if (lockChange) {
            if (getShowWithIndex(mType)) {
                if (getVisibility() != VISIBLE && !sCloseFlag[mType]) {
                    lockChange = false;
                }
            } else {
                if (getVisibility() == VISIBLE || sCloseFlag[mType]) {
                    lockChange = false;
                }
            }
        }

        return !lockChange;
    }

    public static void checkInit() {
        // Lazily creates one false flag for each type 0..3; being static, the flags outlive any
        // single view.
        if (sCloseFlag == null) {
            sCloseFlag = new Boolean[]{false, false, false, false};
        }
    }

    public static void resetCloseSystemNoticeFlag() {
        checkInit();
        // Clears every close flag, so closed notices can show again on their next update.
        for (int i = 0, size = sCloseFlag.length; i < size; i++) {
            sCloseFlag[i] = false;
        }
    }

    public void stop() {
        mTextView.stopScroll();
    }

    public void pause() {
        mTextView.pauseScroll();
    }

    public void resume() {
        mTextView.resumeScroll();
    }

    public void setRoomStyle() {
        setBackgroundResource(R.drawable.round_bg_ff6767_10);
        // Edits the icon's existing layout params in place, giving it 4dp on each side.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mImg.getLayoutParams();
        marginLayoutParams.leftMargin = DensityUtils.dp2px(mContext, 4);
        marginLayoutParams.rightMargin = DensityUtils.dp2px(mContext, 4);
    }

    private OnSystemNoticeVisibleChangeListener mOnSystemNoticeVisibleChangeListener;

    public OnSystemNoticeVisibleChangeListener getOnSystemNoticeVisibleChangeListener() {
        return mOnSystemNoticeVisibleChangeListener;
    }

    public void setOnSystemNoticeVisibleChangeListener(OnSystemNoticeVisibleChangeListener onSystemNoticeVisibleChangeListener) {
        mOnSystemNoticeVisibleChangeListener = onSystemNoticeVisibleChangeListener;
    }

    public interface OnSystemNoticeVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }
}
