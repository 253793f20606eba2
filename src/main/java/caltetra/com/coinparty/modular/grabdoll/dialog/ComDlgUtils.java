/*
 * Applies window settings to dialogs and builds the rooms' danmu input dialog. The shorter
 * setBottomDlgAttributes overloads fill in animation on, full width and wrapped height, then pass
 * to the five-argument one. The shorter setDlgMMAttr fills in wrapped height and a 0.6 dim, and
 * both setDlgMMAttr overloads end in setDlgComAttributes plus layout flags. The danmu dialog is
 * shown only while the context is not finishing, but it is returned either way.
 */
package caltetra.com.coinparty.modular.grabdoll.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnItemClickListener;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.modular.grabdoll.adapter.SendChatDanmuAdapter;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;

/**
 * Window settings shared by the room dialogs, and the danmu input dialog of the rooms.
 */
public class ComDlgUtils {

    /**
     * Receives the text to send together with the input field, so the receiver can act on the
     * field; quick phrases pass the same field.
     */
    public interface SendCallback {
        void sendDanmu(String content, EditText editText);
    }

    public static Dialog getBaseFullScreenDialog(Context context) {
        return DialogUtils.getBaseFullScreenDialog(context);
    }

    public static void setBottomDlgAttributes(Dialog dlg, boolean cancelable) {
        // Bottom dialog with the slide-in animation switched on.
        setBottomDlgAttributes(dlg, cancelable, true);
    }

    public static void setBottomDlgAttributes(Dialog dlg, boolean cancelable, boolean anim) {
        // Full width and content height when no size is given.
        setBottomDlgAttributes(dlg, cancelable, anim, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * At the bottom of the screen, sliding in when anim is set; one cancelable flag controls both
     * the back key and outside touch.
     */
    public static void setBottomDlgAttributes(Dialog dlg, boolean cancelable, boolean anim, int width, int height) {
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Removes the decor view's default padding, so the requested width reaches the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (anim) {
            window.setWindowAnimations(R.style.anim_bottom);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        // The size edits go to a copy of the attributes read above and take effect only once they
        // are written back here.
        window.setAttributes(lp);
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Centred, no decor padding, the given size and dim.
     */
    public static void setDlgComAttributes(Dialog dlg, boolean cancelable, int width, int height, float dimAmount) {
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        // 0 leaves the background undimmed and 1 makes it fully dark; showDeplanePressDlg passes 0
        // with -1 for both sizes, which is MATCH_PARENT, giving a full-screen dialog with no dim.
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(cancelable);
    }

    public static void setDlgMMAttr(Dialog dlg, boolean cancelable, int width) {
        // Example: setDlgMMAttr(dlg, true, 600) gives a dialog 600 pixels wide and as tall as its
        // content, with 60% dim, cancelable by the back key and by an outside touch.
        setDlgMMAttr(dlg, cancelable, width, WindowManager.LayoutParams.WRAP_CONTENT, 0.6f);
    }

    /**
     * Centred dialog that also lays out behind the system bars (landscape rooms).
     */
    public static void setDlgMMAttr(Dialog dlg, boolean cancelable, int width, int height, float dimAmount) {
        setDlgComAttributes(dlg, cancelable, width, height, dimAmount);
        // Runs after the common attributes; these flags lay the content out as if the system bars
        // were hidden, and keep that layout stable when the bars show or hide.
        dlg.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Danmu input at the bottom: quick phrases (a tap sends the phrase) and a text field.
     */
    public static Dialog showSendDanmuDialog(Context context, List<String> quickList, final SendCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog_app);
        View view = LayoutInflater.from(context).inflate(R.layout.cp_dialog_send_danmu, null);
        dialog.setContentView(view);
        setBottomDlgAttributes(dialog, true);
        final EditText etContent = view.findViewById(R.id.et_danmu_content);
        RecyclerView rvQuick = view.findViewById(R.id.rv_quick_danmu);
        // The quick phrases sit in a single horizontal row.
        rvQuick.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        SendChatDanmuAdapter adapter = new SendChatDanmuAdapter();
        rvQuick.setAdapter(adapter);
        adapter.reFreshData(quickList);
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String itemEntity, View v, int position) {
                if (callback != null) {
                    // A tapped phrase is sent as is, without trimming, and the text field is not
                    // read.
                    callback.sendDanmu(itemEntity, etContent);
                }
            }
        });
        view.findViewById(R.id.tv_danmu_send).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (callback != null) {
                    // The typed text is trimmed before sending. Blank input still reaches the
                    // callback as an empty string, so any empty check is left to the callback.
                    callback.sendDanmu(etContent.getText().toString().trim(), etContent);
                }
            }
        });
        // When the context is finishing, the dialog is not shown, yet it is still returned.
        if (ActivityUtils.checkNoFinish(context)) {
            dialog.show();
        }
        return dialog;
    }
}
