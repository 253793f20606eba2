package caltetra.com.coinparty.base;

import android.app.Dialog;
import android.view.View;

/**
 * Button callback of the common dialogs; type tells which button.
 */
public interface ComDlgMMBack {
    void onBtnMMBack(Dialog dialog, View view, int type);
}
