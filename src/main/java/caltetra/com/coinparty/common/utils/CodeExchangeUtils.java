/*
 * Shows the result of redeeming a gift code. A failure status becomes a toast, and success opens
 * the shared center dialog with the rewards listed inside it.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CodeExchangeBean;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.recharge.adapter.RechargeNewbieGiftPackageRewardAdapter;

/**
 * 礼包码兑换结果
 */
public class CodeExchangeUtils {

    /**
     * 兑换成功时列出奖品(可去充值或去游戏),否则提示失败原因
     */
    public static void showCodeExchangeDialog(Context context, CodeExchangeBean bean) {
        // Status 0 is success and any other value is a failure; values other than 1 and 2 all fall
        // through to the already-used message.
        if (bean.status != 0) {
            // 1-礼包码不存在；2-礼包码已失效；3-礼包码已使用
            Toaster.toast(bean.status == 1 ? R.string.code_exchange_not_exist
                    : bean.status == 2 ? R.string.code_exchange_invalid : R.string.code_exchange_used);
            return;
        }
        // The reward list is built in code with a vertical LinearLayoutManager and handed to the
        // dialog as its inner view.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RechargeNewbieGiftPackageRewardAdapter adapter = new RechargeNewbieGiftPackageRewardAdapter(true);
        adapter.setData(bean.rewards);
        recyclerView.setAdapter(adapter);
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = recyclerView;
        // Full width, with the height fitted to the reward rows.
        dialogBean.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogBean.title = context.getString(R.string.git_code_exchange_success);
        dialogBean.showCancel = true;
        dialogBean.btnAutoClose = true;
        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }
}
