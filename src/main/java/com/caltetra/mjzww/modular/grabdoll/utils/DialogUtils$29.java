package com.caltetra.mjzww.modular.grabdoll.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.personlinfo.gift.GiveGiftAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Handles the doll-list response for gifting: keeps the giftable records and shows a bottom sheet
 * to pick one.
 */
class DialogUtils$29 extends BaseSubscriber<ResponseBody> {
    final BaseActivity context;
    final PersonalInfoResultBean resultBean;

    DialogUtils$29(final BaseActivity context, final PersonalInfoResultBean resultBean) {
        this.context = context;
        this.resultBean = resultBean;
    }

    @Override
    protected void onDone(final String json) {
        // Nothing is shown if the activity is finishing, since a dialog there has no live window
        // to attach to.
        if (!this.context.isFinishing()) {
            final MyDollListEntity dollList = new Gson().fromJson(json, MyDollListEntity.class);
            // A null or empty record list ends in the same "nothing to give" toast as a list where
            // every record is filtered out.
            if (dollList.data.grabRecordModelList != null && dollList.data.grabRecordModelList.size() > 0) {
                final List<MyDollListEntity.DataBean.GrabRecordModelListBean> canSends = new ArrayList<MyDollListEntity.DataBean.GrabRecordModelListBean>();
                for (int i = 0; i < dollList.data.grabRecordModelList.size(); ++i) {
                    final MyDollListEntity.DataBean.GrabRecordModelListBean bean = dollList.data.grabRecordModelList.get(i);
                    // Only records with isCard 4 or 0 are offered; if none qualify, the toast
                    // replaces the dialog.
                    if (bean.isCard == 4 || bean.isCard == 0) {
                        canSends.add(bean);
                    }
                }
                if (canSends.isEmpty()) {
                    Toaster.toast(context.getString(R.string.personal_info_give_gift_no_tip));
                    return;
                }
                final Dialog dlg = new Dialog(context);
                final View v = View.inflate(context, R.layout.dialog_give_gift, null);
                final RecyclerView rcv = (RecyclerView)v.findViewById(R.id.rcv);
                final TextView txtGive = (TextView)v.findViewById(R.id.txt_give);
                final TextView txtName = (TextView)v.findViewById(R.id.txt_name);
                // Give stays disabled until the adapter reports a checked item; unchecking clears
                // the name and disables it again.
                txtGive.setEnabled(false);
                // Orientation 0 is horizontal, so the records scroll sideways.
                rcv.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
                final GiveGiftAdapter adapter = new GiveGiftAdapter();
                rcv.setAdapter(adapter);
                RcvUtils.closeItemChangeAnimations(rcv);
                adapter.setOnCheckedChangeListener(item -> {
                    if (item.isChecked) {
                        txtName.setText(item.goodsName);
                        txtGive.setEnabled(true);
                    }
                    else {
                        txtName.setText("");
                        txtGive.setEnabled(false);
                    }
                });
                txtGive.setOnClickListener(view -> {
                    final MyDollListEntity.DataBean.GrabRecordModelListBean item = adapter.getCheckedItem();
                    // No checked item means the click does nothing and the picker stays open.
                    if (item != null) {
                        // The picker closes before the confirmation opens, so only one dialog is
                        // on screen.
                        dlg.dismiss();
                        ComDlgUtils.showSendGiftDialog(this.context, this.resultBean.userId, item.goodsName, this.resultBean.nickName, this.resultBean.portrait, new DialogUtils$29$1(this, this.context, this.resultBean, item));
                    }
                });
                ComDlgUtils.setDlgComAttributes(dlg, false, SystemUtil.getScreenWidth(this.context));
                dlg.setContentView(v);
                final Window dlgWindow = dlg.getWindow();
                dlgWindow.setWindowAnimations(R.style.BottomSheetDialog);
                dlgWindow.setBackgroundDrawableResource(android.R.color.transparent);
                final WindowManager.LayoutParams lp = dlgWindow.getAttributes();
                // 80 is Gravity.BOTTOM; with full screen width set above, the dialog sits as a
                // bottom sheet.
                lp.gravity = 80;
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                adapter.setData(canSends);
                dlg.show();
            }
            else {
                Toaster.toast(this.context.getString(R.string.personal_info_give_gift_no_tip));
            }
        }
    }
}
