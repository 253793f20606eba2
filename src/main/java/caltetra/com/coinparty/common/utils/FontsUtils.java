/*
 * Loads the app's font files from assets on first use and applies them to TextViews, either to the
 * whole view or to one substring styled as a number. A single lazily created instance holds the
 * application context for asset access. Loaded Typefaces sit in a static array indexed by the
 * FONTS_TYPE constants, so each font is read once per process after its first successful load. The
 * static setters pass every view through that instance.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import caltetra.com.coinparty.common.widget.textview.CustomTypefaceSpan;

/**
 * The app's fonts from assets/fonts, each read once.
 */
public class FontsUtils {
    /** 数字字体 */
    public static final int FONTS_TYPE_NUMBER = 0;
    public static final int FONTS_TYPE_REGULAR = 1;
    public static final int FONTS_TYPE_MEDIUM = 2;

    /**
     * The position in this array is the font type (0 number, 1 regular, 2 medium), and
     * getTypefaceByType checks its index against this length.
     */
    private static final String[] FONT_FILES = {"fonts/coinparty_medium.ttf", "fonts/coinparty_regular.ttf", "fonts/coinparty_medium.ttf"};
    private static final Typeface[] sTypefaces = new Typeface[FONT_FILES.length];

    private static FontsUtils fontsUtils;
    private final Context context;

    public static FontsUtils getInstance(Context context) {
        if (fontsUtils == null) {
            // The application context is kept because the instance lives for the whole process.
            fontsUtils = new FontsUtils(context.getApplicationContext());
        }
        return fontsUtils;
    }

    private FontsUtils(Context context) {
        this.context = context;
    }

    /**
     * null for an unknown type or a font that failed to load.
     */
    public Typeface getTypefaceByType(int fontType) {
        if (fontType < 0 || fontType >= FONT_FILES.length) {
            return null;
        }
        // A failed load leaves the slot null, so the next call for that type tries the asset
        // again.
        if (sTypefaces[fontType] == null) {
            try {
                sTypefaces[fontType] = Typeface.createFromAsset(context.getAssets(), FONT_FILES[fontType]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sTypefaces[fontType];
    }

    public void setTextViewTypeface(TextView textView, int fontType) {
        Typeface typeface = getTypefaceByType(fontType);
        if (textView != null && typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Shows text, with the first occurrence of numberStr in the number font at numberSizeSp.
     */
    public void setTextViewTypeface(TextView textView, String text, String numberStr, int numberSizeSp) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // indexOf finds only the first match. An empty numberStr or no match shows the plain text
        // without spans. For example, text "Win 500 coins" with numberStr "500" gives start 4 and
        // end 7.
        int start = TextUtils.isEmpty(numberStr) ? -1 : text.indexOf(numberStr);
        if (start < 0) {
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        int end = start + numberStr.length();
        Typeface typeface = getTypefaceByType(FONTS_TYPE_NUMBER);
        if (typeface != null) {
            span.setSpan(new CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The size span is applied even when the number font is missing. The true flag makes
        // AbsoluteSizeSpan read numberSizeSp in dip units.
        span.setSpan(new AbsoluteSizeSpan(numberSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    private static void apply(int fontType, boolean bold, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView == null) continue;
            Typeface typeface = getInstance(textView.getContext()).getTypefaceByType(fontType);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
            // Fake bold is set on every view, so the medium and regular setters also clear bold
            // that was set earlier.
            textView.getPaint().setFakeBoldText(bold);
        }
    }

    public static void setTextViewTypefaceBold(TextView... textViews) {
        apply(FONTS_TYPE_MEDIUM, true, textViews);
    }

    public static void setTextViewTypefaceMedium(TextView... textViews) {
        apply(FONTS_TYPE_MEDIUM, false, textViews);
    }

    public static void setTextViewTypefaceRegular(TextView... textViews) {
        apply(FONTS_TYPE_REGULAR, false, textViews);
    }
}
