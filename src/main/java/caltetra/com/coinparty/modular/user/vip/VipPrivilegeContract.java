package caltetra.com.coinparty.modular.user.vip;

import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.modular.user.bean.PushCardLimitBean;

/**
 * Contract between the VIP page presenter and its view.
 */
public interface VipPrivilegeContract {

    interface IVipPrivilege {
        /**
         * The charter card detail of one level; it arrives through pushPopupDetailSuc.
         */
        void pushPopupDetail(int level);
    }

    interface VipPrivilegeView extends IBaseView {
        void pushPopupDetailSuc(PushCardLimitBean bean);
    }
}
