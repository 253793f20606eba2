/*
 * Presenter that fetches room lists, banner config, the push-coin prize pool, the level list, a
 * room to join and coupon room ids over HTTP, and hands each result to the attached
 * RoomListContract.RoomListView. Each query builds a sorted parameter map with common auth fields,
 * picks an endpoint, applies schedulers and registers the subscription through addSubscribe.
 * Banner queries are passed on to a BannerPresenter created in the constructor. Virtual push-coin
 * lists and unified-game lists go through a random-NPC step. That step keeps a static per-room
 * cache shared by every instance, cleared after five minutes or when calls alternate between the
 * two list kinds.
 */
package caltetra.com.coinparty.main.game.list;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.banner.BannerPresenter;
import caltetra.com.coinparty.bean.room.RoomListPushCoinEntity;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomEntity;
import caltetra.com.coinparty.main.game.levelroom.PushPoolBannerBean;
import caltetra.com.coinparty.modular.grabdoll.entity.HallowUserEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.utils.ThreadUtils;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Every view callback goes through ifViewAttached, so a result that arrives when no view is
 * attached reaches no view.
 */
public class RoomListPresenter extends WrapMvpBasePresenter<RoomListContract.RoomListView> implements RoomListContract.IGameList {

    /**
     * Menu id that processGrabTypeZero returns for grab type 3.
     */
    public static final int TYPE_MODE_GRAB_OTHER = 0;
    public static final int TYPE_MODE_WAWA = 3;

    /**
     * Same value as TYPE_MODE_WAWA; processGrabTypeZero maps grab type 5 to it, e.g. 5 becomes 3.
     */
    public static final int TYPE_MODE_PUSH_COIN_OTHER = 3;
    public static final int TYPE_MODE_LIPSTICK = 4;
    public static final int TYPE_MODE_PUSH_COIN = 5;

    /**
     * 鬼屋
     */
    public static final int TYPE_MODE_DEVIL = 6;

    /**
     * Shares value 6 with TYPE_MODE_DEVIL and TYPE_MODE_SHAKE_EGG, so a check against any one of
     * them matches all three; queryGameList sends 6 to the Halloween list endpoint.
     */
    public static final int TYPE_MODE_HALLOWEEN = 6;

    /**
     * 街机
     */
    public static final int TYPE_MODE_ARCADE = 7;

    //---刮卡游戏相关---
    public static final int TYPE_MODE_MAGIC_BALL = 8;
    public static final int TYPE_MODE_GEM = 9;
    public static final int TYPE_MODE_COIN_COW = 10;
    public static final int TYPE_MODE_TOWER = 11;

    /**
     * 摇蛋，与鬼屋类型
     */
    public static final int TYPE_MODE_SHAKE_EGG = 6;

    /**
     * Mode of the previous NPC pass: true for unified-game RoomBean lists, false for virtual
     * push-coin DataBean lists, null before the first pass.
     */
    private static Boolean sLastIsUnifiedGame = null;
    /**
     * NPC draw per roomId, shared by all presenter instances: -1 means no NPC, 0 to 7 is the
     * chosen character index.
     */
    private static SparseIntArray sLastNpcList = new SparseIntArray();
    /**
     * Time in milliseconds of the last cache clear; starting at 0 makes the first pass clear and
     * restamp, since any current time is more than five minutes later.
     */
    private static long sLastNpcListDate;

    public static final int COUNT_RANK_USER = 5;

    /**
     * 统一游戏tag常量
     */
    public static final int TYPE_MODE_UNIFIED_GAME = 24;

    /**
     * 木乃伊 水浒
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_SHUIHU = 0;
    /**
     * 天天向上
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_EVERYDAY_GO = 1;
    /**
     * 怒海争锋
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_SEA = 2;
    /**
     * 糖果派对
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_CANDY = 3;
    /**
     * 惊险游戏
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_DRAGON_KING = 4;
    /**
     * 丛林大亨
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_JUNGLE = 5;
    /**
     * 至尊双龙
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_DOUBLE_DRAGON = 6;
    /**
     * 西游记 奇幻西游
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_XI_YOU = 7;
    /**
     * 潮吉祥 NICE好心情
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_NICE = 8;
    /**
     * 三国水浒
     */
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_SANGUO = 9;
    public static final int TYPE_MODE_UNIFIED_GAME_SUB_JIXIANG = 10;

