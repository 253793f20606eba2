/*
 * Callback interface whose run method receives the Dialog it concerns.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Dialog;

public interface DialogReturnRunnable {
    public void run(Dialog dialog);
}
