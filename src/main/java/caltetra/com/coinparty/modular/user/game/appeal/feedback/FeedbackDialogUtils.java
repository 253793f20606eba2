/*
 * Builds the appeal-reason picker: a vertical RecyclerView filled with the reasons and placed
 * under a title inside the shared centre dialog from DialogUtils. The click listener is attached
 * only after the dialog exists, because a tap has to dismiss that dialog. A tap on a position with
 * no item does nothing. Otherwise the dialog closes before the callback runs.
 */
package caltetra.com.coinparty.modular.user.game.appeal.feedback;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.appeal.AppealListEntity;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.user.game.appeal.AppealReasonAdapter;

/**
 * 申诉弹窗
 */
public class FeedbackDialogUtils {

    /**
     * Lists the appeal reasons; a tap closes the dialog and hands the reason to the callback.
     */
    public static Dialog showAppealReasonDialog(Context context, List<AppealListEntity.DataBean> list, AppealReasonCallBack callBack) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppealReasonAdapter adapter = new AppealReasonAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(list);

        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.title = context.getString(R.string.appeal_reason_select);
        bean.viewInside = recyclerView;
        // Full width inside the dialog's frame, with the height wrapping the rows.
        bean.viewInsideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, bean);
        adapter.setBaseOnItemClickListener(position -> {
            AppealListEntity.DataBean dataBean = adapter.getItem(position);
            // Guards against getItem returning nothing for the tapped position; the dialog then
            // stays open.
            if (dataBean == null) {
                return;
            }
            dialog.dismiss();
            // The callback is optional; without one, a tap only closes the dialog.
            if (callBack != null) {
                callBack.onReasonCallBack(dataBean);
            }
        });
        // Returned so the caller can keep or dismiss the dialog itself.
        return dialog;
    }

    public interface AppealReasonCallBack {
        void onReasonCallBack(AppealListEntity.DataBean dataBean);
    }
}
