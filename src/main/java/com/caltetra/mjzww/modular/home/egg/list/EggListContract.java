/*
 * Pairs the presenter's room query with the view callback that receives the raw JSON response.
 */
package com.caltetra.mjzww.modular.home.egg.list;

import com.caltetra.mjzww.common.mvp.IBaseView;

public interface EggListContract {
    interface IEggList{
        void queryEggList(String configID);
    }
    interface EggListView extends IBaseView {
        void fillEggList(String json);
    }
}
