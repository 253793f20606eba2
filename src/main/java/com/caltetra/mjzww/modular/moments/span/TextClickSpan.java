/*
 * Styles a piece of text as a clickable link that has no underline and shows a light grey
 * background while marked as pressed. When clicked, it opens AggregationActivity with the stored
 * id as the "actId" extra, but only if the span was built with skip set to true. The pressed flag
 * is set from outside through setPressed and is read only when the span is drawn again.
 */
package com.caltetra.mjzww.modular.moments.span;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltetra.mjzww.modular.moments.ui.AggregationActivity;

public class TextClickSpan extends ClickableSpan {
    private Context mContext;
    private String mUserName;
    private boolean mSkip;
    private int mId;
    private boolean mPressed;

    public TextClickSpan(Context context) {
        mContext = context;
    }
    public TextClickSpan(Context context,String userName) {
        mContext = context;
        mUserName = userName;
    }

    /**
     * Only this constructor can set mSkip to true; the other two leave it false and mId at 0, so
     * spans built with them do nothing when clicked.
     */
    public TextClickSpan(Context context, int id, boolean skip) {
        mContext = context;
        mId = id;
        mSkip = skip;
    }

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //修改点击文字的背景颜色  实例
        ds.bgColor = mPressed ? Color.parseColor("#eeeeee") : Color.TRANSPARENT;
        // This must come after super.updateDrawState, because ClickableSpan's default turns
        // underlining on and applies the link color.
        ds.setUnderlineText(false);
    }


    @Override
    public void onClick(View widget) {
        // If skip is false, the click is ignored and no activity is started.
        if(mSkip == true){
            Intent intent = new Intent(mContext, AggregationActivity.class);
            intent.putExtra("actId",mId);
            mContext.startActivity(intent);
        }
    }
}
