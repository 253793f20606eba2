/*
 * Sends a follow or unfollow request for another user, then broadcasts a FocusStatusChangeEvent
 * and tells any attached view. Both branches build the common parameter map, add friendUserId,
 * pass the map through setCommParamAuth, and run the call on IO schedulers. The results are
 * reported only from the subscriber's onDone.
 */
package com.caltetra.mjzww.modular.user.personlinfo.focus;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.bean.CommSimpleBean;

import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注用户
 * */
public class FocusUserPresenter extends WrapMvpBasePresenter<FocusUserContract.FocusUserView> implements FocusUserContract.IFocusUser {

    @Override
    public void focusUser(int event, int friendStatus, final String otherUserID) {
        // An event of 1 removes the friend link and reports 0 to the view. Any other value adds
        // the link and reports 1.
        if (event == 1) {
            //取消关注
            TreeMap<String, String> treeMap = ApiConfig.getCommParamMap(ApplicationEntrance.getInstance());
            treeMap.put("friendUserId", otherUserID);
            // The auth step runs after friendUserId is put, so the added key is part of the map it
            // receives.
            TreeMap<String, String> map = ApiConfig.setCommParamAuth(treeMap);
            mApi.userFriendDelete(map).compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {
                            // The event is posted before the view check, so other subscribers
                            // learn of the change even if this view has detached. Unfollow always
                            // reports friend status 0 and an empty accId.
                            EventBus.getDefault().post(new FocusStatusChangeEvent(0, otherUserID));
                            ifViewAttached(view ->view.focusUserSuccess(otherUserID, 0, 0,""));
                        }
                    });
        } else {
            //关注
            TreeMap<String, String> treeMap = ApiConfig.getCommParamMap(ApplicationEntrance.getInstance());
            treeMap.put("friendUserId", otherUserID);
            // A friendStatus of 1 sends type "3"; any other value sends "2".
            treeMap.put("type", friendStatus == 1 ? "3" : "2");
            TreeMap<String, String> map = ApiConfig.setCommParamAuth(treeMap);
            mApi.userFriendAdd(map).compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {
                            CommonResponse<CommSimpleBean> response = CommonResponse.fromJson(result, CommSimpleBean.class);
                            CommSimpleBean data = response.getData();
                            // The follow event is posted whether or not the response carries data.
                            EventBus.getDefault().post(new FocusStatusChangeEvent(1, otherUserID));
                            // Without data the view still gets event 1, using status 0 and an
                            // empty accId as defaults.
                            if (data != null) {
                                ifViewAttached(view ->view.focusUserSuccess(otherUserID, 1, data.status, data.accId));
                            } else {
                                ifViewAttached(view -> view.focusUserSuccess(otherUserID, 1, 0, ""));
                            }
                        }
                    });
        }
    }

}
