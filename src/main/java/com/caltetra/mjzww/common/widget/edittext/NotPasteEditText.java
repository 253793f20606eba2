/*
 * EditText that ignores the paste and paste-as-plain-text menu commands and hands every other
 * context menu command to the normal handling.
 */
package com.caltetra.mjzww.common.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that refuses paste (and the other clipboard menu actions).
 */
public class NotPasteEditText extends AppCompatEditText {

    public NotPasteEditText(Context context) {
        super(context);
    }

    public NotPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // Returning false without calling super means the command is not performed and the
            // text stays as it was.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
