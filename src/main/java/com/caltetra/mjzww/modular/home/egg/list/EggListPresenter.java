/*
 * Fetches the rooms of one config as a single page and hands the raw JSON to the attached view.
 */
package com.caltetra.mjzww.modular.home.egg.list;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.config.ApiConfig;

import java.util.TreeMap;

import okhttp3.ResponseBody;

public class EggListPresenter extends WrapMvpBasePresenter<EggListContract.EggListView> implements EggListContract.IEggList {
    @Override
    public void queryEggList(String configID) {
        TreeMap<String, String> dataMap = ApiConfig.getCommParamMap(mApplication);
        // A single page of up to 99 rooms, so the screen shows them without paging.
        String pageSize = "99";
        String pageNum = "1";
        dataMap.put("pageSize", pageSize);
        dataMap.put("pageNum", pageNum);
        // String.valueOf turns a null id into the text "null".
        dataMap.put("configId", String.valueOf(configID));

        // The map returned by the auth helper, not dataMap, is what gets sent.
        TreeMap<String, String> params = ApiConfig.setCommParamAuth(dataMap);
        HttpFactory.getHttpApi().getEggTypeList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // Delivered only while a view is attached, so a response that arrives
                        // after the screen is gone is dropped.
                        ifViewAttached(view -> view.fillEggList(json));
                    }
                });
    }
}
