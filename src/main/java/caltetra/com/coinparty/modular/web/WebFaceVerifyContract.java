/*
 * Pairs view callbacks with the presenter requests that trigger them: the check returns a page
 * URL, the result report signals completion.
 */
package caltetra.com.coinparty.modular.web;

import caltetra.com.coinparty.common.mvp.IBaseView;

public interface WebFaceVerifyContract {

    interface IWebFaceVerifyView extends IBaseView {
        void onBaiduFaceCheck(String url);
        void onBaiduFaceResult();
    }

    interface IViewFaceVerify {
        void baiduFaceCheck(String idCard, String userName);
        void baiduFaceResult();
    }
}
