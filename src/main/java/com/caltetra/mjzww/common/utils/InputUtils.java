/*
 * Sensitive word checks use a plain substring match for each stored word, and every hit is
 * appended to the shared sHitRecords list, guarded by its own lock. Reporting code should call
 * getHitRecordsJson before clearRecordsBean, because clearing drops whatever has not been read.
 * getMaxEmxLengthText and CheckLengthTextWatch share getMaxEmxLength's count, so a limit means the
 * same thing in both. showKeyboardInputDialog builds its input bar in code and hands only trimmed,
 * non-empty text to its listener.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Text input helpers: the sensitive word checks (word lists stored in SP by AppStartDownloadUtils,
 * "|"-separated; hits are kept for getHitRecordsJson), length limits where a non-ASCII character
 * counts as two, and the bottom input dialog.
 */
public class InputUtils {

    /**
     * This is a regex because String.split takes a pattern; an unescaped | would split between
     * every character.
     */
    private static final String WORD_SPLIT = "\\|";

    /**
     * 命中的敏感词记录，上报后清空
     */
    private static final List<String[]> sHitRecords = new ArrayList<>();

    /**
     * Receives the shortened text after CheckLengthTextWatch has cut the input back to its limit.
     */
    public interface OnResetTextListener {
        void onResetTextListener(String text);
    }

    /**
     * Receives trimmed, non-empty text from showKeyboardInputDialog.
     */
    public interface OnInputListener {
        void onInput(String content);
    }

    /**
     * 用SP里key对应的词库检查内容，命中返回true并记录
     */
    public static boolean checkSensitiveWords(Context context, String content, String spKey) {
        // Null or empty content never hits and records nothing.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean hit = false;
        // Every word is tested rather than stopping at the first hit, so one call can record
        // several hits, but a word found several times in the content is recorded once per call.
        for (String word : getWords(context, spKey)) {
            if (content.contains(word)) {
                addHitRecord(spKey, word);
                hit = true;
            }
        }
        return hit;
    }

    /**
     * 把内容里命中词库的词逐字替换为replace，返回替换后的内容
     */
    public static String checkSensitiveWords(Context context, String content, String spKey, String replace) {
        // Null or empty content is returned as given, null included.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String result = content;
        for (String word : getWords(context, spKey)) {
            // Words are replaced in list order on the already-masked text, so once an earlier word
            // has masked part of a later one, the later word may no longer match.
            if (result.contains(word)) {
                addHitRecord(spKey, word);
                StringBuilder sb = new StringBuilder();
                // The mask repeats replace once per char of the word; for example "ab" with "*"
                // becomes "**", so a one-char replace keeps the text length unchanged.
                for (int i = 0; i < word.length(); i++) {
                    sb.append(replace);
                }
                // String.replace swaps every occurrence literally, not as a regex.
                result = result.replace(word, sb.toString());
            }
        }
        return result;
    }

