/*
 * Declares a Retrofit service whose methods each describe one HTTP request to the backend.
 * Retrofit generates the implementation, so calling a method only builds a request. Nothing is
 * sent until the returned RxJava 1 Observable is subscribed, and each new subscription sends the
 * request again. Most methods POST a Map<String, String> as a form-encoded body to a path resolved
 * against the Retrofit base URL. Results come back either as a raw ResponseBody that the caller
 * parses, or as an HttpParamsResultBean<T> built by the Retrofit instance's converter. That
 * instance must register an RxJava 1 call adapter and a converter able to build these bean types,
 * or using the methods fails.
 */
package caltetra.com.coinparty.common.Api;

import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.bean.AppVideoConfigBean;
import caltetra.com.coinparty.bean.CodeExchangeBean;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.CouponSceneBean;
import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.bean.PuzzleGetRewardResultBean;
import caltetra.com.coinparty.bean.PuzzleRoomBean;
import caltetra.com.coinparty.bean.PuzzleWrapBean;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.SRSRepoBean;
import caltetra.com.coinparty.bean.SystemLaunchBean;
import caltetra.com.coinparty.bean.UnlimitedLevelRankBeanWrapBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskWrapBean;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.bean.JRTTReportBean;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import caltetra.com.coinparty.main.bean.MainConfigBean;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponDevScoreBean;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.gameDevilCastle.bean.DevOfferRewardBean;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.user.bean.RedPacketConfigBean;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpApi {
    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL's host,
     * dropping any path segment the base URL carries. With a base URL ending in /v1/, this request
     * goes to /app/system/init/userid on that host. A path written without the slash, as most
     * below are, would land under /v1/ instead.
     */
    @POST ("/app/system/init/userid")
    @FormUrlEncoded
    Observable<ResponseBody> userInitApp(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/user/update/status")
    Observable<ResponseBody> forbidemUser(@FieldMap Map<String, String> body);

    /**
     * An empty map is accepted, and the request goes out with an empty form body. A required
     * parameter missing from the map is only caught by the server's reply.
     */
    @FormUrlEncoded
    @POST("api/user/ban/onlooker")
    Observable<ResponseBody> toggleBanOnlooker(@FieldMap Map<String, String> body);

    /**
     * Raw ResponseBody result: the caller reads and parses the bytes itself. The body should be
     * fully read or closed so the underlying connection can be released back to the OkHttp client.
     */
    @FormUrlEncoded
    @POST("api/user/ban/onlooker/check")
    Observable<ResponseBody> checkBanOnlookerStatus(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/extend/info")
    Observable<ResponseBody> forbidemUserInfo(@FieldMap Map<String, String> body);         //用户禁止信息

    @POST ("api/mainpage/info")
    @FormUrlEncoded
    Observable<ResponseBody> mainPageInfo(@FieldMap Map<String, String> body);

    /**
     * Typed result: the converter turns the whole response into an HttpParamsResultBean with
     * MainConfigBean as its type argument. Any parse failure the converter raises reaches the
     * subscriber through onError, not as data in onNext.
     */
    @POST ("api/mainpage/entry/list")
    @FormUrlEncoded
    Observable<HttpParamsResultBean<MainConfigBean>> getExtraConfig(@FieldMap Map<String, String> body);

    /**
     * For raw and typed results alike, the RxJava adapter delivers a non-2xx HTTP status as an
     * HttpException in onError. A body that reaches onNext therefore always comes from a
     * successful status code.
     */
    @POST ("api/rank/update/jsonp")
    @FormUrlEncoded
    Observable<ResponseBody> clickRank(@FieldMap Map<String, String> body);

    @POST ("api/mainpage/dialog")             //首页弹出对话框
    @FormUrlEncoded
    Observable<ResponseBody> mainActivityDialog(@FieldMap Map<String, String> body);

    /**
     * The Observable emits a single item and completes, or it emits an error. Operators that
     * expect a stream of updates see only one value per subscription, and getting fresh data means
     * subscribing again.
     */
    @FormUrlEncoded
    @POST("api/market/game/check/v2")
    Observable<ResponseBody> mainGameList(@FieldMap Map<String, String> body);             //首页游戏列表


    @FormUrlEncoded
    @POST("api/user/open/saving/port")
    Observable<ResponseBody> openSavingPort(@FieldMap Map<String, String> body);             //打开存币端口

    @FormUrlEncoded
    @POST("api/user/saving/port/info")
    Observable<ResponseBody> savingPortInfo(@FieldMap Map<String, String> body);             //存币端口信息

    @FormUrlEncoded
    @POST("api/user/insert/saving/port/online")
    Observable<ResponseBody> savingPortOnline(@FieldMap Map<String, String> body);             //存币端口上线

    @FormUrlEncoded
    @POST("api/user/center/info")
    Observable<ResponseBody> getUserCenter(@FieldMap Map<String, String> body);        //用户中心信息

    /**
     * The interface sets no timeout and no thread. Those come from the OkHttp client behind the
     * Retrofit instance and from the schedulers the caller applies with subscribeOn and observeOn.
     */
    @FormUrlEncoded
    @POST("api/user/userinfo")
    Observable<ResponseBody> getUserInfo(@FieldMap Map<String, String> body);          //用户资料信息

    @FormUrlEncoded
    @POST("api/user/receive/email/gift")
    Observable<ResponseBody> getEmailGift(@FieldMap Map<String, String> body);         //获取邮件礼物

    @FormUrlEncoded
    @POST("api/user/update/extend/email/mark")
    Observable<ResponseBody> getSystemNoticeReward(@FieldMap Map<String, String> body);         //获取系统通知邮件礼物

    @FormUrlEncoded
    @POST("api/user/insert/new/user/gift")
    Observable<ResponseBody> getUserGiftIntegral(@FieldMap Map<String, String> body);  //新用户礼包积分

    @FormUrlEncoded
    @POST("api/user/update/extend/verified") //用户是否已验证
    Observable<ResponseBody> mustCheckStatus(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("news/api/user/delete")                                         //退出登录
    Observable<ResponseBody> logout(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/system/info")
    Observable<ResponseBody> getSystemInfo(@FieldMap Map<String, String> body);           //获取系统信息

    @FormUrlEncoded
    @POST("api/appeal/insert")
    Observable<ResponseBody> submitAppeal(@FieldMap Map<String, String> body);            //申述提交

    @FormUrlEncoded
    @POST("api/appeal/list")
    Observable<ResponseBody> getAppealList(@FieldMap Map<String, String> body);            //申述列表

    /**
     * The method takes no arguments, so nothing from the caller reaches the request and there is
     * no form annotation. Retrofit still gives the POST an empty body, because a POST needs one.
     * The target is whatever the annotation's path resolves to against the base URL.
     */
    @POST (" ")
    Observable<ResponseBody> getSocketAddress();                                         //获取socket地址

    /**
     * This is the only GET here. The map is URL-encoded into the query string rather than a
     * body, and a null key or value throws.
     */
    @GET ("api/wechat/gen/scheme/jsonp")
    Observable<HttpParamsResultBean<String>> goQyWeChatScheme(@QueryMap Map<String, String> params);        //打开企业微信

    @POST ("api/news/banner/list/v3")
    @FormUrlEncoded
    Observable<ResponseBody> getBannerList(@FieldMap Map<String, String> body);            //跳转banner列表

    @FormUrlEncoded
    @POST("api/banner/list")
    Observable<ResponseBody> bannerList(@FieldMap Map<String, String> body);            //banner列表

    @FormUrlEncoded
    @POST("api/sign/insert")
    Observable<ResponseBody> sign(@FieldMap Map<String, String> body);                     //签到

    /**
     * This and the next method take the same map shape at different paths. Switching a caller from
     * one to the other changes only the endpoint, not the arguments it builds or the raw body it
     * parses.
     */
    @FormUrlEncoded
    @POST("app/game/push/coin/info")
    Observable<ResponseBody> pushCoinInfo(@FieldMap Map<String, String> body);     //获取pushCoin信息

    @FormUrlEncoded
    @POST("app/game/push/coin/info/v2")
    Observable<ResponseBody> pushCoinInfoNew(@FieldMap Map<String, String> body);     //获取pushCoin信息

    @FormUrlEncoded
    @POST("app/room/level/list/new")
    Observable<ResponseBody> pushLevelList(@FieldMap Map<String, String> body);     //获取PUSH层级列表


    @FormUrlEncoded
    @POST("app/push/room/jump/checked/room/level")
    Observable<ResponseBody> pushLevelRoomJump(@FieldMap Map<String, String> body);     //PUSH层级房间选择


    @FormUrlEncoded
    @POST("app/game/push/link/room/list")
    Observable<ResponseBody> pushLinkList(@FieldMap Map<String, String> body);     //获取链接房间列表

    @FormUrlEncoded
    @POST("api/task/list")
    Observable<ResponseBody> taskList(@FieldMap Map<String, String> body);     // 任务列表


    /**
     * Because the Observable is cold, each subscription sends another POST. A retry operator, or
     * subscribing to the same Observable twice, repeats this request on the server. Callers that
     * must send it once should subscribe once.
     */
    @FormUrlEncoded
    @POST("api/task/receive/record")
    Observable<ResponseBody> taskReceive(@FieldMap Map<String, String> body);  //任务领取


    @POST ("news/ad/report/activate/jsonp")
    @FormUrlEncoded
    Observable<ResponseBody> userSystemOpen(@FieldMap Map<String, String> body);            //通知服务器已打开系统


    @FormUrlEncoded
    @POST("api/user/task/new/list")
    Observable<ResponseBody> userTaskList(@FieldMap Map<String, String> body);     // 任务列表


    @FormUrlEncoded
    @POST("api/user/task/new/receive/other")
    Observable<ResponseBody> userGetTaskReward(@FieldMap Map<String, String> body);               // 其他任务领取


    @FormUrlEncoded
    @POST("api/user/room/task")
    Observable<ResponseBody> userGetTaskRewardGrab(@FieldMap Map<String, String> body);               // 房间任务领取


    @FormUrlEncoded
    @POST("api/user/task/new/finish")
    Observable<ResponseBody> userTaskDone(@FieldMap Map<String, String> body);              //任务完成


    @FormUrlEncoded
    @POST("api/user/task/new/receive")
    Observable<ResponseBody> userGetTaskRewardDaily(@FieldMap Map<String, String> body);               // 每日任务领取


    @FormUrlEncoded
    @POST("app/game/room/type/list/new")
    Observable<ResponseBody> getGrabAllList(@FieldMap Map<String, String> body);              //全房间列表

    @FormUrlEncoded
    @POST("app/sports/room/list")
    Observable<ResponseBody> getHalloweenList(@FieldMap Map<String, String> body);              //全房间列表


    @FormUrlEncoded
    @POST("app/game/room/info")
    Observable<ResponseBody> gameRoomDetail(@FieldMap Map<String, String> body);              //全房间详情


    @FormUrlEncoded
    @POST("app/push/room/info")
    Observable<ResponseBody> roomPushInfo(@FieldMap Map<String, String> body);              //全房间PUSH 详情

    @FormUrlEncoded
    @POST("app/push/room/for/jump/new")
    Observable<ResponseBody> pushRoomJump(@FieldMap Map<String, String> body);              //PUSH房间跳转

    /**
     * Same path and form as pushRoomJump, but here the converter builds
     * HttpParamsResultBean<RoomDetailEntity.DataBean>, while pushRoomJump returns the raw body. A
     * change to the path or parameters must be made in both methods to keep them in step.
     */
    @POST ("app/push/room/for/jump/new")
    @FormUrlEncoded
    Observable<HttpParamsResultBean<RoomDetailEntity.DataBean>> pushRoomJumpBean(@FieldMap Map<String, String> body);              //PUSH房间跳转


    @FormUrlEncoded
    @POST("app/push/link/room/for/jump/new")
    Observable<ResponseBody> pushRoomLinkJump(@FieldMap Map<String, String> body);              //PUSH链接房间跳转

    @FormUrlEncoded
    @POST("app/push/room/for/share/jump")
    Observable<ResponseBody> pushClickJump(@FieldMap Map<String, String> body);              //PUSH分享房间跳转


    @FormUrlEncoded
    @POST("app/activity/room/info")
    Observable<ResponseBody> roomInfo(@FieldMap Map<String, String> body);              //房间信息

    @FormUrlEncoded
    @POST("app/game/grap/room/list")
    Observable<ResponseBody> roomCatchRecord(@FieldMap Map<String, String> body);              //房间抓取记录

    @FormUrlEncoded
    @POST("daily/gift/package/list")
    Observable<ResponseBody> dailyGiftPackageList(@FieldMap Map<String, String> body);              //每日礼包列表

    @FormUrlEncoded
    @POST("api/many/daily/gift/package/list")
    Observable<ResponseBody> dailyGiftPackageListMulti(@FieldMap Map<String, String> body);              //每日礼包列表new


    @FormUrlEncoded
    @POST("app/game/push/room/list")
    Observable<ResponseBody> getPushAllList(@FieldMap Map<String, String> body);       //push房间列表


    @FormUrlEncoded
    @POST("app/vg/push/room/list")
    Observable<ResponseBody> vgPushList(@FieldMap Map<String, String> body);       //vg push房间列表

    @FormUrlEncoded
    @POST("app/game/push/list")
    Observable<ResponseBody> pushGameRecord(@FieldMap Map<String, String> body);       //PUSH游戏记录


    /**
     * Typed with CodeExchangeBean, so the caller receives the parsed wrapper directly instead of
     * reading text as the raw-body methods require.
     */
    @FormUrlEncoded
    @POST("api/activity/code/exchange/gift/v2")
    Observable<HttpParamsResultBean<CodeExchangeBean>> codeExchangeGift(@FieldMap Map<String, String> body);       //兑换码兑换 = 新

    @FormUrlEncoded
    @POST("api/banner/user/recharge/index")
    Observable<ResponseBody> firstRecharge(@FieldMap Map<String, String> body);       //首冲礼包列表

    @FormUrlEncoded
    @POST("api/banner/reward/for/push/info")
    Observable<ResponseBody> pushPrizePoolInfo(@FieldMap Map<String, String> body);       //push大奖池信息


    @POST ("api/banner/user/user/gift/packs")
    @FormUrlEncoded
    Observable<ResponseBody> homeUserBigGift(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/recharge/exchange")
    Observable<ResponseBody> exchangeCoin(@FieldMap Map<String, String> body);       //用户钻石兑换金币


    @FormUrlEncoded
    @POST("api/recharge/record/recharge/point/jsonp")
    Observable<ResponseBody> logRechargePoint(@FieldMap Map<String, String> body);       //充值打点

    @FormUrlEncoded
    @POST("app/game/room/into/jsonp")
    Observable<ResponseBody> gameRoomIntoLog(@FieldMap Map<String, String> body);       //游戏房间进入打点

    @FormUrlEncoded
    @POST("app/game/room/leave/jsonp")
    Observable<ResponseBody> gameRoomLeaveLog(@FieldMap Map<String, String> body);       //游戏离开打点


    @FormUrlEncoded
    @POST("app/sports/room/add/setting/jsonp")
    Observable<ResponseBody> gemRoomScreenLog(@FieldMap Map<String, String> body);       //宝石房间设置打点


    @FormUrlEncoded
    @POST("app/user/confirm/loginout")
    Observable<ResponseBody> confirmLogout(@FieldMap Map<String, String> body);       //确认注销时,期望留下或永远离开的接口

    @FormUrlEncoded
    @POST("app/user/loginout/send/sms")
    Observable<ResponseBody> logoutRequestCode(@FieldMap Map<String, String> body);   //请求验证码


    @FormUrlEncoded
    @POST("app/user/loginout")
    Observable<ResponseBody> accountLogout(@FieldMap Map<String, String> body);       //注销账户


    @FormUrlEncoded
    @POST("app/user/reset/loginout")
    Observable<ResponseBody> resetLogoutCancelStatus(@FieldMap Map<String, String> body);  //重置注销状态


    /**
     * Root-relative like userInitApp, and so is the next method. Both ignore any path segment in
     * the base URL.
     */
    @FormUrlEncoded
    @POST("/api/user/webtoken")
    Observable<ResponseBody> userWebToken(@FieldMap Map<String, String> body);      //网页登录用户token

    @FormUrlEncoded
    @POST("/api/echat/verify")
    Observable<ResponseBody> echatVerify(@FieldMap Map<String, String> body);      //echat验证


    @FormUrlEncoded
    @POST("api/recharge/daily/bonus")
    Observable<ResponseBody> dailyBonus(@FieldMap Map<String, String> body);       //每日领取


    @FormUrlEncoded
    @POST("api/recharge/wechat/applets/init/jsonp")
    Observable<ResponseBody> queryWeChatSmallAppPayID(@FieldMap Map<String, String> body);       //查询wechat 小程序ID


    @FormUrlEncoded
    @POST("api/recharge/wechat/applets/tutelage/h5/pay")
    Observable<ResponseBody> ePayWeChatSmallAppPayH5(@FieldMap Map<String, String> body);      //wechat 小程序微信支付H5


    /**
     * Differs from the previous method only by path. Both build the same kind of form body, and
     * the caller's map alone decides which parameters are sent.
     */
    @FormUrlEncoded
    @POST("api/recharge/wechat/applets/tutelage/pay")
    Observable<ResponseBody> ePayWeChatSmallAppPay(@FieldMap Map<String, String> body);      //wechat 小程序微信支付


    @FormUrlEncoded
    @POST("api/recharge/amounts")
    Observable<ResponseBody> rechargeMoneyList(@FieldMap Map<String, String> body);      //充值金额列表


    @FormUrlEncoded
    @POST("api/grap/list")
    Observable<ResponseBody> gamesRecordList(@FieldMap Map<String, String> body);  //用户游戏记录列表


    @FormUrlEncoded
    @POST("app/game/operation/user")
    Observable<ResponseBody> getCatchingUserInfo(@FieldMap Map<String, String> body);  //房间操作用户信息

    /**
     * Shares its path with getCatchingUserInfo. That method hands back raw bytes, while this one
     * asks the converter for HttpParamsResultBean<PlayingUserInfoEntity.DataBean>, so one request
     * has two ways to be read.
     */
    @FormUrlEncoded
    @POST("app/game/operation/user")
    Observable<HttpParamsResultBean<PlayingUserInfoEntity.DataBean>> getGameUserInfo(@FieldMap Map<String, String> body);  //房间操作用户信息


    @FormUrlEncoded
    @POST("app/game/lipstick/room/detail/jsonp")
    Observable<ResponseBody> addEnterLipstickRecord(@FieldMap Map<String, String> body);  //口红房间


    @FormUrlEncoded
    @POST("news/api/user/login/wechat")
    Observable<ResponseBody> wechatLogin(@FieldMap Map<String, String> body);  //用户微信登录


    @FormUrlEncoded
    @POST("app/login/mobtech")
    Observable<ResponseBody> mobtechLogin(@FieldMap Map<String, String> body);  //用户手机号一键登录


    @FormUrlEncoded
    @POST("news/api/user/login/tencent")
    Observable<ResponseBody> qqLogin(@FieldMap Map<String, String> body);  //用户qq登录

    @FormUrlEncoded
    @POST("news/api/user/login/facebook")
    Observable<ResponseBody> facebookLogin(@FieldMap Map<String, String> body);  //facebook登录


    @Multipart
    @POST("api/user/oss/upload/jsonp")
    Observable<ResponseBody> avatarUploadImage(
            @Query("auth") String auth,
            @Query("t") String t,
            @Query("userId") String userId,
            @Query("portrait") String portrait,      //文件名
            @Part MultipartBody.Part file,
            @Query("token") String token);

    @FormUrlEncoded
    @POST("api/user/update/dispute/sign")
    Observable<ResponseBody> pushDisputeSign(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/group/message/update/repair/email")
    Observable<ResponseBody> getEmailGoFixRoom(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/push/auto/coin/jsonp")
    Observable<ResponseBody> pushAutoCoinLog(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/push/limit/active")
    Observable<ResponseBody> pushCardLimitActive(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/push/limit/popup/detail")
    Observable<ResponseBody> pushPopupDetail(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/repair/insert")
    Observable<ResponseBody> pushCoinRepair(@FieldMap Map<String, String> body);  //提交维修

    @FormUrlEncoded
    @POST("api/repair/update/extend")
    Observable<ResponseBody> pushCoinRepairUpdate(@FieldMap Map<String, String> body);  //更新维修


    @FormUrlEncoded
    @POST("app/user/receive/guide/amount")
    Observable<ResponseBody> clickPushGuideGetCoin(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/user/click/guide")
    Observable<ResponseBody> clickPushGuide(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/group/message/system/query/list")
    Observable<ResponseBody> systemMsgList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/virtual/info")
    Observable<ResponseBody> dollCoinDetailList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/bonus/point/info")
    Observable<ResponseBody> integralDetailList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/delete/service/point")
    Observable<ResponseBody> deleteServicePoint(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/set/teen/mode/pwd")
    Observable<ResponseBody> setTeenMode(@FieldMap Map<String, String> body);  //设置青少年模式密码

    @FormUrlEncoded
    @POST("api/user/update/treaty")
    Observable<ResponseBody> agreeUserAgreement(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/recharge/alipay/pay/new")
    Observable<ResponseBody> aliCoinRecharge(@FieldMap Map<String, String> body);


    /**
     * The payload type is a boxed Integer, so the data value can be null. Callers should check for
     * null before comparing it with == or unboxing it into an int, or a NullPointerException is
     * thrown.
     */
    @FormUrlEncoded
    @POST("api/recharge/pay/result/orderNum/query")
    Observable<HttpParamsResultBean<Integer>> eBaoAliCoinRechargeResult(@FieldMap Map<String, String> body);


    /**
     * @param url
     * @param body
     * @return
     * 直播sdp获取
     */
    @POST
    @Headers ("Content-type:application/sdp")
    Observable<SRSRepoBean> getWebRtcSDP(@Url String url, @Body RequestBody body);

    /**
     * @param url
     * @param body
     * @return
     * 直播sdp获取
     */
    @POST
    @Headers ("Content-type:application/sdp")
    Observable<ResponseBody> getWebRtcSDPMonibuca(@Url String url, @Body RequestBody body);

    /**
     * @param body
     * @return
     * 开始push挑战
     */
    @FormUrlEncoded
    @POST("app/game/push/coin/challenge")
    Observable<ResponseBody> pushCoinChallengeStart(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/user/change/video/stream/click")
    Observable<ResponseBody> logWebrtcPlay(@FieldMap Map<String, String> body);  // 日志记录

    @FormUrlEncoded
    @POST("api/user/retrieve/mobile")
    Observable<ResponseBody> certificationPhone(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/activity/check/user/push/coin/challenge")
    Observable<ResponseBody> pushCoinCheckChallenge(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/user/update/phone/idCard")
    Observable<ResponseBody> idcardUpdatePhone(@FieldMap Map<String, String> body);  //启用手机号

    @FormUrlEncoded
    @POST("api/user/idcard/update")
    Observable<ResponseBody> idcardUpdate(@FieldMap Map<String, String> body);   //idcard认证

    @FormUrlEncoded
    @POST("api/user/badge/info")
    Observable<ResponseBody> badgeInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/user/badge/check/new")
    Observable<ResponseBody> badgeCheck(@FieldMap Map<String, String> body);


    /**
     * @param body
     * @return
     * 接受邀请
     */
    @FormUrlEncoded
    @POST("api/invitation/insert")
    Observable<ResponseBody> acceptInvitation(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 接受活动邀请码
     */
    @FormUrlEncoded
    @POST("api/invitation/activity/code")
    Observable<ResponseBody> acceptActInvitation(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 获取邀请数据
     */
    @FormUrlEncoded
    @POST("api/invitation/list")
    Observable<ResponseBody> getInvitationData(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 获取邀请数据 详情
     */
    @FormUrlEncoded
    @POST("api/invitation/activity/detail")
    Observable<ResponseBody> getInvitationDetail(@FieldMap Map<String, String> body);


    /**
     * @param body
     * @return
     * 获取邀请数据 用于分享统计
     */
    @FormUrlEncoded
    @POST("api/invitation/activity/share/jsonp")
    Observable<ResponseBody> shareInvitationLog(@FieldMap Map<String, String> body);


    /**
     * @param body
     * @return
     * 系统 搭建 获取websocket 最后一条数据
     */
    @FormUrlEncoded
    @POST("api/game/room/message/jsonp")
    Observable<ResponseBody> getLastDanmu(@FieldMap Map<String, String> body);   // 系统 搭建 获取websocket 最后一条数据


    /**
     * @param body
     * @return
     * 系统 搭建 获取websocket 最后一条数据 -- 房间版本
     */
    @FormUrlEncoded
    @POST("app/sports/room/message/jsonp")
    Observable<ResponseBody> getRoomLastDanmu(@FieldMap Map<String, String> body);   // 系统 搭建 获取websocket 最后一条数据


    /**
     * @param body
     * @return
     * app检查更新
     */
    @FormUrlEncoded
    @POST("news/api/version/check/android")
    Observable<ResponseBody> checkUpdate(@FieldMap Map<String, String> body);


    /**
     * @param body
     * @return
     * 获取房间人数
     */
    @FormUrlEncoded
    @POST("app/game/room/usercount")
    Observable<ResponseBody> roomHumens(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("app/login/mobile/send/code")
    Observable<ResponseBody> loginSendCodeRBody(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("app/login/mobile/send/code")
    Observable<HttpParamsResultBean<Object>> loginSendCode(@FieldMap Map<String, String> body);


    /**
     * @param body
     * @return
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("app/login/mobile")
    Observable<ResponseBody> phoneLoginRBody(@FieldMap Map<String, String> body);

    /**
     * Same path as phoneLoginRBody above, but here the converter produces
     * HttpParamsResultBean<LoginEntity.DataBean>. LoginEntity is imported from a different package
     * root than the other beans, so moving or renaming it also means editing this interface's
     * imports.
     */
    @FormUrlEncoded
    @POST("app/login/mobile")
    Observable<HttpParamsResultBean<LoginEntity.DataBean>> phoneLogin(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/user/send/sms")
    Observable<ResponseBody> getVerficode(@FieldMap Map<String, String> body);        //获取验证码

    @FormUrlEncoded
    @POST("api/group/update/perfect")
    Observable<ResponseBody> updateUserinfo(@FieldMap Map<String, String> body);         //信息完善

    /**
     * The Object type argument gives the data no declared structure. The converter chooses the
     * runtime type, so callers should check an object's type before casting it.
     */
    @FormUrlEncoded
    @POST("app/baidubce/face/check/result")
    Observable<HttpParamsResultBean<Object>> baiduFaceResult(@FieldMap Map<String, String> body);         //app活检结果


    /**
     * @param body
     * @return
     * 获取阿里云核验token
     */
    @FormUrlEncoded
    @POST("app/aliyun/idcard/check/token")
    Observable<ResponseBody> activeCheck(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 获取token
     */
    @FormUrlEncoded
    @POST("app/baidubce/face/check/token")
    Observable<HttpParamsResultBean<String>> baiduFaceCheck(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 获取活检结果
     */
    @FormUrlEncoded
    @POST("app/aliyun/idcard/check/result")
    Observable<ResponseBody> activeCheckResult(@FieldMap Map<String, String> body);

    /**
     * @param body
     * @return
     * 防沉迷
     */
    @FormUrlEncoded
    @POST("api/user/have/fun/info")
    Observable<ResponseBody> funPlayingInfo(@FieldMap Map<String, String> body);   //防沉迷资料

    @FormUrlEncoded
    @POST("api/user/have/fun/check/discount")
    Observable<ResponseBody> pushNoMoneyFunPlaying(@FieldMap Map<String, String> body);   //防沉迷资料


    @FormUrlEncoded
    @POST("api/recharge/have/fun/mxz")
    Observable<ResponseBody> funPlayingRechargeList(@FieldMap Map<String, String> body);   //防沉迷充值列表

    @FormUrlEncoded
    @POST("api/user/have/fun/exchange")
    Observable<ResponseBody> funPlayingExchange(@FieldMap Map<String, String> body);   //防沉迷兑换


    @FormUrlEncoded
    @POST("api/bounty/task/operate/jsonp")
    Observable<HttpParamsResultBean<Object>> rushLevelDevStartTask(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/bounty/task/gaming/jsonp")
    Observable<HttpParamsResultBean<DevOfferRewardBean>> rushLevelDevInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/sports/devil/monster/score")
    Observable<HttpParamsResultBean<CouponDevScoreBean>> couponDevScore(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/limit/use")
    Observable<HttpParamsResultBean<CouponNumTimeInfoBean>> couponNTUse(@FieldMap Map<String, String> body);

    /**
     * The nested List<CouponBean> type is not lost to erasure here. Retrofit reads the full
     * generic return type from the method signature and passes it to the converter, so the
     * converter knows to build CouponBean elements.
     */
    @FormUrlEncoded
    @POST("api/card/game/give/list")
    Observable<HttpParamsResultBean<List<CouponBean>>> couponNumTimeGiveList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/limit/activate/info")
    Observable<HttpParamsResultBean<CouponNumTimeInfoBean>> couponNumTimeInfoList(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/card/room/list")
    Observable<HttpParamsResultBean<List<Integer>>> couponRoomIdList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/for/check/new")
    Observable<HttpParamsResultBean<CouponSceneBean>> cardCheckList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/receive/card")
    Observable<HttpParamsResultBean<Integer>> cardReceiveScene(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/card/list/new")
    Observable<ResponseBody> myTicketList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/push/link/room/for/check")
    Observable<ResponseBody> checkPushOnlineRoom(@FieldMap Map<String, String> body);
    @FormUrlEncoded
    @POST("app/game/devil/crush/exit/jsonp")
    Observable<HttpParamsResultBean<Object>> exitDevilCrush(@FieldMap Map<String, String> body);
    /**
     * The payload type is String, so the caller receives text and must parse any structure it
     * carries itself.
     */
    @FormUrlEncoded
    @POST("app/game/devil/crush/into/jsonp")
    Observable<HttpParamsResultBean<String>> startDevilCrush(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/game/mini/into/jsonp")
    Observable<HttpParamsResultBean<String>> startMxzH5Game(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/game/mini/exit/jsonp")
    Observable<HttpParamsResultBean<Object>> exitMxzH5Game(@FieldMap Map<String, String> body);

    /**
     * Typed with RoomListEntity.DataBean while the room-detail calls nearby return raw bodies. A
     * change to that entity class changes how this response is parsed, but not how those others
     * are read.
     */
    @FormUrlEncoded
    @POST("app/sports/room/jump/checked")
    Observable<HttpParamsResultBean<RoomListEntity.DataBean>> jumpArcadeRoom(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/grab/room/jump/checked")
    Observable<HttpParamsResultBean<Integer>> grabRoomJump(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/sports/arcade/room/detail")
    Observable<ResponseBody> devilRoomDetail(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/lucky/puzzle/info")
    Observable<HttpParamsResultBean<PuzzleWrapBean>> puzzleListRule(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/lucky/puzzle/open")
    Observable<HttpParamsResultBean<PuzzleGetRewardResultBean>> puzzleGetReward(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("api/lucky/puzzle/winning")
    Observable<HttpParamsResultBean<PuzzleRoomBean>> puzzleRoomRule(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/mxz/challenge/task/exchange")
    Observable<HttpParamsResultBean<Object>> exchangeCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/mxz/challenge/task/exchange/list")
    Observable<HttpParamsResultBean<List<ExchangeCardBean>>> queryExchangeCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/mxz/challenge/recharge/gift/cache")
    Observable<HttpParamsResultBean<Object>> challengeGiftCache(@FieldMap Map<String, String> map);



    @FormUrlEncoded
    @POST("api/mxz/challenge/task/prize")
    Observable<HttpParamsResultBean<List<GoCustomerTaskRewardBean>>> getGoCustomerTaskReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/mxz/challenge/task/to/game")
    Observable<HttpParamsResultBean<GoCustomerTaskWrapBean>> getGoCustomerTaskList(@FieldMap Map<String, String> params);

    /**
     * Same request form and result type as getGoCustomerTaskList, at a different path. A caller
     * can switch between the two without changing how it parses the result.
     */
    @FormUrlEncoded
    @POST("api/mxz/devil/challenge/task/to/game")
    Observable<HttpParamsResultBean<GoCustomerTaskWrapBean>> getGoCustomerTaskDevilList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/mxz/devil/challenge/task/prize")
    Observable<HttpParamsResultBean<List<GoCustomerTaskRewardBean>>> getGoCustomerTaskDevilReward(@FieldMap Map<String, String> params);

    /**
     * 普通房间状态
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/unified/game/room/status")
    Observable<HttpParamsResultBean<Integer>> unifiedGameStatus(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/unified/game/room/list")
    Observable<HttpParamsResultBean<List<RoomBean>>> unifiedGameList(@FieldMap Map<String, String> body);

    /**
     * 普通房间获取房间信息
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/unified/game/room/detail")
    Observable<HttpParamsResultBean<GameRoomBean>> unifiedGameDetail(@FieldMap Map<String, String> body);

    /**
     * 无限级方法
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("api/mxz/unlimit/challenge/task/prize")
    Observable<HttpParamsResultBean<List<GoCustomerTaskRewardBean>>> unlimitedLevelTaskGetReward(@FieldMap Map<String, String> body);
    @FormUrlEncoded
    @POST("api/mxz/unlimit/challenge/task/to/game")
    Observable<HttpParamsResultBean<GoCustomerTaskWrapBean>> unlimitedLevelTasks(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/mxz/unlimit/challenge/subtask/rank/list")
    Observable<HttpParamsResultBean<UnlimitedLevelRankBeanWrapBean>> unlimitedLevelTaskRank(@FieldMap Map<String, String> body);

    /**
     * Object payload again: only the wrapper's own fields are useful without a checked cast.
     */
    @FormUrlEncoded
    @POST("api/mxz/unlimit/challenge/task/active")
    Observable<HttpParamsResultBean<Object>> unlimitedLevelTaskActive(@FieldMap Map<String, String> body);

    /**报告视频流拉流结果*/
    @FormUrlEncoded
    @POST("app/video/pull/report/jsonp")
    Observable<HttpParamsResultBean<Object>> videoPullReport(@FieldMap Map<String, String> body);

    @POST("app/system/crash/info/jsonp") /*闪退上报*/
    @FormUrlEncoded
    Observable<ResponseBody> recordSystemCrash(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/video/key/config/v3/jsonp")
    Observable<HttpParamsResultBean<AppVideoConfigBean>> getVideosConfig(@FieldMap Map<String, String> body);

    /**
     * The entries are sent as form fields, so any log text placed in the map is URL-encoded into
     * the body. There is no multipart or streaming here, and the whole map is held in memory while
     * the request is built.
     */
    @FormUrlEncoded
    @POST("app/client/log/upload")
    Observable<ResponseBody> uploadLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/client/log/recharge")
    Observable<ResponseBody> uploadPayError(@FieldMap Map<String, String> params);  //支付错误上报

    @FormUrlEncoded
    @POST("api/grap/network/total/upload/jsonp")
    Observable<ResponseBody> uploadNetworkInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/sports/gemgame/room/detail")
    Observable<ResponseBody> detailGemGame(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/sports/coincow/room/detail")
    Observable<ResponseBody> detailCoinCow(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("app/sports/magicball/room/detail")
    Observable<ResponseBody> detailMagicBall(@FieldMap Map<String, String> body);


    /**
     * Shares its result type, HttpParamsResultBean<JRTTReportBean>, with jrttReportSplit below.
     * The two differ only in path, so one parsing routine can serve both.
     */
    @FormUrlEncoded
    @POST("news/ad/report/jrtt/sdk/info/jsonp")
    Observable<HttpParamsResultBean<JRTTReportBean>> jrttReport(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("news/ad/report/jrtt/sdk/callback/info/jsonp")
    Observable<HttpParamsResultBean<JRTTReportBean>> jrttReportSplit(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/market/float/check")
    Observable<HttpParamsResultBean<SystemLaunchBean>> getSystemLaunchInfo(@FieldMap Map<String, String> params);



    @FormUrlEncoded
    @POST("api/user/balance")
    Observable<ResponseBody> userBalance(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/client/sdk/warn/upload")
    Observable<ResponseBody> pusherWarnUpload(@FieldMap Map<String, String> params);  //推流报错

    /**
     * The list is typed through the wrapper as with couponNumTimeGiveList, so the converter builds
     * UserEffectBean elements from the signature's full generic type.
     */
    @FormUrlEncoded
    @POST("api/vip/query/effect/list")
    Observable<HttpParamsResultBean<List<UserEffectBean>>> effectList(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/vip/update/effect/level")
    Observable<HttpParamsResultBean<Object>> userUpdateEffect(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("api/vip/query/config/list")
    Observable<HttpParamsResultBean<RedPacketConfigBean>> userPacketConfig(@FieldMap Map<String, String> body);

    /**
     * Raw-body counterpart to the typed effect calls above it. The subscriber must read or close
     * the ResponseBody, as with every other raw result in this interface.
     */
    @FormUrlEncoded
    @POST("api/user/center/set/effect")
    Observable<ResponseBody> userEffect(@FieldMap Map<String, String> body);

}
