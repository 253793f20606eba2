/*
 * Pairs the view callback that receives radio-station ranking users with the presenter call that
 * requests them.
 */
package com.caltetra.mjzww.modular.moments.rank;

import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.modular.moments.bean.RadioStationBean;

import java.util.List;

/**
 * @Description 动态-排行-电台
 */
public interface RadioStationContract {

    interface RadioStationView extends IBaseView {
        void fillAllInRankUser(List<RadioStationBean.DataBean> data);
    }

    interface IRadioStation {

        void queryAllInRankUser();
    }
}
