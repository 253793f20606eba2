/*
 * Declares the app's HTTP endpoints as a Retrofit service. A Retrofit instance built with a base
 * URL turns each abstract method into a request and returns an RxJava 1 Observable of the raw
 * ResponseBody, so that instance needs an RxJava 1 call adapter, and every caller parses the body
 * itself. Most methods are form-encoded POSTs that take a single string map, and that map becomes
 * the form fields. The field names each server path expects are therefore fixed by whoever builds
 * the map, not here. Four multipart methods send auth, t, userId and token (two of them also
 * avatarPic or portrait) in the query string and files in the body. One method takes a full URL at
 * call time, and two POST with no body; the interface itself holds no state.
 */
package com.caltetra.mjzww.common.Api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime and parses each method's annotations the first
 * time that method is called, unless the instance validates eagerly. A declaration Retrofit cannot
 * accept, such as a form-encoded method with neither a field nor a field map, fails at that first
 * call rather than at compile time.
 */
public interface HttpApi {

    @GET
    Observable<ResponseBody> checkServerShutDown(@Url String url);

    /**
     * Each map entry becomes one form field, with keys and values percent-encoded by Retrofit. For
     * example, a map holding a=1 and b=x&y yields the body a=1&b=x%26y. Fields follow the map's
     * iteration order, so a HashMap gives no fixed order while a LinkedHashMap keeps insertion
     * order.
     */
    @FormUrlEncoded
    @POST("news/api/version/check/android" )
    Observable<ResponseBody> checkUpdate(@FieldMap Map<String, String> params);

    /**
     * Retrofit throws IllegalArgumentException while building the request if the map holds a null
     * key or a null value, so an absent value has to be left out of the map or given as a string.
     */
    @FormUrlEncoded
    @POST("api/group/check/perfect" )
    Observable<ResponseBody> checkUserinfo(@FieldMap Map<String, String> params);

    /**
     * checkUserinfo, updateUserinfo and querryUserinfo differ only in the check, update or query
     * segment before perfect. All three take the same untyped map, so the compiler cannot catch a
     * map built for one being sent to another.
     */
    @FormUrlEncoded
    @POST("api/group/update/perfect" )
    Observable<ResponseBody> updateUserinfo(@FieldMap Map<String, String> params);

    /**
     * updateUserinfoV2 differs from updateUserinfo only by the trailing v2 segment. Both compile
     * with any map, so the method a caller picks decides the server path and nothing else.
     */
    @FormUrlEncoded
    @POST("api/group/update/perfect/v2" )
    Observable<ResponseBody> updateUserinfoV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/group/query/perfect" )
    Observable<ResponseBody> querryUserinfo(@FieldMap Map<String, String> params);

    /**
     * Calling this method sends nothing. The returned Observable is cold, and each subscription
     * starts a fresh request, so subscribing twice posts twice.
     */
    @FormUrlEncoded
    @POST("api/group/query/act/list" )
    Observable<ResponseBody> querryTopicList(@FieldMap Map<String, String> params);

    /**
     * An HTTP error status never reaches onNext. The RxJava call adapter for a body-only
     * Observable reports it through onError as an HttpException, so a subscriber needs an error
     * handler for server failures as well as network ones.
     */
    @FormUrlEncoded
    @POST("api/group/query/act" )
    Observable<ResponseBody> activeData(@FieldMap Map<String, String> params);

    /**
     * The emitted ResponseBody is raw and single-use. string() or bytes() reads it once and closes
     * it, and a body that is never read or closed keeps its connection held.
     */
    @FormUrlEncoded
    @POST("api/group/post/query/list/v3" )
    Observable<ResponseBody> postListV3(@FieldMap Map<String, String> params);

    /**
     * The leading slash makes this path absolute within the host. With a base URL whose path is
     * /gw/, it resolves to /api/group/post/... rather than /gw/api/group/post/..., unlike its
     * relative neighbours. The two forms reach the same place only when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("/api/group/post/query/gaming/list")
    Observable<ResponseBody> queryGamingList(@FieldMap Map<String, String> params);

    /**
     * Unsubscribing before the response arrives cancels the underlying call, so a subscriber that
     * is disposed early also aborts this request.
     */
    @FormUrlEncoded
    @POST("api/group/up/rank" )
    Observable<ResponseBody> momentsUpRank(@FieldMap Map<String, String> params);

    /**
     * Query values travel in the URL in declaration order, giving
     * ?auth=..&t=..&userId=..&token=.., and a null query argument is left out rather than sent
     * empty. Each element of the Part array becomes one body part, in array order. The annotation
     * carries no part name because each MultipartBody.Part already holds its own
     * Content-Disposition, set when it was built.
     */
    @Multipart
    @POST("api/group/uploads" )
    Observable<ResponseBody> uploadMomentsImages(
            @Query("auth") String auth,
            @Query("t") String t,
            @Query("userId") String userId,
            @Query("token") String token,
            @Part MultipartBody.Part[] file);

    /**
     * This has the same query and part layout as uploadMomentsImages, and only the path differs.
     * The two declarations share nothing, so a query parameter added to one is not sent by the
     * other.
     */
    @Multipart
    @POST("api/netease/uploads/jsonp" )
    Observable<ResponseBody> uploadAvatarsImages(
            @Query("auth") String auth,
            @Query("t") String t,
            @Query("userId") String userId,
            @Query("token") String token,
            @Part MultipartBody.Part[] file);

