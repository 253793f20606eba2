/*
 * Fetches one page of the user's tickets for a single status and hands the list to the attached
 * view. queryCardList combines the user-id parameters with a page size of 10, the page number and
 * the status, and passes them through ApiConfig.getParamMap. It then sends myTicketList on the IO
 * schedulers and registers the request with addSubscribe. On success it parses the JSON, drops
 * items that the tab should not show, and calls fillCardListSuccess; on failure or error it calls
 * fillCardListFailed. ifViewAttached skips the callback if no view is attached.
 */
package caltetra.com.coinparty.modular.user.card;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.modular.user.bean.MyTicketEntity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;

public class CardListPresenter extends WrapMvpBasePresenter<CardListContract.CardListView> implements CardListContract.ICardList {


    public static final int TYPE_TICKET_DISCOUNT = 1;
    public static final int TYPE_TICKET_BAOYOU = 2;
    public static final int TYPE_TICKET_WAWA = 3;
    public static final int TYPE_TICKET_BAOSONG = 4;
    public static final int TYPE_TICKET_DISCOUNT_YUANQI = 5;
    public static final int TYPE_TICKET_PUSH_COIN_TRY = 6;
    public static final int TYPE_TICKET_SHAKE_EGG_TRY = 7;
    public static final int TYPE_TICKET_RECHARGE_FULL_DISCOUNT = 8;

    public static final int TYPE_TICKET_EGG_DISCOUNT = 9;
    public static final int TYPE_TICKET_PUSH_CHARTER = 10;

    public final static int UNUSED = 1;
    public final static int USED = 2;
    public static final int ACTIVE = 4;
    public static final int EXPIRED = 3;
    public static final int NOT_IN_FORCE = 0;

    @Override
    public void queryCardList( int pageNo, int pos ) {
        // The tab position maps to a status: 0 → 1 (UNUSED), 1 → 2 (USED), 2 → 3 (EXPIRED).
        final int status = pos + 1;
        Map<String, String> param = ParamsUtils.getUserIDParams();
        param.put("pageSize", "10");
        param.put("pageNum", String.valueOf(pageNo));
        param.put("status", String.valueOf(status));
        // The map returned by getParamMap replaces the one built above, and that returned map is
        // the one sent.
        param = ApiConfig.getParamMap(mApplication,param);
        addSubscribe(mApi.myTicketList(param).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String res) {
                        MyTicketEntity entity = new Gson().fromJson(res, MyTicketEntity.class);
                        // If the parsed data is missing, the exception is printed and the code
                        // carries on to the next step.
                        try {
                            //这里前端去处理已经过期的
                            if (status == 2) {
                                // On the used tab, items whose own status is 3 are removed. The
                                // loop runs backward so each removal does not shift items not yet
                                // checked: for statuses [2,3,2], i=2 keeps, i=1 removes, i=0
                                // keeps.
                                for (int i = entity.data.size() - 1; i >= 0; i--) {
                                    if (entity.data.get(i).status == 3) {
                                        entity.data.remove(i);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // When isHideGameType(5, true) is true, items of type 6 (PUSH_COIN_TRY)
                        // and type 10 (PUSH_CHARTER) are removed, again walking backward from the
                        // end.
                        if(UserUtils.isHideGameType(5, true)){
                            List<CouponBean> coupons = entity.data;
                            if(coupons != null && !coupons.isEmpty()){
                                for(int ix = coupons.size() -1;ix>=0;ix--){
                                    CouponBean coupon = coupons.get(ix);
                                    if(coupon.cardConfigType == CardListPresenter.TYPE_TICKET_PUSH_COIN_TRY
                                    ||coupon.cardConfigType == TYPE_TICKET_PUSH_CHARTER){
                                        coupons.remove(coupon);
                                    }
                                }
                            }
                        }

                        ifViewAttached(view -> view.fillCardListSuccess(entity.data));
                    }

                    @Override
                    public void onFailed(String failed) {
                        // The base handler runs first, and then the view is told that the load
                        // failed.
                        super.onFailed(failed);
                        ifViewAttached(CardListContract.CardListView::fillCardListFailed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(CardListContract.CardListView::fillCardListFailed);
                    }
                }));
    }
}
