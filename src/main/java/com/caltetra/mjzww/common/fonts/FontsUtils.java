/*
 * Loads two bundled font files from the app's assets on first use and applies them to a TextView,
 * a Paint, or chosen parts of a string. One shared instance keeps the application context for
 * asset access. The two typefaces are static fields shared by every method. If a load throws, the
 * stack trace is printed and the field stays null, so the next call tries the load again. The
 * static span method uses the first font to restyle one or two substrings of a text at a given sp
 * size.
 */
package com.caltetra.mjzww.common.fonts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StringUtil;

/**
 * 各类字体转换
 */

public class FontsUtils {

    /**面花糖*/
    public final static int FONTS_TYPE_MIANHUATANG = 0;
    /** 本墨精圆*/
    public final static int FONTS_TYPE_BEANMOJINGYUAN = 1;

    /**
     * Stays null until a load succeeds; every load path checks for null first, so after a success
     * the asset is not read again.
     */
    private static Typeface typefaceMianHuaTang;
    private static Typeface typefaceBenMoJingYuan;

    private Context context;
    /**
     * Created by the first getInstance call; a context passed to any later call is ignored.
     */
    private static FontsUtils fontsUtils;


    public static FontsUtils getInstance(Context context){
        if (fontsUtils==null){
            // Keeping the application context rather than the caller's context means this
            // long-lived static instance does not hold on to the caller's context.
            fontsUtils = new FontsUtils(context.getApplicationContext());
        }
        return fontsUtils;
    }

    private FontsUtils(Context context){
        this.context = context;
    }

