/*
 * Shows a banner of charge entries limited to two kinds: a time-limited first-charge box
 * (configType 5) and the configType 10 entry added by checkQy. On construction it measures the
 * first-charge time left and starts a one-second countdown if at least a second remains. It then
 * adds the type-10 entry when the main-page data allows it and passes a copy of the collected list
 * to setShowData, which filters it and creates or refreshes the adapter. Each tick writes the
 * remaining time into the type-5 bean and refreshes its positions; at zero the bean is dropped and
 * the list rebuilt.
 */
package caltetra.com.coinparty.modular.recharge.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.RouterUtils;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.recharge.adapter.RoomBannerChargeAdapter;
import caltetra.com.coinparty.modular.recharge.bean.RoomBannerChargeBean;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.ThreadUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RoomBannerChargeView extends Banner<RoomBannerChargeBean,RoomBannerChargeAdapter> {
    private Context mContext;
    private RoomBannerChargeAdapter adapter;
    private List<RoomBannerChargeBean> showChargeBeans;
    private Subscription mSubscriptionNewBox;
    public RoomBannerChargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Change animations are turned off on the ViewPager2's inner RecyclerView because the
        // countdown calls notifyItemChanged every second.
        RecyclerViewUtils.setNoSupportsChangeAnimations((RecyclerView) getViewPager2().getChildAt(0));
        getConfigData();
    }

    private void getConfigData(){
        checkNewBox();
    }


    private boolean containsType(int type){
        if(!ListUtils.isEmpty(showChargeBeans)){
            for(RoomBannerChargeBean bean : showChargeBeans){
                if(bean.configType == type) return true;
            }
        }
        return false;
    }
    /**
     * Set only by checkNewBox when at least a second of first-charge time remains. setShowData
     * keeps type-5 beans only while it is true.
     */
    private boolean showNewBox;
    /**
     * 设置轮播的数据
     * @param datas
     */
    public void setShowData(List<RoomBannerChargeBean> datas) {
        // Only type 5 (with showNewBox) and type 10 pass the filter; any other configType is
        // dropped. The field is cleared before the input is read, so callers pass a copy of
        // showChargeBeans and never the field itself.
        if(showChargeBeans==null){
            showChargeBeans  =new ArrayList<>();
        }
        showChargeBeans.clear();
        if(!ListUtils.isEmpty(datas)){
            for (int i = 0; i < datas.size(); i++) {
                RoomBannerChargeBean bean = datas.get(i);
                int configType = bean.configType;
               if(configType == 5 && showNewBox){
                   showChargeBeans.add(bean);
               }else if (configType == 10){
                   showChargeBeans.add(bean);
               }
            }

            if(!ListUtils.isEmpty(showChargeBeans)){
                setVisibility(VISIBLE);
                // The adapter is built once around showChargeBeans, and the click listener is
                // attached at that point. Later calls only hand it the new list.
                if(adapter==null){
                    adapter = new RoomBannerChargeAdapter(showChargeBeans);
                    setListener();
                    setAdapter(adapter);
                }else{
                    adapter.setDatas(showChargeBeans);
                }
            }else{
                setVisibility(GONE);
            }
        }else{
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mSubscriptionNewBox!=null){
            mSubscriptionNewBox.unsubscribe();
        }
    }

    private void initNewBoxCount() {
        if(mSubscriptionNewBox!=null){
            mSubscriptionNewBox.unsubscribe();
        }
        RoomBannerChargeBean newBoxBean = GameAppUtils.getUserInfo().newBoxBean;
        if(newBoxBean!=null){
            // The time left is the remainder given in the bean minus the time elapsed since its
            // requestTime.
            long finalLeftNewBoxTime = newBoxBean.activityLessTime - (System.currentTimeMillis() - newBoxBean.requestTime);
            if(finalLeftNewBoxTime<=0){//不显示
                return;
            }
            // Ticks start at once and repeat every second, for remaining/1000 + 1 ticks. With 3500
            // ms left they emit 0 to 3, showing 3500, 2500, 1500 and 500. onCompleted then sends
            // 0, which removes the box.
            mSubscriptionNewBox = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take((int) (finalLeftNewBoxTime / 1000 + 1)).compose(ThreadUtils.io2Main()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                    notifyItemTime(5 ,0);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    long showTime = finalLeftNewBoxTime - aLong * 1000;
                    notifyItemTime(5 ,showTime);
                }
            });
        }
    }

    private void notifyItemTime(int configType, long showTime) {
        if(adapter == null) return;
        boolean needRefreshFirst = false;
        if(!ListUtils.isEmpty(showChargeBeans)) {
            int size = showChargeBeans.size();
            for (int i = 0; i< size; i++) {
                RoomBannerChargeBean bean = showChargeBeans.get(i);
                if (bean.configType == configType) {//需要更新
                    // At zero the bean is removed and a copy of the list is resubmitted, so every
                    // position showing the box is rebuilt together.
                    if (showTime <= 0) {//一定要刷新列表（会有两个一样的bean的问题）
                        showChargeBeans.remove(bean);
                        setShowData(new ArrayList<RoomBannerChargeBean>(showChargeBeans));
                        return;
                    }
                    bean.countDown = showTime;
                    if(i ==0){//需要刷新头部
                        needRefreshFirst = true;
                    }
                    // With one item the bean sits at adapter position 0. With more, the code uses
                    // position i+1 for real index i and also refreshes the last position when i is
                    // 0.
                    if(size==1){
                        adapter.notifyItemChanged(0);
                    }else{
                        adapter.notifyItemChanged(i+1);
                    }
                    break;
                }
            }

            if(needRefreshFirst){//首条刷新
                adapter.notifyItemChanged(adapter.getItemCount()-1);
            }
        }
    }

    private OnItemClickChargeListener clickChargeListener;
    private void setListener() {
        if(adapter!=null){
            //点击事件
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The click position is used as an index into showChargeBeans and is ignored
                    // when it falls outside the list.
                    if(position < showChargeBeans.size()){
                        RoomBannerChargeBean bean = showChargeBeans.get(position);
                        if (bean.configType == 5){
                            if(!TextUtils.isEmpty(bean.linkUrl)){
                                RouterUtils.startRouter(mContext, bean.bannerTitle, bean.linkUrl);
                            }
                        }
                        else {
                            if(clickChargeListener!=null){
                                clickChargeListener.onItemClickType(bean.configType);
                            }
                        }
                    }
                }
            });
        }
    }
    private void checkNewBox() {
        RoomBannerChargeBean newBoxBean = GameAppUtils.getUserInfo().newBoxBean;
        //判断首充是否过期
        long finalLeftNewBoxTime = 0L;
        if(newBoxBean!=null){
            finalLeftNewBoxTime = newBoxBean.activityLessTime - (System.currentTimeMillis() - newBoxBean.requestTime);
        }
        // Integer division means that less than 1000 ms left counts as expired. The box bean added
        // here is filtered again by setShowData through setData.
        if((finalLeftNewBoxTime/1000)>0){//新增首充
            showNewBox = true;
            initNewBoxCount();
            if(showChargeBeans==null){
                showChargeBeans = new ArrayList<>();
            }
            showChargeBeans.add(newBoxBean);
        }
        setData();
    }
    private void setData() {
        checkQy();//增加微信入口
        if(!ListUtils.isEmpty(showChargeBeans)){
            // A copy is needed because setShowData clears showChargeBeans first. A non-empty list
            // makes setShowData show the view again even if checkQy hid it.
            setShowData(new ArrayList<>(showChargeBeans));
        }
    }
    private void checkQy() {
        MainPageInfoEntity.DataBean mainInfoEntity = HomeDialogUtils.mMainInfoEntity;
        if(mainInfoEntity!=null){
            if(mainInfoEntity.showQyWx()){
                if(showChargeBeans==null){
                    showChargeBeans = new ArrayList<>();
                }
                // The appended type-10 bean carries no other fields.
                RoomBannerChargeBean qyWxBean = new RoomBannerChargeBean();
                qyWxBean.configType = 10;
                showChargeBeans.add(qyWxBean);
            }else{
                if(!ListUtils.isEmpty(showChargeBeans)){//有其他内容存在
                }else{//不显示
                    setVisibility(GONE);
                }
            }
        }else{
            setVisibility(GONE);
        }
    }

    public void setClickChargeListener(OnItemClickChargeListener clickChargeListener) {
        this.clickChargeListener = clickChargeListener;
    }
    /**
     * Receives the configType of each clicked entry that is not type 5.
     */
    public interface OnItemClickChargeListener{
        void onItemClickType(int bannerType);
    }
}
