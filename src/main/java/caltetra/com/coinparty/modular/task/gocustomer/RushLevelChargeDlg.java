/*
 * Dialog for the challenge recharge pack. The constructor inflates the layout and wires both
 * buttons, setDlgData fills the optional claim-time line, and setDlgMMBack registers the listener.
 * Each button goes through onBtn, which dismisses the dialog and then reports the button index.
 * The recharge button first opens the recharge screen with a source tag for statistics.
 */
package caltetra.com.coinparty.modular.task.gocustomer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;

/**
 * @description: 闯关充值礼包: offers the recharge that the challenge gift pack needs. The buttons
 * report to the ComDlgMMBack: 0 close, 1 recharge (which opens the recharge screen).
 */
public class RushLevelChargeDlg extends Dialog {
    public static final int BTN_CLOSE = 0;
    public static final int BTN_RECHARGE = 1;
    private final TextView mTvTime;
    private ComDlgMMBack mDlgMMBack;

    /**
     * cancelable: whether a back press or a touch outside may close it without a button.
     */
    public RushLevelChargeDlg(Context context, boolean landSpace, boolean cancelable) {
        super(context, landSpace ? R.style.Landscape_dlg : R.style.dialog_app);
        setContentView(R.layout.cp_user2_dlg_rush_level_charge);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        mTvTime = findViewById(R.id.tv_time);
        findViewById(R.id.tv_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBtn(v, BTN_CLOSE);
            }
        });
        findViewById(R.id.tv_go).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The recharge screen is opened through the same scheme-link path as banners, and
                // the source page is filled in so that the recharge is attributed to this dialog.
                BannerBean bannerBean = new BannerBean(IntentUtil.SCHEME_SUB + "RechargeConfig");
                IntentUtil.fillRechargeSourcePageBean(bannerBean, "recharge_sourcePage_rush_level");
                IntentUtil.skipAction(getContext(), bannerBean, false);
                onBtn(v, BTN_RECHARGE);
            }
        });
    }

    private void onBtn(View v, int index) {
        // The dialog is dismissed before the listener runs, so a listener that reads isShowing
        // sees it already closed. With no listener set, the button only closes the dialog.
        dismiss();
        if (mDlgMMBack != null) {
            mDlgMMBack.onBtnMMBack(this, v, index);
        }
    }

    public void setDlgData(RushLevelChargeBean bean) {
        // A null bean or a receiveTime of zero or less hides the line. Otherwise the time is
        // formatted to the minute with the yyyy-MM-dd HH:mm pattern.
        if (bean != null && bean.receiveTime > 0) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(getContext().getString(R.string.cp_user2_rush_charge_received,
                    DateUtils.getDateToString(bean.receiveTime, "yyyy-MM-dd HH:mm")));
        } else {
            mTvTime.setVisibility(View.GONE);
        }
    }

    public void setDlgMMBack(ComDlgMMBack dlgMMBack) {
        mDlgMMBack = dlgMMBack;
    }
}