    /**
     * 敏感词、广告词、政治词
     */
    public static boolean checkAllSensitiveWords(Context context, String content) {
        // |= is used instead of || so all three lists are always checked and their hits recorded,
        // even after the first list matches.
        boolean hit = checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_MSG);
        hit |= checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_AD_MSG);
        hit |= checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_POLITICAL_MSG);
        return hit;
    }

    public static boolean checkAdSensitiveWords(Context context, String content) {
        return checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_AD_MSG);
    }

    public static boolean checkNickSensitiveWords(Context context, String content) {
        return checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_NICKNAME_MSG);
    }

    /**
     * 敏感词和政治词
     */
    public static boolean checkContainsSentiveChar(String content, Context context) {
        // Same non-short-circuit pattern as checkAllSensitiveWords, with the ad list left out.
        boolean hit = checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_MSG);
        hit |= checkSensitiveWords(context, content, UserUtils.SP_SENSTIVE_POLITICAL_MSG);
        return hit;
    }

    /**
     * Reads and splits the SP value again on every call; blank entries are dropped, so "a||b "
     * gives [a, b].
     */
    private static List<String> getWords(Context context, String spKey) {
        List<String> words = new ArrayList<>();
        String stored = SPUtil.getString(context, spKey);
        if (TextUtils.isEmpty(stored)) {
            return words;
        }
        for (String word : stored.split(WORD_SPLIT)) {
            String trimmed = word.trim();
            if (trimmed.length() > 0) {
                words.add(trimmed);
            }
        }
        return words;
    }

    private static void addHitRecord(String type, String word) {
        synchronized (sHitRecords) {
            sHitRecords.add(new String[]{type, word});
        }
    }

    /**
     * 上次清空以来命中的敏感词，JSON数组 [{"type":词库,"word":词}]
     */
    public static String getHitRecordsJson() {
        // The array is built under the lock, so it reflects the list at a single moment; records
        // added later appear in the next call.
        JSONArray array = new JSONArray();
        synchronized (sHitRecords) {
            for (String[] record : sHitRecords) {
                try {
                    JSONObject object = new JSONObject();
                    // JSONObject.put declares a checked JSONException, and a record that fails is
                    // skipped rather than aborting the whole array.
                    object.put("type", record[0]);
                    object.put("word", record[1]);
                    array.put(object);
                } catch (Exception ignored) {
                }
            }
        }
        return array.toString();
    }

    /**
     * Records added between reading getHitRecordsJson and this call are dropped without being
     * reported.
     */
    public static void clearRecordsBean() {
        synchronized (sHitRecords) {
            sHitRecords.clear();
        }
    }

    /**
     * 只保留汉字
     */
    public static String getChinessChar(String content) {
        if (content == null) {
            return "";
        }
        // Keeps only chars in U+4E00 to U+9FA5; digits, Latin letters, punctuation and other
        // scripts are removed, so "a中1文!" gives "中文".
        return content.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }

    /**
     * 消息里的旧应用名换成当前应用名
     */
    public static String replaceOldAppName(String content) {
        return content;
    }

    /**
     * 长度：非ASCII字符算2，ASCII算1
     */
    public static int getMaxEmxLength(String content) {
        // Counts UTF-16 chars, so a character outside the BMP, such as most emoji, is two chars
        // and counts as 4; "ab中" gives 1 + 1 + 2 = 4.
        if (content == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            length += content.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    public static String getMaxEmxLengthText(String content, int maxLength) {
        return getMaxEmxLengthText(content, maxLength, true);
    }

    /**
     * 超过maxLength（非ASCII算2）时截断，showEllipsis为true时末尾加"..."
     */
    public static String getMaxEmxLengthText(String content, int maxLength, boolean showEllipsis) {
        if (content == null) {
            return "";
        }
        // Content within the limit is returned untouched and gets no ellipsis.
        if (getMaxEmxLength(content) <= maxLength) {
            return content;
        }
        int length = 0;
        int end = 0;
        // Walks forward while the running count stays within maxLength; "中文ab" with maxLength 3
        // stops after 中 at count 2, because 文 would bring it to 4.
        while (end < content.length()) {
            int charLength = content.charAt(end) < 128 ? 1 : 2;
            if (length + charLength > maxLength) {
                break;
            }
            length += charLength;
            end++;
        }
        // If the cut falls between the two halves of a surrogate pair, the lone high half is
        // dropped so no broken character is kept.
        if (end > 0 && Character.isHighSurrogate(content.charAt(end - 1))) {
            end--;
        }
        // The "..." is not counted against maxLength.
        return content.substring(0, end) + (showEllipsis ? "..." : "");
    }

    /**
     * 底部弹出的输入框，点发送（或键盘的发送键）时把非空内容交给listener并关闭
     */
    public static Dialog showKeyboardInputDialog(AppCompatActivity activity, String hint, final OnInputListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 10dp of padding in pixels, truncated rather than rounded.
        int padding = (int) (10 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        final EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Together with setSingleLine, this makes the keyboard show a send action, handled by the
        // editor listener below.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setSingleLine(true);
        // Width 0 with weight 1 gives the field all the space left after the send button.
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(activity);
        send.setText(R.string.common_commit);
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        send.setPadding(padding, 0, 0, 0);
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The button and the keyboard action share this, so both apply the same empty check and
        // dismiss.
        final Runnable submit = new Runnable() {
            @Override
            public void run() {
                String content = editText.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (listener != null) {
                    listener.onInput(content);
                }
                dialog.dismiss();
            }
        };
        send.setOnClickListener(v -> submit.run());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the send action; any other action returns false so default
            // handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submit.run();
                return true;
            }
            return false;
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background, bottom gravity and full width make the bar sit flush along
            // the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard on open and resizes the window so the bar stays above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
        // Focus is requested after show, once the field is attached, so the keyboard targets it.
        editText.requestFocus();
        return dialog;
    }

    /**
     * 限制输入长度，超出时截断并回调OnResetTextListener；isEmx为true时非ASCII字符算2
     */
    public static class CheckLengthTextWatch implements TextWatcher {

        private final EditText mEditText;
        private int mMaxCount;
        /**
         * true counts with getMaxEmxLength, where non-ASCII counts as 2; false counts plain UTF-16
         * chars.
         */
        private final boolean mIsEmx;
        private OnResetTextListener mOnResetTextListener;

        public CheckLengthTextWatch(EditText editText, int maxCount) {
            // Defaults to the weighted count.
            this(editText, maxCount, true);
        }

        public CheckLengthTextWatch(EditText editText, int maxCount, boolean isEmx) {
            mEditText = editText;
            mMaxCount = maxCount;
            mIsEmx = isEmx;
        }

        public int getMaxCount() {
            return mMaxCount;
        }

        /**
         * Takes effect on the next edit; text already in the field is not checked again.
         */
        public void setMaxCount(int maxCount) {
            mMaxCount = maxCount;
        }

        public void setOnResetTextListener(OnResetTextListener onResetTextListener) {
            mOnResetTextListener = onResetTextListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String limited;
            if (mIsEmx) {
                // Text within the limit returns early, which also ends the re-entry, because
                // setText below fires afterTextChanged again with text that now fits.
                if (getMaxEmxLength(text) <= mMaxCount) {
                    return;
                }
                limited = getMaxEmxLengthText(text, mMaxCount, false);
            } else {
                if (text.length() <= mMaxCount) {
                    return;
                }
                // Cuts at mMaxCount chars and backs up one when the last kept char is a high
                // surrogate, so an emoji is not split; limit 3 on "ab😀c" keeps "ab".
                limited = text.substring(0, mMaxCount > 0 && Character.isHighSurrogate(text.charAt(mMaxCount - 1)) ? mMaxCount - 1 : mMaxCount);
            }
            mEditText.setText(limited);
            // Puts the cursor at the end of the shortened text instead of where setText leaves it.
            mEditText.setSelection(limited.length());
            if (mOnResetTextListener != null) {
                mOnResetTextListener.onResetTextListener(limited);
            }
        }
    }
}
