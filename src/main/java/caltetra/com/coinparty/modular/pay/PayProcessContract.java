/*
 * Declares the presenter's result query and the view callbacks for the server's answer. The
 * failure callback carries the flag that asks for a second confirmation.
 */
package caltetra.com.coinparty.modular.pay;

import caltetra.com.coinparty.common.mvp.IBaseView;

public interface PayProcessContract {
    interface IPayProcess {
        void queryEBaoPayResult(String prePayTn, String orderNum);
    }

    interface IPayProcessView extends IBaseView {
        // 查询 充值结果 返回成功
        void paySuccess(String prePayTn);
        // 查询 充值结果 返回失败
        void payFailed(String prePayTn, boolean needCheckKuaiQianAgain);
    }
}
