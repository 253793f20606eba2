/*
 * Callback for a dialog button: it receives the dialog, the clicked view and an int type.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Dialog;
import android.view.View;

public interface ComDlgCallBack {
    void onDialogBtnBack(Dialog dialog, View view, int type);
}