    /**
     * 虚拟币推币
     */
    public static final int TYPE_MODE_PUSH_VIRTUAL = 23;


    /**
     * Registered with addRequestPresenter in the constructor; queryBannerConfig only passes its
     * arguments on to it.
     */
    private BannerPresenter mBannerPresenter;

    public RoomListPresenter( ) {
        mBannerPresenter = new BannerPresenter();
        addRequestPresenter(mBannerPresenter);
    }

    /**
     * Fetches rooms for a game type and level. Arcade is sent as gameType 9, but the endpoint and
     * the response field below are still chosen by the original type.
     */
    @Override
    public void queryGameList(int type,int level) {
        // 街机请求时使用 9 作为 gameType
        int gameType = type;
        if (type == TYPE_MODE_ARCADE) {
            gameType = 9;
        }

        // One request for page 1 with pageSize 300, so at most 300 rooms come back per call.
        TreeMap<String, String> map_params = ApiConfig.getCommParamMap(mApplication);
        map_params.put("pageSize", String.valueOf(300));
        map_params.put("pageNum", String.valueOf(1));
        map_params.put("gameType", String.valueOf(gameType));
        map_params.put("roomLevel", String.valueOf(level));

        map_params = ApiConfig.setCommParamAuth(map_params);

        Observable<ResponseBody> request;
        // Type 6 (shake egg, and equally devil or Halloween) and arcade share the Halloween
        // endpoint; 3 goes to the grab list, 23 to the virtual push list, and any other value,
        // such as 5, to the push-coin list.
        if (type == TYPE_MODE_SHAKE_EGG || type == TYPE_MODE_ARCADE) {//鬼屋，摇糖
            request = HttpFactory.getHttpApi().getHalloweenList(map_params);
        } else if (type == TYPE_MODE_WAWA) {//赢啪
            request = HttpFactory.getHttpApi().getGrabAllList(map_params);
        } else if (type == TYPE_MODE_PUSH_VIRTUAL) {//虚拟币推币
            request = HttpFactory.getHttpApi().vgPushList(map_params);
        } else {//推币机
            request = HttpFactory.getHttpApi().getPushAllList(map_params);
        }

        addSubscribe(request
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // Stays empty when the response body is empty, so the view still gets
                        // fillGameListSuccess, with zero rooms, rather than an error.
                        List<RoomListEntity.DataBean> list = new ArrayList<>();

                        if (! TextUtils.isEmpty(response)) {
                            final RoomListPushCoinEntity entity = new Gson().fromJson(response, RoomListPushCoinEntity.class);

                            // Only virtual push-coin rooms get NPC markers; this runs in
                            // non-unified mode, so every room in the list is drawn and gets
                            // randomCharacter set.
                            if (type == TYPE_MODE_PUSH_VIRTUAL) {
                                virtualPushRandomNpc(entity.data.appRoomModelList, false);
                            }

                            // Halloween-endpoint types read appSportsRoomModels and all others
                            // read appRoomModelList; for type 23 the NPC pass has already changed
                            // the items in appRoomModelList in place.
                            list = type != TYPE_MODE_SHAKE_EGG && type != TYPE_MODE_ARCADE ? entity.data.appRoomModelList : entity.data.appSportsRoomModels;
                        }
                        fillListDataEntity(list);
                    }


                    /**
                     * 更新不走HttpParamsResponse的接口使用的方法
                     * @param dataList  目标数据
                     */
                    private void fillListDataEntity(List<RoomListEntity.DataBean> dataList){
                        // Single path to the view for both parsed and empty results.
                        ifViewAttached(view -> view.fillGameListSuccess(dataList));
                    }
                    // Both failure paths call the base handler first, then show the list error.
                    @Override
                    public void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        ifViewAttached(view -> view.fillGameListError());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(view -> view.fillGameListError());
                    }

                }));
    }

    /**
     * Fetches up to 300 rooms from the unified game list filtered by the given supportTypes
     * string, with arcade again sent as 9; results arrive already parsed as List<RoomBean> on the
     * schedulers from ThreadUtils.io2Main.
     */
    @Override
    public void queryGameListNew(int type, final String supportTypes) {
        if (type == TYPE_MODE_ARCADE) {
            type = 9;
        }

        TreeMap<String, String> map_params = ApiConfig.getCommParamMap(mApplication);
        map_params.put("pageSize", String.valueOf(300));
        map_params.put("pageNum", String.valueOf(1));
        map_params.put("gameType", String.valueOf(type));
        map_params.put("supportTypes", supportTypes);
        map_params = ApiConfig.setCommParamAuth(map_params);

        addSubscribe(mApi.unifiedGameList(map_params).compose(ThreadUtils.io2Main()).subscribe(new BaseSubscribe<List<RoomBean>>() {

            @Override
            public void onFailed(final HttpParamsResultBean<List<RoomBean>> response){
                // Any failed response shows the same list error; the response contents are not
                // inspected.
                ifViewAttached(view -> view.fillGameListError());
            }

            @Override
            public void onSucceeded(final List<RoomBean> response) {
                // The NPC pass runs inside the attached-view check, so rooms are only marked when
                // a view will receive them, and items are changed in place before being handed
                // over.
                ifViewAttached(view -> {
                    //处理虚拟在线人数
                    processVirtualPushRandomNpc(response, true);
                    view.queryGameListNewSuc(response);
                });
            }
        }));
    }

    @Override
    public void queryBannerConfig(int type,int level) {
        mBannerPresenter.queryBannerConfig(type,level);
    }

    /**
     * Requests prize-pool banner data; the parsed data is cast to PushPoolBannerBean for the view,
     * and failure reports pushPrizePoolFail without calling the base handler.
     */
    @Override
    public void pushPrizePoolInfo() {
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(), new String[]{""});
        Observable<ResponseBody> request = mApi.pushPrizePoolInfo(params);
        addSubscribe(request.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        Object resp = CommonResponse.fromJson(response, PushPoolBannerBean.class).getData();
                        final PushPoolBannerBean bean = (PushPoolBannerBean) resp;
                        ifViewAttached(view -> view.pushPrizePoolSuc(bean));
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.pushPrizePoolFail());
                    }
                }));
    }

    /**
     * Loads the push-coin level list and passes the data, cast to LevelRoomEntity, to
     * fillLevelListSuccess; only the success path is overridden here.
     */
    @Override
    public void queryList(int type) {

        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(), new String[]{""});
        Observable<ResponseBody> request = mApi.pushLevelList(params);

        addSubscribe(request.compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {

            @Override
            protected void onDone(String response) {
                final CommonResponse entity = CommonResponse.fromJson(response, LevelRoomEntity.class);
                ifViewAttached(view -> view.fillLevelListSuccess((LevelRoomEntity) entity.getData()));
            }
        }));
    }

    /**
     * Asks the server for a room to join at the given level, sent as flat key/value pairs with
     * useType, excludeLink and count fixed at 0; it uses processLoadAndCompleteAndThread instead
     * of the plain IO schedulers used by the other requests.
     */
    @Override
    public void pushRoomJump(final int roomLevel) {
        String[] params = new String[]{"roomLevel", String.valueOf(roomLevel), "useType", "0", "excludeLink", "0", "count", "0"};
        TreeMap<String, String> map = ApiConfig.getCommParamAuthMap(ApplicationEntrance.getInstance(), params);
        addSubscribe(mApi.pushRoomJump(map)
                .compose(processLoadAndCompleteAndThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String resp) {
                        // An empty body, a null entity or missing data all end in
                        // pushRoomJumpFail, the same as a failed request.
                        if (! TextUtils.isEmpty(resp)) {
                            final RoomDetailEntity entity = new Gson().fromJson(resp, RoomDetailEntity.class);
                            if (entity != null && entity.data != null) {
                                //更新视频配置
                                CommUtils.initVideoConfig(entity.data.videoConfig);
                                ifViewAttached(view -> view.pushRoomJumpSuc(entity, 0));
                            } else {
                                ifViewAttached(view -> view.pushRoomJumpFail());
                            }
                        } else {
                            ifViewAttached(view -> view.pushRoomJumpFail());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.pushRoomJumpFail());
                    }
                }));
    }

    /**
     * 娃娃机类型转换为菜单id：3 转为 0，5 转为 3
     * @param grabType
     * @return
     */
    public static int processGrabTypeZero(int grabType){
        // Any other value passes through unchanged, e.g. 7 stays 7.
        if(grabType == 3){
            grabType = TYPE_MODE_GRAB_OTHER;
        }else if(grabType == 5){
            grabType = TYPE_MODE_PUSH_COIN_OTHER;
        }
        return grabType;
    }

    /**
     * 处理虚拟在线人数（随机NPC）
     * @param list
     */
    private void processVirtualPushRandomNpc(List<RoomBean> list, boolean isUnifiedGame) {
        // The first call adopts the current mode, so it never counts as a switch.
        if (sLastIsUnifiedGame == null) {
            sLastIsUnifiedGame = isUnifiedGame;
        }
        // queryGameListNew passes true and queryGameList for type 23 passes false, so alternating
        // between them flips this and wipes the cache, since both list kinds share one roomId map.
        boolean isSwitch = sLastIsUnifiedGame != isUnifiedGame;
        sLastIsUnifiedGame = isUnifiedGame;

        long currentTimeMillis = System.currentTimeMillis();
        // 1000 * 60 * 5 is 300000 ms. Example: a pass at t=0 clears and stamps, a pass at t=200000
        // reuses the cached draws, and one at t=300001 clears again so every room is drawn afresh.
        if (currentTimeMillis - sLastNpcListDate > 1000 * 60 * 5 || isSwitch) {  //5分钟刷新一次
            sLastNpcListDate = currentTimeMillis;
            sLastNpcList.clear();
        }

        ArrayList<RoomBean> removeList = new ArrayList<>();
        // In unified mode only rooms with subType 1 are handled and the rest are left as they are;
        // otherwise every room is handled.
        if (isUnifiedGame) {
            for (RoomBean item : list) {
                if (item.subType == 1) {
                    removeList.add(item);
                }
            }
        } else {
            removeList.addAll(list);
        }
        Random random = new Random();
        if (! ListUtils.isEmpty(removeList)) {
            int lastSize = sLastNpcList.size();
            int newSize = removeList.size();
            // Draws only for rooms that have no cache entry yet; cached rooms keep their draw.
            {
                for (int i = 0; i < newSize; i++) {
                    RoomBean item = removeList.get(i);
                    // Rooms already cached keep their earlier draw, so a room's NPC stays stable
                    // across refreshes until the next clear.
                    if (sLastNpcList.indexOfKey(item.roomId) >= 0) {
                        continue;
                    }
                    // About half the new rooms get an NPC with a character index from 0 to 7; the
                    // rest are cached as -1, so a no-NPC result also holds until the next clear.
                    boolean showNpc = random.nextInt(2) == 1;
                    if (showNpc) {
                        sLastNpcList.put(item.roomId, random.nextInt(8));
                    } else {
                        sLastNpcList.put(item.roomId, -1);
                    }
                }
            }
            for (int i = 0; i < removeList.size(); i ++) {
                RoomBean item = removeList.get(i);
                // After the draw loop every listed room has an entry, so this is true exactly when
                // its cached value is not -1.
                boolean showNpc = sLastNpcList.indexOfKey(item.roomId) >= 0 && sLastNpcList.get(item.roomId) != -1;
                if (isUnifiedGame) {
                    if (item.subType == 1) {
                        if (showNpc) {
                            // Unified rooms show the NPC as a user-count model holding a single
                            // default portrait placeholder; null removes one set earlier.
                            item.roomUserCountModel = new HallowUserEntity();
                            item.roomUserCountModel.portrait = new ArrayList<>();
                            item.roomUserCountModel.portrait.add("AVATAR_DEFAULT");
                        } else {
                            item.roomUserCountModel = null;
                        }
                    }
                } else {
                    if (! showNpc) {
                        // Non-unified rooms carry the cached character index, or null for no NPC.
                        item.randomCharacter = null;
                    } else {
                        item.randomCharacter = sLastNpcList.get(item.roomId);
                    }
                }
            }
        }
    }

    /**
     * Same cache logic as processVirtualPushRandomNpc, applied to RoomListEntity.DataBean items.
     * Both share the static cache, time stamp and mode flag, so a call to either one affects the
     * draws the other sees.
     */
    private void virtualPushRandomNpc(List<RoomListEntity.DataBean> list, boolean isUnifiedGame) {
        if (sLastIsUnifiedGame == null) {
            sLastIsUnifiedGame = isUnifiedGame;
        }
        boolean isSwitch = sLastIsUnifiedGame != isUnifiedGame;
        sLastIsUnifiedGame = isUnifiedGame;

        long currentTimeMillis = System.currentTimeMillis();
        // Same five-minute window and mode-switch clear as the RoomBean version.
        if (currentTimeMillis - sLastNpcListDate > 1000 * 60 * 5 || isSwitch ) {  //5分钟刷新一次
            sLastNpcListDate = currentTimeMillis;
            sLastNpcList.clear();
        }

        ArrayList<RoomListEntity.DataBean> removeList = new ArrayList<>();
        if (isUnifiedGame) {
            for (RoomListEntity.DataBean item : list) {
                if (item.subType == 1) {
                    removeList.add(item);
                }
            }
        } else {
            removeList.addAll(list);
        }
        Random random = new Random();
        if (! ListUtils.isEmpty(removeList)) {
            int lastSize = sLastNpcList.size();
            int newSize = removeList.size();
            // Draws only for rooms that have no cache entry yet, as above.
            {
                for (int i = 0; i < newSize; i++) {
                    RoomListEntity.DataBean item = removeList.get(i);
                    if (sLastNpcList.indexOfKey(item.roomId) >= 0) {
                        continue;
                    }
                    boolean showNpc = random.nextInt(2) == 1;
                    if (showNpc) {
                        sLastNpcList.put(item.roomId, random.nextInt(8));
                    } else {
                        sLastNpcList.put(item.roomId, -1);
                    }
                }
            }
            for (int i = 0; i < removeList.size(); i ++) {
                RoomListEntity.DataBean item = removeList.get(i);
                // True only for rooms whose cached draw is not -1.
                boolean showNpc = sLastNpcList.indexOfKey(item.roomId) >= 0 && sLastNpcList.get(item.roomId) != -1;
                if (isUnifiedGame) {
                    if (item.subType == 1) {
                        if (showNpc) {
                            item.roomUserCountModel = new HallowUserEntity();
                            item.roomUserCountModel.portrait = new ArrayList<>();
                            item.roomUserCountModel.portrait.add("AVATAR_DEFAULT");
                        } else {
                            item.roomUserCountModel = null;
                        }
                    }
                } else {
                    if (! showNpc) {
                        item.randomCharacter = null;
                    } else {
                        item.randomCharacter = sLastNpcList.get(item.roomId);
                    }
                }

            }
        }
    }

    /**
     * Fetches a list of integer room ids for the given roomType, built with HttpParamsConfig's
     * common map instead of ApiConfig.
     */
    @Override
    public void couponRoomIdList(int roomType) {
        TreeMap<String, String> map_params = HttpParamsConfig.getCommParamMap("roomType", String.valueOf(roomType));
        addSubscribe(mApi.couponRoomIdList(map_params).compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<List<Integer>>() {
                    @Override
                    public void onSucceeded(List<Integer> list) {
                        final List<Integer> dataList = list;
                        ifViewAttached(view -> view.couponRoomIdListSuc(dataList));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<List<Integer>> response) {
                        // Failure also goes to couponRoomIdListSuc, with null, so the view has to
                        // treat a null list as the failure case.
                        ifViewAttached(view -> view.couponRoomIdListSuc(null));
                    }
                }));
    }
}
