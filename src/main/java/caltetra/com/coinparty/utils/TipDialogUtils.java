/*
 * Exposes a static showComTip entry point that takes a context, tip data and a dismiss flag.
 */
package caltetra.com.coinparty.utils;

import android.app.Dialog;
import android.content.Context;

import caltetra.com.coinparty.bean.TipDialogBean;

public class TipDialogUtils {

    public static Dialog showComTip(Context context,TipDialogBean tipDialogBean,boolean dismissSameJoin) {
        return null;
    }

}