    /**
     * Takes no arguments and is not form-encoded, so the POST goes out with an empty body to
     * whatever Retrofit resolves the annotation's path to against the base URL.
     */
    @POST(" ")
    Observable<ResponseBody> getSocketAddress();

    /**
     * With the plain RxJava 1 call adapter, the request runs on the thread that subscribes, unless
     * the adapter was given a scheduler. On Android, a subscription on the main thread therefore
     * fails before anything is sent.
     */
    @FormUrlEncoded
    @POST("api/shop/goods/index/list/v2" )
    Observable<ResponseBody> storeHomeList(@FieldMap Map<String, String> params);

    /**
     * An empty map is accepted and produces an empty form body. Whether the server accepts that is
     * not decided here.
     */
    @FormUrlEncoded
    @POST("api/shop/goods/detail" )
    Observable<ResponseBody> productDetail(@FieldMap Map<String, String> params);

    /**
     * Keys and values are encoded by Retrofit, so callers pass raw text. A value already encoded
     * as a%20b would be sent double-encoded as a%2520b.
     */
    @FormUrlEncoded
    @POST("api/shop/goods/jd/stock/check" )
    Observable<ResponseBody> checkJDGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/shop/guide/list" )
    Observable<ResponseBody> productGuide(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/shop/guide/goods/list/v2" )
    Observable<ResponseBody> guideProductList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/group/tag/insert" )
    Observable<ResponseBody> interTag(@FieldMap Map<String, String> params);

    //获取banner
    @FormUrlEncoded
    @POST("api/group/banner/query/list" )
    Observable<ResponseBody> getGroupBannerList(@FieldMap Map<String, String> params);

    //社区通知,话题数量
    @FormUrlEncoded
    @POST("/api/group/check/notice/number")
    Observable<ResponseBody> checkNoticeNumber(@FieldMap Map<String, String> params);

    //某用户朋友圈列表
    @FormUrlEncoded
    @POST("api/group/message/post/query/list/v2" )
    Observable<ResponseBody> postQueryList(@FieldMap Map<String, String> params);

    /**
     * concernQueryList and postQueryList both read under api/group/message/, from
     * concern/query/list and post/query/list/v2 respectively. Their results come from different
     * paths, so one response cannot stand in for the other.
     */
    @FormUrlEncoded
    @POST("api/group/message/concern/query/list" )
    Observable<ResponseBody> concernQueryList(@FieldMap Map<String, String> params);

    //社区请求评论列表
    @FormUrlEncoded
    @POST("api/group/comment/query/list" )
    Observable<ResponseBody> commentList(@FieldMap Map<String, String> params);

    //删除评论
    @FormUrlEncoded
    @POST("api/group/comment/delete" )
    Observable<ResponseBody> deleteComment(@FieldMap Map<String, String> params);

    //发布朋友圈帖子
    @FormUrlEncoded
    @POST("api/group/post/insert/v2" )
    Observable<ResponseBody> publishPost(@FieldMap Map<String, String> params);

    /**
     * userOfficialPost writes through official/post/insert, a path separate from publishPost's
     * post/insert/v2 and publishPostCP's post/insert/v3. All three take the same map type, so the
     * method called alone decides which insert path the server sees.
     */
    @FormUrlEncoded
    @POST("api/group/official/post/insert" )
    Observable<ResponseBody> userOfficialPost(@FieldMap Map<String, String> params);

    //删除朋友圈帖子
    @FormUrlEncoded
    @POST("api/group/post/delete")
    Observable<ResponseBody> deletePost(@FieldMap Map<String, String> params);

    //词条点赞,取消赞
    @FormUrlEncoded
    @POST("api/group/post/like" )
    Observable<ResponseBody> praiseOrCancel(@FieldMap Map<String, String> params);

    //社区评论
    @FormUrlEncoded
    @POST("api/group/comment/insert" )
    Observable<ResponseBody> publishComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/group/post/query/goods/list" )
    Observable<ResponseBody> playerShowList(@FieldMap Map<String, String> params);

    //帖子详细
    @FormUrlEncoded
    @POST("api/group/post/query/v2" )
    Observable<ResponseBody> postDetail(@FieldMap Map<String, String> params);

    //未读消息数
    @FormUrlEncoded
    @POST("api/group/message/query/unread/count" )
    Observable<ResponseBody> unreadMsg(@FieldMap Map<String, String> params);

    //系统消息
    @FormUrlEncoded
    @POST("api/group/message/system/query/list" )
    Observable<ResponseBody> systemMsgList(@FieldMap Map<String, String> params);

    //消息列表页数据
    @FormUrlEncoded
    @POST("api/group/message/query/center/v3" )
    Observable<ResponseBody> msgCenterListV2(@FieldMap Map<String, String> params);

    /**
     * msgCenterListV1 posts to the unsuffixed query/center path, while msgCenterListV2 posts to
     * query/center/v3. The path, not the method name, decides which server version answers.
     */
    @FormUrlEncoded
    @POST("api/group/message/query/center" )
    Observable<ResponseBody> msgCenterListV1(@FieldMap Map<String, String> params);

    //回复评论
    @FormUrlEncoded
    @POST("api/group/comment/reply/insert" )
    Observable<ResponseBody> replyComment(@FieldMap Map<String, String> params);

    //点赞列表
    @FormUrlEncoded
    @POST("api/group/message/like/query/list/v2" )
    Observable<ResponseBody> praiseMsgList(@FieldMap Map<String, String> params);

    /**
     * actTeamInsert posts to api/activity/team/insert, while userTeamAccept and userTeamInfo use
     * team/insert/user and team/invite/info under the same prefix. Each is a separate request
     * built from its own map.
     */
    @FormUrlEncoded
    @POST("api/activity/team/insert" )
    Observable<ResponseBody> actTeamInsert(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/group/post/crawl/insert" )
    Observable<ResponseBody> auditingCrawling(@FieldMap Map<String, String> params);

    //发卡
    @FormUrlEncoded
    @POST("api/card/give/v2" )
    Observable<ResponseBody> luckyEgg(@FieldMap Map<String, String> params);

    //发卡保险
    @FormUrlEncoded
    @POST("api/card/give/insurance" )
    Observable<ResponseBody> recomTicket(@FieldMap Map<String, String> params);

    //卡列表
    @FormUrlEncoded
    @POST("api/card/list/v3" )
    Observable<ResponseBody> myTicketList(@FieldMap Map<String, String> params);

    //卡详情
    @FormUrlEncoded
    @POST("api/card/detail" )
    Observable<ResponseBody> ticketDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/news/banner/click/jsonp" )
    Observable<ResponseBody> advertClick(@FieldMap Map<String, String> params);

    /**
     * payPalH5Order and payPalOrder differ only by the h5 segment before jsonp.
     */
    @FormUrlEncoded
    @POST("api/recharge/paypal/checkout/pay/h5/jsonp")
    Observable<ResponseBody> payPalH5Order(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/paypal/checkout/pay/jsonp")
    Observable<ResponseBody> payPalOrder(@FieldMap Map<String, String> params);

    /**
     * checkPayPalH5Order posts beside payPalH5Order's path but shares nothing with it. Any order
     * identifier it needs has to be parsed out of the earlier ResponseBody and put into this map.
     */
    @FormUrlEncoded
    @POST("api/recharge/paypal/checkout/pay/h5/order")
    Observable<ResponseBody> checkPayPalH5Order(@FieldMap Map<String, String> params);

    /**
     * The api/group/audi/ methods that follow pair query/list paths with update paths for
     * comments, replies and posts. An update does not change a list already emitted, so a fresh
     * subscription is needed to see the new state.
     */
    @FormUrlEncoded
    @POST("api/group/audi/recommend/update" )
    Observable<ResponseBody> updateRecomStatus(@FieldMap Map<String, String> params);

    //评论审核
    @FormUrlEncoded
    @POST("api/group/audi/comment/query/list" )
    Observable<ResponseBody> auditingCommentList(@FieldMap Map<String, String> params);

    //评论审核
    @FormUrlEncoded
    @POST("api/group/audi/comment/update" )
    Observable<ResponseBody> auditingComment(@FieldMap Map<String, String> params);

    //回复审核列表
    @FormUrlEncoded
    @POST("api/group/audi/reply/query/list" )
    Observable<ResponseBody> auditingApplyList(@FieldMap Map<String, String> params);

    //回复审核
    @FormUrlEncoded
    @POST("api/group/audi/reply/update" )
    Observable<ResponseBody> auditingApply(@FieldMap Map<String, String> params);

    //朋友圈审核
    @FormUrlEncoded
    @POST("api/group/audi/post/query/list" )
    Observable<ResponseBody> auditingPostList(@FieldMap Map<String, String> params);

    //朋友圈审核
    @FormUrlEncoded
    @POST("api/group/audi/post/update" )
    Observable<ResponseBody> auditingPost(@FieldMap Map<String, String> params);

    //朋友圈审核
    @FormUrlEncoded
    @POST("api/group/audi/crawl/query/list/jsonp" )
    Observable<ResponseBody> crawlingPostList(@FieldMap Map<String, String> params);


    /**
     * getLableGuidInfo and lableRoomList share the app/guide/config/ prefix but are independent
     * requests, and the room list posts to its own room/list/v6 path.
     */
    @FormUrlEncoded
    @POST("app/guide/config/list" )
    Observable<ResponseBody> getLableGuidInfo(@FieldMap Map<String, String> params);

    //筛选房间
    @FormUrlEncoded
    @POST("app/guide/config/room/list/v6" )
    Observable<ResponseBody> lableRoomList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/room/list/v6" )
    Observable<ResponseBody> listGameRoom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/room/info/v3" )
    Observable<ResponseBody> gameRoomDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/room/everyone/playing/info" )
    Observable<ResponseBody> everyonePlayingInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/activity/room/info" )
    Observable<ResponseBody> roomInfo(@FieldMap Map<String, String> params);

    /**
     * getBannerList, getEggBannerList and userBannerList post to the list/v3, bare list and
     * list/jsonp forms of api/news/banner/list. They are three distinct requests, so a response
     * shape seen on one path says nothing about the others.
     */
    @FormUrlEncoded
    @POST("api/news/banner/list/v3" )
    Observable<ResponseBody> getBannerList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/grab/rolling" )
    Observable<ResponseBody> getScrollNotice(@FieldMap Map<String, String> params);

    @POST("app/apply/delivery/rolling" )
    Observable<ResponseBody> dispatchNotice();

    /**
     * getLastDanmu, getRoomLastDanmu and eggRoomCommentHis each post to a room/message/jsonp path,
     * under api/game, app/sports and app/gashapon respectively. Only the prefix separates them.
     */
    @FormUrlEncoded
    @POST("api/game/room/message/jsonp" )
    Observable<ResponseBody> getLastDanmu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/room/type/list/v3" )
    Observable<ResponseBody> getGrabAllList(@FieldMap Map<String, String> params);

    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL.
     */
    @FormUrlEncoded
    @POST("/app/system/init/userid" )
    Observable<ResponseBody> userInitApp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/send/sms" )
    Observable<ResponseBody> getVerficode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/retrieve/modlie" )
    Observable<ResponseBody> certificationPhone(@FieldMap Map<String, String> params);

    /**
     * visitorLogin starts with a slash, but its neighbours under news/api/user/login/ do not. With
     * a base path of /gw/, this call lands on /news/api/user/login/visitor, while wechatLogin
     * lands on /gw/news/api/user/login/wechat.
     */
    @FormUrlEncoded
    @POST("/news/api/user/login/visitor" )
    Observable<ResponseBody> visitorLogin(@FieldMap Map<String, String> params);

    /**
     * Each login method is its own request with the same map type, so which login path is hit
     * depends only on the method called.
     */
    @FormUrlEncoded
    @POST("news/api/user/login/wechat" )
    Observable<ResponseBody> wechatLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/api/user/login/tencent" )
    Observable<ResponseBody> qqLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/api/user/login/facebook" )
    Observable<ResponseBody> facebookLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/api/user/login/yiyuan" )
    Observable<ResponseBody> userLoginYiyuan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/user/webtoken" )
    Observable<ResponseBody> userWebToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/center/info" )
    Observable<ResponseBody> getUserCenter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/userinfo" )
    Observable<ResponseBody> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/api/grap/infocount" )
    Observable<ResponseBody> getUserCatchedCount(@FieldMap Map<String, String> params);

    //获取会员信息
    @FormUrlEncoded
    @POST("api/user/member/center/info" )
    Observable<ResponseBody> getUserPrivilegeInfo(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api/user/exchangemoney" )
    Observable<ResponseBody> dollExchangeCoin(@FieldMap Map<String, String> params);

    // 总兑换
    @FormUrlEncoded
    @POST("api/user/total/exchange" )
    Observable<ResponseBody> allExchange(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/exchangevitality" )
    Observable<ResponseBody> dollExchangeYuanqi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/grap/tradeinfo" )
    Observable<ResponseBody> dollCoinDetailList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/shop/trade/vitality" )
    Observable<ResponseBody> yuanqiDetailList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/update/treaty" )
    Observable<ResponseBody> agreeUserAgreement(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/amounts/v2" )
    Observable<ResponseBody> rechargeMoneyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/news/user/index/v2" )
    Observable<ResponseBody> firstRecharge(@FieldMap Map<String, String> params);

    /**
     * firstRechargeDiscount posts to api/news/user/index, and firstRecharge posts to the same path
     * plus v2. That suffix is the only difference between the two declarations.
     */
    @FormUrlEncoded
    @POST("api/news/user/index" )
    Observable<ResponseBody> firstRechargeDiscount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/unionpay/pay" )
    Observable<ResponseBody> unionPayOrder(@FieldMap Map<String, String> params);

    /**
     * unionPayPayQuery posts to pay/query beneath unionPayOrder's pay path. The two are separate
     * requests, so any identifier from the first response has to be parsed from its ResponseBody
     * and put into this map.
     */
    @FormUrlEncoded
    @POST("api/recharge/unionpay/pay/query" )
    Observable<ResponseBody> unionPayPayQuery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/list/address")
    Observable<ResponseBody> queryUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/list" )
    Observable<ResponseBody> eggMainList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/lipstick/room/detail/jsonp" )
    Observable<ResponseBody> addEnterLipstickRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/guide/room/list/v2" )
    Observable<ResponseBody> gashaponRoomList(@FieldMap Map<String, String> params);

    /**
     * A list already emitted by getDailyTask stays unchanged after receiveTask succeeds. Seeing
     * the new task state takes a new subscription.
     */
    @FormUrlEncoded
    @POST("api/user/task/list/v4" )
    Observable<ResponseBody> getDailyTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/task/receive" )
    Observable<ResponseBody> receiveTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sign/list" )
    Observable<ResponseBody> getSignInfo(@FieldMap Map<String, String> params);

    /**
     * sign and getSignInfo are independent requests in the same way, so sign does not refresh an
     * emitted getSignInfo result.
     */
    @FormUrlEncoded
    @POST("api/sign/insert" )
    Observable<ResponseBody> sign(@FieldMap Map<String, String> params);

    /**
     * getEggTypeList and gashaponRoomList post to the v3 and v2 forms of guide/room/list. Both
     * stay callable, and each reaches only the version in its own path.
     */
    @FormUrlEncoded
    @POST("app/gashapon/guide/room/list/v3" )
    Observable<ResponseBody> getEggTypeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/guide/room/recommend/list" )
    Observable<ResponseBody> getEggRecommendList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/jump/checked" )
    Observable<ResponseBody> getEggRoomId(@FieldMap Map<String, String> params);

    /**
     * eggRoomDetailList posts to room/info, while eggRoomDetail posts to room/jump/jsonp. The
     * names overlap, but the paths do not.
     */
    @FormUrlEncoded
    @POST("app/gashapon/room/info" )
    Observable<ResponseBody> eggRoomDetailList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/operation/user" )
    Observable<ResponseBody> eggRoomPlayUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/message/jsonp" )
    Observable<ResponseBody> eggRoomCommentHis(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/goods/info" )
    Observable<ResponseBody> eggRoomGoodsInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/news/banner/list" )
    Observable<ResponseBody> getEggBannerList(@FieldMap Map<String, String> params);

    /**
     * eggRoomHeads reads app/gashapon/room/usercount, while roomHumens reads
     * app/game/room/usercount/v2. They are the same kind of count under two game prefixes, each as
     * its own request.
     */
    @FormUrlEncoded
    @POST("app/gashapon/room/usercount" )
    Observable<ResponseBody> eggRoomHeads(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/play/list" )
    Observable<ResponseBody> eggRoomRecordList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/rank/list" )
    Observable<ResponseBody> dashenList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/rank/index/get" )
    Observable<ResponseBody> dashenNotice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/rank/config/list" )
    Observable<ResponseBody> dashenRule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/rank/update" )
    Observable<ResponseBody> updateDashenNotice(@FieldMap Map<String, String> params);

    /**
     * The names and paths cross here: accountLogout posts to app/user/loginout and logout posts to
     * news/api/user/delete. Choose between them by path, not by name.
     */
    @FormUrlEncoded
    @POST("app/user/loginout" )
    Observable<ResponseBody> accountLogout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/api/user/delete" )
    Observable<ResponseBody> logout(@FieldMap Map<String, String> params);

    /**
     * createOrder, exchangeYuanqiProduct and orderList post to insert, update and list/v2 under
     * api/shop/exchange/. orderList does not reflect an insert or update until it is subscribed
     * again.
     */
    @FormUrlEncoded
    @POST("api/shop/exchange/insert" )
    Observable<ResponseBody> createOrder( @FieldMap Map<String, String> params);

    /**
     * lastDashenList posts to rank/last/list beside dashenList's rank/list. The same list and
     * last/list pairing recurs for the push, give, receive, gashapon and recharge ranks below, and
     * each pair is two unrelated requests.
     */
    @FormUrlEncoded
    @POST("api/rank/last/list" )
    Observable<ResponseBody> lastDashenList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/shop/exchange/update" )
    Observable<ResponseBody> exchangeYuanqiProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/shop/exchange/list/v2" )
    Observable<ResponseBody> orderList(@FieldMap Map<String, String> params);

    @Multipart
    @POST("api/user/upload" )
    Observable<ResponseBody> uploadImage(@Query("auth") String auth,
                                         @Query("t") String t,
                                         @Query("userId") String userId,
                                         @Query("avatarPic") String avatarPic,
                                         @Part MultipartBody.Part file,
                                         @Query("token") String token);

    @FormUrlEncoded
    @POST("api/user/update/extend/verified" )
    Observable<ResponseBody> mustCheckStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/sports/room/list/v2" )
    Observable<ResponseBody> getRunRoomList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/sports/room/message/jsonp" )
    Observable<ResponseBody> getRoomLastDanmu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/sports/config/detail" )
    Observable<ResponseBody> runMeetingRoomInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/wechat/applets/init/jsonp" )
    Observable<ResponseBody> queryWeChatSmallAppPayID(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/system/info/v2" )
    Observable<ResponseBody> getSystemInfo(@FieldMap Map<String, String> params);

    /**
     * uploadLog and uploadNetworkInfo are form-encoded, not multipart. Whatever they carry has to
     * fit into string map values, and it is percent-encoded into the body.
     */
    @FormUrlEncoded
    @POST("app/client/log/upload" )
    Observable<ResponseBody> uploadLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/grap/network/total/upload/jsonp" )
    Observable<ResponseBody> uploadNetworkInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/card/push/limit/active" )
    Observable<ResponseBody> pushCardLimitActive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/push/rank/list" )
    Observable<ResponseBody> getRankPushCoinList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/push/rank/last/list/v2" )
    Observable<ResponseBody> getRankPushCoinListLast(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/give/rank/list" )
    Observable<ResponseBody> getRankGiftList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/give/rank/last/list" )
    Observable<ResponseBody> getRankGiftListLast(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/receive/rank/list" )
    Observable<ResponseBody> getRankReceiveGiftList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/receive/rank/last/list" )
    Observable<ResponseBody> getRankReceiveGiftListLast(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/gashapon/rank/list" )
    Observable<ResponseBody> getRankLuckyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/gashapon/rank/last/list" )
    Observable<ResponseBody> getRankLuckyListLast(@FieldMap Map<String, String> params);

    // 消息
    @FormUrlEncoded
    @POST("api/message/list" )
    Observable<ResponseBody> messageList(@FieldMap Map<String, String> params);

    // 消息更新
    @FormUrlEncoded
    @POST("api/message/update" )
    Observable<ResponseBody> updateMessage(@FieldMap Map<String, String> params);

    // 申诉列表
    @FormUrlEncoded
    @POST("api/appeal/list" )
    Observable<ResponseBody> getAppealList(@FieldMap Map<String, String> params);

    // 申诉提交
    @FormUrlEncoded
    @POST("api/appeal/insert" )
    Observable<ResponseBody> submitAppeal(@FieldMap Map<String, String> params);

    // 邀请制度
    @FormUrlEncoded
    @POST("api/invitation/list" )
    Observable<ResponseBody> getInvitationData(@FieldMap Map<String, String> params);

    // 接受邀请码
    @FormUrlEncoded
    @POST("api/invitation/insert" )
    Observable<ResponseBody> acceptInvitation(@FieldMap Map<String, String> params);

    // 领取邀请奖励
    @FormUrlEncoded
    @POST("api/invitation/receive" )
    Observable<ResponseBody> receiveRewards(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/card/insurance/active" )
    Observable<ResponseBody> activeRecomCard(@FieldMap Map<String, String> params);

    /**
     * setGrabNotice posts to packet/push and hasSetGrabNotice to packet/select/push. A value set
     * through the first is seen only by a later subscription to the second.
     */
    @FormUrlEncoded
    @POST("api/activity/packet/push" )
    Observable<ResponseBody> setGrabNotice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/market/new/user/exchange" )
    Observable<ResponseBody> hwUserExchange(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/prize/push" )
    Observable<ResponseBody> lotteryNotice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/new/user/push" )
    Observable<ResponseBody> newUserPushActivity(@FieldMap Map<String, String> params);

    /**
     * Same shape as uploadImage, but with a portrait query in place of avatarPic and its own path.
     * The URL gets auth, t, userId, portrait and token, minus any that are null.
     */
    @Multipart
    @POST("api/user/oss/upload/jsonp" )
    Observable<ResponseBody> avatarUploadImage(@Query("auth") String auth,
                                         @Query("t") String t,
                                         @Query("userId") String userId,
                                               @Query("portrait") String portrait,
                                         @Part MultipartBody.Part file,
                                         @Query("token") String token);

    @FormUrlEncoded
    @POST("api/activity/receive/gift/jsonp" )
    Observable<ResponseBody> newUserPushActivityGift(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/new/user/insurance" )
    Observable<ResponseBody> newUserDollActivity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/gift/list/v2" )
    Observable<ResponseBody> myRewaldsList(@FieldMap Map<String, String> params);

    /**
     * The four mainPage methods are independent requests, and nothing here orders them. If
     * subscribed on a background scheduler, they can run concurrently and complete in any order.
     */
    @FormUrlEncoded
    @POST("api/mainpage/active/user" )
    Observable<ResponseBody> mainPageActiveUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/mainpage/config" )
    Observable<ResponseBody> mainPageConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/mainpage/info/v2" )
    Observable<ResponseBody> mainPageInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/mainpage/game/type" )
    Observable<ResponseBody> mainPageTab(@FieldMap Map<String, String> params);

    /**
     * wechatCoinRecharge and aliCoinRecharge post to pay/new paths, while alipayOrder and
     * wechatOrder post to the plain pay paths under the same prefixes. The method called alone
     * decides which path a recharge request takes.
     */
    @FormUrlEncoded
    @POST("api/recharge/wechat/pay/new" )
    Observable<ResponseBody> wechatCoinRecharge(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/alipay/pay/new" )
    Observable<ResponseBody> aliCoinRecharge(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/alipay/pay" )
    Observable<ResponseBody> alipayOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/wechat/pay" )
    Observable<ResponseBody> wechatOrder(@FieldMap Map<String, String> params);

    /**
     * updateVoiceCallRecordEndDate (chat/up) is declared before addVoiceCallRecordStartDate
     * (chat/initial), but nothing here orders the two. Sending them in sequence is left to the
     * caller's subscriptions.
     */
    @FormUrlEncoded
    @POST("api/grap/user/chat/up/jsonp" )
    Observable<ResponseBody> updateVoiceCallRecordEndDate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/grap/user/chat/initial/jsonp" )
    Observable<ResponseBody> addVoiceCallRecordStartDate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/report/check/word/hit" )
    Observable<ResponseBody> userCheckWordHit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/report/insert" )
    Observable<ResponseBody> userReportInsert(@FieldMap Map<String, String> params);

    /**
     * Starts with a slash, so it resolves from the host root rather than under the base URL's
     * path.
     */
    @FormUrlEncoded
    @POST("/api/echat/verify" )
    Observable<ResponseBody> echatVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/grow/activity/for/help/userinfo" )
    Observable<ResponseBody> shakeTreeUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/add/order/cards" )
    Observable<ResponseBody> getPostalInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/card/exchange" )
    Observable<ResponseBody> cardExchangeDoll(@FieldMap Map<String, String> params);

    /**
     * createDollOrder and submitOrder differ only by the fee segment in api/user/add/.../order/v2.
     * They are separate endpoints, and the caller's map alone decides each one's fields.
     */
    @FormUrlEncoded
    @POST("api/user/add/fee/order/v2" )
    Observable<ResponseBody> createDollOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/add/order/v2" )
    Observable<ResponseBody> submitOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/help/rank/config/list" )
    Observable<ResponseBody> renqiRule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/help/rank/list" )
    Observable<ResponseBody> renqiList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/help/fans/list" )
    Observable<ResponseBody> getFansList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/goods/warehouse" )
    Observable<ResponseBody> replaceDollList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/wawacard/exchange/list/v2" )
    Observable<ResponseBody> exchangeDollList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/lipstick/room/list/v2" )
    Observable<ResponseBody> getLipstickAllList(@FieldMap Map<String, String> params);

    //---- start elasticity for below ----//
    // 向搜索提交和拉取数据
    @FormUrlEncoded
    @POST("api/elastic/room/find/list/jsonp" )
    Observable<ResponseBody> roomFindList(@FieldMap Map<String, String> params);

    /**
     * roomFindList, roomFindHistory and roomDelHistory form a set under api/elastic/room/,
     * mirrored by the three goods methods under api/elastic/goods/. Deleting history does not
     * change a history list already emitted.
     */
    @FormUrlEncoded
    @POST("api/elastic/room/find/history/jsonp" )
    Observable<ResponseBody> roomFindHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/elastic/room/del/history/jsonp" )
    Observable<ResponseBody> roomDelHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/elastic/goods/find/list/jsonp" )
    Observable<ResponseBody> goodsFindList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/elastic/goods/find/history/jsonp" )
    Observable<ResponseBody> goodsFindHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/elastic/goods/del/history/jsonp" )
    Observable<ResponseBody> goodsDelHistory(@FieldMap Map<String, String> params);
    //---- end elasticity for above ----//

    @FormUrlEncoded
    @POST("app/game/room/push/jump/checked" )
    Observable<ResponseBody> getTypeRoomId(@FieldMap Map<String, String> params);

    /**
     * getTypeRoomId, getTypeWawaRoomId, getTypeLipstickRoomId and getEggRoomId all post to
     * jump/checked paths that differ by the push, grab, lipstick or gashapon segment. They share
     * nothing but the map type.
     */
    @FormUrlEncoded
    @POST("app/game/room/grab/jump/checked" )
    Observable<ResponseBody> getTypeWawaRoomId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/goods/info/blind" )
    Observable<ResponseBody> getEggRoomUnseeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/amount/detail" )
    Observable<ResponseBody> userEggAmountDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/amounts/gashapon" )
    Observable<ResponseBody> userEggRecharge(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/prize/detail" )
    Observable<ResponseBody> lotteryDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/grap/list/v2" )
    Observable<ResponseBody> gamesRecordList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/index" )
    Observable<ResponseBody> neteaseUserIndex(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/event/subscribe/add" )
    Observable<ResponseBody> neteaseSubscribe(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/update/status" )
    Observable<ResponseBody> forbidemUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/extend/info" )
    Observable<ResponseBody> forbidemUserInfo(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("app/aliyun/confirm" )
    Observable<ResponseBody> aliyunLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/aliyun/verify/init" )
    Observable<ResponseBody> initAliyun(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/aliyun/login" )
    Observable<ResponseBody> aliyunLoginNew(@FieldMap Map<String, String> params);

    /**
     * activeCheck and activeCheckResult post to idcard/check/token and idcard/check/result. If the
     * result call depends on the token call, the caller has to subscribe to the second only after
     * the first emits, since nothing here chains them.
     */
    @FormUrlEncoded
    @POST("app/aliyun/idcard/check/token" )
    Observable<ResponseBody> activeCheck(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/aliyun/idcard/check/result" )
    Observable<ResponseBody> activeCheckResult(@FieldMap Map<String, String> params);

    /**
     * Another root-relative path: the leading slash drops any path segment the base URL carries.
     */
    @FormUrlEncoded
    @POST("/app/system/android/open" )
    Observable<ResponseBody> userSystemOpen(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/als/open" )
    Observable<ResponseBody> userAlsOpen(@FieldMap Map<String, String> params);

    /**
     * userNimCheckPic and userNimCheckAudio are form-encoded as well, so their input reaches the
     * server only as string values in the map, never as a multipart file.
     */
    @FormUrlEncoded
    @POST("app/aliyun/data/check/pic" )
    Observable<ResponseBody> userNimCheckPic(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/aliyun/data/check/audio" )
    Observable<ResponseBody> userNimCheckAudio(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/ad/msg/insert" )
    Observable<ResponseBody> userAdMsgReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/config/update" )
    Observable<ResponseBody> userConfigUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/center/set/effect/v2" )
    Observable<ResponseBody> userEffect(@FieldMap Map<String, String> params);

    /**
     * Root-relative like userSystemOpen; with a base path of /gw/ it still resolves to
     * /api/kd100/poll/query.
     */
    @FormUrlEncoded
    @POST("/api/kd100/poll/query" )
    Observable<ResponseBody> userPollQuery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/operation/user/v2" )
    Observable<ResponseBody> getCatchingUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/give/goods" )
    Observable<ResponseBody> userSendDoll(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/new/user" )
    Observable<ResponseBody> getCatchedNotice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/news/banner/list/jsonp" )
    Observable<ResponseBody> userBannerList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/balance" )
    Observable<ResponseBody> userBalance(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/rank/radio/station/list" )
    Observable<ResponseBody> radioStationList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/grap/infolist/v2" )
    Observable<ResponseBody> myDollList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/system/backdrop/jsonp" )
    Observable<ResponseBody> gameGifBG(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/task/new/list" )
    Observable<ResponseBody> userTaskList(@FieldMap Map<String, String> params);

    //领取新手任务奖励
    @FormUrlEncoded
    @POST("api/user/task/new/receive" )
    Observable<ResponseBody> userGetTaskReward(@FieldMap Map<String, String> params);

    //完成新手任务
    @FormUrlEncoded
    @POST("api/user/task/new/finish" )
    Observable<ResponseBody> userTaskDone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/room/list" )
    Observable<ResponseBody> chooseMachine(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/myassets" )
    Observable<ResponseBody> personalMachineInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/detail" )
    Observable<ResponseBody> previewMachine(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/authentication/realName" )
    Observable<ResponseBody> realName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/template/list" )
    Observable<ResponseBody> dressTemplate(@FieldMap Map<String, String> params);

    /**
     * updateMachine posts to api/personal/save, and previewMachine and personalMachineInfo read
     * detail and myassets. A result already emitted from those reads does not change after a save.
     */
    @FormUrlEncoded
    @POST("api/personal/save" )
    Observable<ResponseBody> updateMachine(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/sports/magicball/room/detail" )
    Observable<ResponseBody> detailMagicBall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/grap/room/list" )
    Observable<ResponseBody> roomCatchRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/sports/arcade/room/detail" )
    Observable<ResponseBody> devilRoomDetail(@FieldMap Map<String, String> params);

    /**
     * jumpToRunRoom, getRunRoomList and runMeetingRoomInfo are separate app/sports/ requests; the
     * jump path takes its own map and returns its own raw body.
     */
    @FormUrlEncoded
    @POST("app/sports/room/jump" )
    Observable<ResponseBody> jumpToRunRoom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/user/loginout/send/sms" )
    Observable<ResponseBody> logoutRequestCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/encourage/list" )
    Observable<ResponseBody> encourageList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/encourage/receive" )
    Observable<ResponseBody> receiveEncourage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/receive/bonus" )
    Observable<ResponseBody> receiveRedpacket(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/call/list" )
    Observable<ResponseBody> appCallList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/personal/cashout" )
    Observable<ResponseBody> withdraw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/update/extend/chatshop/jsonp" )
    Observable<ResponseBody> setAlreadyShowChatAndShopModule(@FieldMap Map<String, String> params);

    /**
     * addUserAddress, getUserDetailAddress, updateUserAddress and deleteUserAddress cover add,
     * detail, edit and delete under api/user/, alongside queryUserAddress's list. None of them
     * refreshes a list already emitted.
     */
    @FormUrlEncoded
    @POST("api/user/add/address" )
    Observable<ResponseBody> addUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/address/detail" )
    Observable<ResponseBody> getUserDetailAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/edit/address" )
    Observable<ResponseBody> updateUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/delete/address" )
    Observable<ResponseBody> deleteUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/delete/service/point" )
    Observable<ResponseBody> deleteServicePoint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/team/insert/user" )
    Observable<ResponseBody> userTeamAccept(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/team/invite/info" )
    Observable<ResponseBody> userTeamInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/fans/list" )
    Observable<ResponseBody> neteaseFansList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/single/list" )
    Observable<ResponseBody> neteaseFocusList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/friend/list" )
    Observable<ResponseBody> neteaseFriendList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/black/list" )
    Observable<ResponseBody> neteaseBlackList(@FieldMap Map<String, String> params);

    /**
     * userToBlackList and userBlackDelete post to black/add and black/del, beside the list read by
     * neteaseBlackList. Likewise, userFriendAdd and userFriendDelete sit beside neteaseFriendList.
     * Each is one request with no effect on an emitted list.
     */
    @FormUrlEncoded
    @POST("api/netease/user/black/add" )
    Observable<ResponseBody> userToBlackList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/black/del" )
    Observable<ResponseBody> userBlackDelete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/friend/add" )
    Observable<ResponseBody> userFriendAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/friend/list/online" )
    Observable<ResponseBody> userFriendListOnline(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/friend/del" )
    Observable<ResponseBody> userFriendDelete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/friend/click" )
    Observable<ResponseBody> userFriendClick(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/friend/select" )
    Observable<ResponseBody> userFriendSelect(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/netease/user/stranger/add" )
    Observable<ResponseBody> userStrangerMessageAdd(@FieldMap Map<String, String> params);

    /**
     * rechargeFailedInit posts to appeal/check/init and rechargeFailedResason to appeal/insert
     * under api/recharge/. No order between them is enforced here.
     */
    @FormUrlEncoded
    @POST("api/recharge/appeal/check/init" )
    Observable<ResponseBody> rechargeFailedInit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/appeal/insert" )
    Observable<ResponseBody> rechargeFailedResason(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/discount" )
    Observable<ResponseBody> rechargeDiscount(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api/recharge/rank/list/v3" )
    Observable<ResponseBody> rechargeRankList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recharge/rank/last/list/v2" )
    Observable<ResponseBody> lastRechargeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/room/usercount/v2" )
    Observable<ResponseBody> roomHumens(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/room/lipstick/jump/checked" )
    Observable<ResponseBody> getTypeLipstickRoomId(@FieldMap Map<String, String> params);

    /**
     * getUserFansList reads api/user/fans/list, a path distinct from getFansList's
     * api/help/fans/list. Similar names do not mean shared results.
     */
    @FormUrlEncoded
    @POST("api/user/fans/list" )
    Observable<ResponseBody> getUserFansList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/packet/start" )
    Observable<ResponseBody> startGrab(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/activity/packet/select/push" )
    Observable<ResponseBody> hasSetGrabNotice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/push/coin/info" )
    Observable<ResponseBody> pushCoinInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/game/push/list" )
    Observable<ResponseBody> pushGameRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/repair/insert" )
    Observable<ResponseBody> pushCoinRepair(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/system/active/dialog/banner" )
    Observable<ResponseBody> homeBannerDialog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/news/user/goods/popup" )
    Observable<ResponseBody> userGiftDollPopup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/news/user/gift/popup" )
    Observable<ResponseBody> userGiftPopup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/idcard/update" )
    Observable<ResponseBody> idcardUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/gashapon/room/jump/jsonp" )
    Observable<ResponseBody> eggRoomDetail(@FieldMap Map<String, String> params);

    /**
     * publishPostCP posts to post/insert/v3, the v3 counterpart of publishPost's v2 path. Both
     * take the same untyped map, so the compiler cannot catch fields meant for one reaching the
     * other.
     */
    @FormUrlEncoded
    @POST("api/group/post/insert/v3" )
    Observable<ResponseBody> publishPostCP(@FieldMap Map<String, String> params);

    /**
     * grabResult posts to packet/insert beside startGrab's packet/start. If a result only makes
     * sense after a start, the caller has to sequence the two subscriptions, since nothing here
     * does.
     */
    @FormUrlEncoded
    @POST("api/activity/packet/insert" )
    Observable<ResponseBody> grabResult(@FieldMap Map<String, String> params);
}
