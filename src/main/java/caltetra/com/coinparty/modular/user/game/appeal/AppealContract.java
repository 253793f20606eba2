/*
 * Declares the two calls the appeal presenter answers, loading reasons and submitting an appeal,
 * and the two success callbacks the screen receives; the progress dialog calls come from
 * IBaseView.
 */
package caltetra.com.coinparty.modular.user.game.appeal;

import java.util.List;

import caltetra.com.coinparty.bean.appeal.AppealListEntity;
import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * Contract between the appeal presenter and the appeal screen.
 */
public interface AppealContract {

    interface IAppeal {
        // 申诉理由列表
        void queryAppealReasonList();

        // 提交申诉
        void commitAppeal(String grabId, String type, String remark);
    }

    interface AppealView extends IBaseView {
        void fillAppealReasonListSuccess(List<AppealListEntity.DataBean> list);

        void commitAppealSuccess();
    }
}