    /**设置TexiView 字体
     * @param fontType  字体类型
     *                  {@link #FONTS_TYPE_MIANHUATANG面花糖}
     *                  {@link #FONTS_TYPE_BEANMOJINGYUAN本墨精圆}
     ***/
    public void setTextViewTypeface(TextView textView,int fontType){

        // A fontType other than the two constants matches neither branch, and the view is left
        // unchanged.
        if(fontType == FONTS_TYPE_MIANHUATANG) {
            if (typefaceMianHuaTang == null) {
                try {
                    typefaceMianHuaTang = Typeface.createFromAsset(context.getAssets(),
                            "fonts/font_mianhuatang.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If the load failed, the view keeps whatever typeface it already had.
            if (typefaceMianHuaTang!=null){
                textView.setTypeface(typefaceMianHuaTang);
            }


        }else if(fontType == FONTS_TYPE_BEANMOJINGYUAN) {
            if (typefaceBenMoJingYuan == null) {
                try {
                    typefaceBenMoJingYuan = Typeface.createFromAsset(context.getAssets(),
                            "fonts/font_benmojingyuan.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (typefaceBenMoJingYuan!=null){
                textView.setTypeface(typefaceBenMoJingYuan);
            }
        }


    }


    /**
     * 根据字体类型设置 画笔的字体
     */
    public void setTextViewTypeface(Paint paint,int fontType){

        // Same lazy load and null guard as the TextView overload, but the font is set on a Paint
        // for custom drawing.
        if(fontType == FONTS_TYPE_MIANHUATANG) {
            if (typefaceMianHuaTang == null) {
                try {
                    typefaceMianHuaTang = Typeface.createFromAsset(context.getAssets(),
                            "fonts/font_mianhuatang.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (typefaceMianHuaTang!=null){
                paint.setTypeface(typefaceMianHuaTang);
            }


        }else if(fontType == FONTS_TYPE_BEANMOJINGYUAN) {
            if (typefaceBenMoJingYuan == null) {
                try {
                    typefaceBenMoJingYuan = Typeface.createFromAsset(context.getAssets(),
                            "fonts/font_benmojingyuan.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (typefaceBenMoJingYuan!=null){
                paint.setTypeface(typefaceBenMoJingYuan);
            }
        }


    }



    /**
     * Returns null if the asset could not be loaded.
     */
    public Typeface getTypefaceMianHuaTang() {
        if (typefaceMianHuaTang == null) {
            try {
                typefaceMianHuaTang = Typeface.createFromAsset(context.getAssets(),
                        "fonts/font_mianhuatang.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typefaceMianHuaTang;
    }


    /**获取指定字体类型的字体
     * @param fontType    字体类型
     *                 {@link #FONTS_TYPE_MIANHUATANG面花糖}
     *                 {@link #FONTS_TYPE_BEANMOJINGYUAN本墨精圆}

     * */
    public  Typeface getTypefaceByType(int fontType) {
        if(fontType == FONTS_TYPE_MIANHUATANG) {
            if (typefaceMianHuaTang == null) {
                try {
                    typefaceMianHuaTang = Typeface.createFromAsset(context.getAssets(),
                            "fonts/font_mianhuatang.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return typefaceMianHuaTang;

        }else if(fontType == FONTS_TYPE_BEANMOJINGYUAN) {
            if (typefaceBenMoJingYuan == null) {
                try {
                    typefaceBenMoJingYuan = Typeface.createFromAsset(context.getAssets(),
                            "fonts/font_benmojingyuan.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return typefaceBenMoJingYuan;
        }
        // Reached for any fontType other than the two constants.
        return null;

    }


    /**设置指定文本的字体
     * @param textView  要设置的TextView
     * @param letterFontStr 完整文本
     * @param numberFontStr 首次出现时设置字体和大小的子串
     * @param numberModelFontStr 最后一次出现时设置字体和大小的子串，可为空
     * @param numberFontSize 子串字号（sp）
     * */
    public static void setTextViewTypeface(TextView textView, String letterFontStr, String numberFontStr, String numberModelFontStr, int numberFontSize){

        // Returns without touching the view when the view, the full text or the first substring is
        // missing or empty.
        if (textView==null || StringUtil.isEmpty(letterFontStr) || StringUtil.isEmpty(numberFontStr)){
            return;
        }

        Typeface typefaceLetter = FontsUtils.getInstance(textView.getContext()).getTypefaceMianHuaTang();

        if (typefaceLetter!=null){
            MyTypefaceSpan what;
            SpannableStringBuilder spannableLetterStr;
            String letterStr = letterFontStr;
            int strLetterIndex;
            int strNumberIndex;
            int size;

            what = new MyTypefaceSpan(typefaceLetter);
            spannableLetterStr = new SpannableStringBuilder(letterStr);
            // Uses the first occurrence. For example, with the text "x12y" and the substring "12",
            // the start is 1 and the end is 1 + 2 = 3, so the spans cover characters 1 up to but
            // not including 3.
            strLetterIndex = letterStr.indexOf(numberFontStr);
            strNumberIndex = strLetterIndex+numberFontStr.length();
            // With EXCLUSIVE_EXCLUSIVE, text inserted exactly at either edge later is not given
            // the font.
            spannableLetterStr.setSpan(what, strLetterIndex, strNumberIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Converts sp to pixels because AbsoluteSizeSpan built from a single int takes pixels.
            size = DensityUtils.sp2px(textView.getContext(), numberFontSize);
            spannableLetterStr.setSpan(new AbsoluteSizeSpan(size), strLetterIndex, strNumberIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!StringUtil.isEmpty(numberModelFontStr)) {
                // Builds a new span object because calling setSpan again with the same object
                // would move the first range instead of adding a second one.
                what = new MyTypefaceSpan(typefaceLetter);
                // Uses the last occurrence. If the second substring appears only once, or matches
                // the first one, both sets of spans may cover the same characters.
                strLetterIndex = letterStr.lastIndexOf(numberModelFontStr);
                strNumberIndex = strLetterIndex + numberModelFontStr.length();
                spannableLetterStr.setSpan(what, strLetterIndex, strNumberIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                size = DensityUtils.sp2px(textView.getContext(), numberFontSize);
                spannableLetterStr.setSpan(new AbsoluteSizeSpan(size), strLetterIndex, strNumberIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            textView.setText(spannableLetterStr);

        }else {
            // If the font cannot be loaded, the plain text is shown with no font or size styling.
            textView.setText(letterFontStr);
        }
    }

}
