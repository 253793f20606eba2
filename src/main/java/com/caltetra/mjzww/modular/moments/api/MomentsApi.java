/*
 * Wraps the moments feature's server requests, such as profile checks, image upload, posting,
 * feeds, comments, moderation, messages and likes, as static methods that return nothing useful
 * except through callbacks. Most methods follow one path: collect fields in an insertion-ordered
 * map that starts with the signed-in user's id, pass it through ApiConfig.getParamMap, call the
 * matching HttpFactory endpoint, compose with SchedulersCompat.applyIoSchedulers and subscribe.
 * The subscriber's onDone hands the raw response string to a MomentsCallback. Failures reach the
 * caller only where a method overrides onFailed or onError and the callback is a MomentsCallback2.
 * Two helpers at the end convert entity beans into MomentsBean through a JSON round trip.
 */
package com.caltetra.mjzww.modular.moments.api;

import android.content.Context;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.moments.bean.MomentsBean;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.moments.entity.MomentsDetailEntity;
import com.caltetra.mjzww.modular.moments.util.BitmapUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscription;

/**
 * Holds no per-call state apart from the constant below, so methods can be called in any order.
 * Each request starts its own subscription; only publishVideoPost returns that Subscription, so
 * only that request can be unsubscribed by the caller.
 */
public class MomentsApi {
    private static final String TAG = "MomentsApi";

    /**
     * 检查是否有完善信息
     *
     * @param context  上下文
     * @param callback 接口回调
     */
    public static void checkUserInfo(Context context, MomentsCallback callback) {
        // LinkedHashMap keeps insertion order, so userId is the first entry handed to getParamMap.
        // The map that getParamMap returns replaces the local one, and that returned map is what
        // gets sent. Later methods reuse this pattern.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map = ApiConfig.getParamMap(context, map);
        // Only success is forwarded here. No failure hook is overridden and the parameter is a
        // plain MomentsCallback, so a failed check produces no callback.
        HttpFactory.getHttpApi().checkUserinfo(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // callback may be null; the request still runs and its response is simply
                        // dropped.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 查询个人完善信息
     *
     * @param context  上下文
     * @param callback 接口回调
     */
    public static void querryUserInfo(Context context, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map = ApiConfig.getParamMap(context, map);
        // Same request shape as checkUserInfo; only the endpoint differs.
        HttpFactory.getHttpApi().querryUserinfo(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 修改个人信息
     *
     * @param context  上下文
     * @param sex      性别
     * @param province 省
     * @param city     市
     * @param birth    生日
     * @param tagIds   标签集合
     */
    public static void updateUserInfo(Context context, int sex, String province, String city, String birth, List<Long> tagIds, MomentsCallback callback) {
        // Joins the tag ids with commas and no trailing separator: [3, 7, 12] becomes "3,7,12",
        // one id gives "3", and an empty list gives an empty string. tagIds must not be null
        // because size() is read before anything is sent.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagIds.size(); i++) {
            builder.append(tagIds.get(i));
            if (i != tagIds.size() - 1) {
                builder.append(",");
            }
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // sex is sent as its decimal string, so 1 becomes "1". province, city and birth are put as
        // given, and LinkedHashMap accepts them even when they are null.
        map.put("sex", sex + "");
        map.put("province", province);
        map.put("city", city);
        map.put("birth", birth);
        map.put("tagIds", builder.toString());
        // Keys reach getParamMap in the order userId, sex, province, city, birth, tagIds.
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().updateUserinfo(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param context   上下文
     * @param imagePath 本地图片路径
     * @param callback  接口回调
     */
    public static void uploadImages(Context context, List<String> imagePath, MomentsCallback callback) {
        //压缩图片
        new BitmapUtil().compressImage(imagePath, new BitmapUtil.CompressCallBack() {
            // The upload is built only inside this success hook, so nothing is sent until
            // compression reports its paths. Only the compressed files are uploaded, never the
            // originals in imagePath.
            @Override
            public void success(List<String> compressImagePaths) {
                // An empty result counts as a compression failure. A toast is shown, a
                // MomentsCallback2 receives onFailed, a plain MomentsCallback receives nothing,
                // and no request is made.
                if (compressImagePaths.isEmpty()) {
                    Toaster.toast("图片压缩失败，请重试");
                    if (callback instanceof MomentsCallback2) {
                        ((MomentsCallback2) callback).onFailed();
                    }
                    return;
                }
                MultipartBody.Part[] params = new MultipartBody.Part[imagePath.size()];

                // Each compressed file becomes one part under the form field "files", named by the
                // file's own name and typed multipart/form-data. Part i comes from compressed path
                // i.
                for (int i = 0; i < compressImagePaths.size(); i++) {
                    File file = new File(compressImagePaths.get(i));
                    RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    params[i] = MultipartBody.Part.createFormData("files", file.getName(), requestFile1);
                }

                // This map is not sent whole. It gathers the values the auth string is derived
                // from, then each value is read back and passed as its own argument.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("userId", UserUtils.getUserId(context));
                // The "files" entry has an empty value and is never passed to the upload call; it
                // takes part only in the getAuth computation.
                map.put("files", "");
                // The timestamp is read once, so the same string goes into the auth input and into
                // the request as t, and the two match.
                map.put("t", System.currentTimeMillis() + "");
                map.put("token", UserUtils.getUserToken(context));
                // auth has to be put after userId, files, t and token, because getAuth reads the
                // map at this point. Entries added after this line would not take part in it.
                map.put("auth", ApiConfig.getAuth(context, map));
                // Argument order is auth, t, userId, token, then the file parts built above.
                HttpFactory.getHttpApi().uploadMomentsImages(map.get("auth"), map.get("t"), map.get("userId"), map.get("token"), params)
                        .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String response) {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }

                            // super runs first so the base failure handling still happens. The
                            // caller's argument-free onFailed is then called, again only for a
                            // MomentsCallback2.
                            @Override
                            public void onFailed(String response) {
                                super.onFailed(response);
                                if (callback instanceof MomentsCallback2) {
                                    ((MomentsCallback2) callback).onFailed();
                                }
                            }

                            // Errors are reported to the caller the same way as failures, so the
                            // caller cannot tell the two apart.
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                if (callback instanceof MomentsCallback2) {
                                    ((MomentsCallback2) callback).onFailed();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取兴趣列表
     *
     * @param context  上下文
     * @param callback 接口回调
     */
    public static void querryTopicList(Context context, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map = ApiConfig.getParamMap(context, map);
        // Only userId is sent; result handling matches checkUserInfo.
        HttpFactory.getHttpApi().querryTopicList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 用户发布视频
     *
     * @param context      上下文
     * @param actId        活动id
     * @param content      文字内容
     * @param textPass     文字内容是否通过审核
     * @param videoUrl     视频链接
     * @param posterUrl    封面地址
     * @param posterWidth  封面宽度
     * @param posterHeight 封面高度
     * @param callback     接口回调
     */
    public static Subscription publishVideoPost(Context context, int actId, String content,boolean textPass,  String videoUrl, String posterUrl, String posterWidth, String posterHeight, MomentsCallback2 callback) {
        // The map is built and passed through getParamMap before the role check further down, but
        // it is only used if that check passes.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("actId", actId + "");
        map.put("content", content);
        if (!UserUtils.isOfficial(context)) {
            // The flag is inverted on the wire: textPass true sends "0" and false sends "1".
            // Official users send no textCheckPass key at all.
            map.put("textCheckPass", textPass ? "0" : "1");
        }
        // Video and poster URLs and the poster width and height are strings and are sent
        // unchanged.
        map.put("videoUrl", videoUrl);
        map.put("posterUrl", posterUrl);
        map.put("posterWidth", posterWidth);
        map.put("posterHeight", posterHeight);
        map = ApiConfig.getParamMap(context, map);

        //只有官方用户和管理员可以发布视频
        if (!UserUtils.isOfficial(context) && !UserUtils.isAdmin(context)) {
            // Rejection is reported synchronously, before any request exists, so callback must not
            // be null here, and callers must handle a null return. An admin who is not official
            // passes the check and also sends textCheckPass.
            callback.onFailed();
            return null;
        }
        // Both official and admin users post through userOfficialPost. The Subscription is
        // returned so the caller can unsubscribe.
        return HttpFactory.getHttpApi().userOfficialPost(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    // Both failure paths call onFailed without the null check that onDone has, so
                    // a non-null callback is required throughout.
                    @Override
                    public void onFailed(String response) {
                        super.onFailed(response);
                        callback.onFailed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onFailed();
                    }
                });
    }

    /**
     * 发布动态，用户点击发布动态调用该接口
     *
     * @param context  上下文
     * @param actId    活动id
     * @param content  文字内容
     * @param textPass 文字内容是否通过审核
     * @param urList   图片地址集合
     * @param callback 接口回调
     */
    public static void publishPost(Context context, int actId, String content, boolean textPass, List<String> urList, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("actId", actId + "");
        map.put("content", content);
        // The textCheckPass key follows the same rule as publishVideoPost: true gives "0", false
        // gives "1", and official users omit it.
        if (!UserUtils.isOfficial(context)) {
            map.put("textCheckPass", textPass ? "0" : "1");
        }
        StringBuilder builder = new StringBuilder();
        // Image URLs are joined with commas in list order, so ["a.jpg", "b.jpg"] gives
        // "a.jpg,b.jpg". An empty list sends an empty imageUrl, and a null list throws before any
        // request.
        for (int i = 0; i < urList.size(); i++) {
            builder.append(urList.get(i));
            if (i != urList.size() - 1) {
                builder.append(",");
            }
        }
        map.put("imageUrl", builder.toString());
        map = ApiConfig.getParamMap(context, map);
        // One subscriber is built first and shared by both branches below, so success and failure
        // handling is identical whichever endpoint is used.
        BaseSubscriber<ResponseBody> subscriber = new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailed(String response) {
                super.onFailed(response);
                if (callback instanceof MomentsCallback2) {
                    ((MomentsCallback2) callback).onFailed();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (callback instanceof MomentsCallback2) {
                    ((MomentsCallback2) callback).onFailed();
                }
            }
        };
        // The endpoint is chosen by role when the request is sent. Official users go through
        // userOfficialPost and everyone else through publishPost. Here an admin who is not
        // official takes the publishPost branch, unlike in publishVideoPost.
        if (UserUtils.isOfficial(context)) {
            HttpFactory.getHttpApi().userOfficialPost(map)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(subscriber);
        } else {
            HttpFactory.getHttpApi().publishPost(map)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(subscriber);
        }
    }

    /**
     * 获取动态列表。
     *
     * @param context    上下文
     * @param listType   列表类型。0：最新；1：最热 ； 2：我的。
     * @param sortColumn 排序字段。0：最新 ； 1：最热。
     * @param actId      活动id，-1为查询关注帖子
     * @param lastPostId 查询最后一条贴子id
     * @param pageSize   每页显示条数
     * @param pageNum    每页页码
     * @param callback   接口回调
     */
    public static void postList(Context context, int listType, int sortColumn, int actId, int lastPostId, int pageSize, int pageNum, MomentsCallback callback) {
        // The six filter and paging values follow userId as decimal strings in parameter order.
        // For example, listType 1, sortColumn 1, actId -1, lastPostId 0, pageSize 20, pageNum 1
        // sends "1", "1", "-1", "0", "20", "1".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("listType", listType + "");
        map.put("sortColumn", sortColumn + "");
        map.put("actId", actId + "");
        map.put("lastPostId", lastPostId + "");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        // Uses the V3 list endpoint. Only success is forwarded to the callback.
        HttpFactory.getHttpApi().postListV3(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取帖子详情
     *
     * @param context  上下文
     * @param postId   帖子id
     * @param callback 接口回调
     */
    public static void postDetail(Context context, long postId, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // postId is a long here, while most other per-post methods in this class take an int.
        // Either way it is sent as a decimal string.
        map.put("postId", postId + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().postDetail(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取banner集合
     *
     * @param context      上下文
     * @param locationType 位置类型
     * @param callback     接口回调
     */
    public static void getBannerData(Context context, int locationType, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // sourceId is fixed at "0" and appType comes from Constans.APP_TYPE, so callers choose
        // only locationType.
        map.put("sourceId", "0");
        map.put("locationType", locationType + "");
        map.put("appType", Constans.APP_TYPE + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().getGroupBannerList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 删除帖子
     *
     * @param context  上下文
     * @param postId   帖子id
     * @param callback 接口回调
     */
    public static void deletePost(Context context, int postId, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("postId", postId + "");
        map = ApiConfig.getParamMap(context, map);
        // There is no failure override, so the callback only ever sees a successful delete.
        HttpFactory.getHttpApi().deletePost(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 点赞or取消点赞
     *
     * @param context  上下文
     * @param postId   帖子id
     * @param status   0：取消点赞，1：点赞
     * @param postType 贴子类型，为null时不传
     * @param callback 接口回调
     */
    public static void praiseOrCancel(Context context, int postId, int status, String postType, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("postId", postId + "");
        // status is not checked against 0 or 1; any int is sent as its decimal string.
        map.put("status", status + "");
        // A null postType leaves the key out entirely. An empty string is not null, so it is still
        // sent as a key with an empty value.
        if (postType != null) {
            map.put("postType", postType);
        }
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().praiseOrCancel(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 精推or取消精推
     *
     * @param context  上下文
     * @param postId   帖子id
     * @param status   0：取消精推，1：精推
     * @param callback 接口回调
     */
    public static void recomOrCancel(Context context, int postId, int status, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("postId", postId + "");
        map.put("status", status + "");
        map = ApiConfig.getParamMap(context, map);
        // Same fields as praiseOrCancel minus postType, sent to updateRecomStatus; only success is
        // forwarded.
        HttpFactory.getHttpApi().updateRecomStatus(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 同步到CP
     *
     * @param activity 上下文
     * @param postId   帖子id
     * @param callback 接口回调
     */
    public static void syncCpPost(BaseActivity activity, int postId, MomentsCallback callback) {
        // The progress dialog is shown before the request is sent and is hidden once the request
        // ends, whatever the outcome.
        activity.showProgressDialog();
        // activity has already been dereferenced to show the dialog, so it must be non-null on
        // entry. The signed parameters come from getCommParamAuthMap with postId as the only extra
        // pair. The result is a TreeMap, so its keys iterate in sorted order.
        TreeMap<String, String> map = ApiConfig.getCommParamAuthMap(activity, "postId", String.valueOf(postId));
        HttpFactory.getHttpApi().publishPostCP(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // The dialog is always hidden. When the activity is finishing, the rest
                        // of the success handling is skipped: no toast is shown and the callback
                        // is not called.
                        if (activity == null) {
                            return;
                        }
                        activity.hideProgressDialog();
                        if (activity.isFinishing()) {
                            return;
                        }
                        Toaster.toast("同步到CP成功");
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    // Failures and errors only hide the dialog and are not forwarded, so the
                    // callback fires only on success.
                    @Override
                    public void onFailed(String response) {
                        super.onFailed(response);
                        activity.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        activity.hideProgressDialog();
                    }
                });
    }
    /**
     * 获取待审核帖子列表
     *
     * @param context    上下文
     * @param lastPostId 查询最后一条贴子id
     * @param pageSize   每页显示条数
     * @param pageNum    每页页码
     * @param callback   接口回调
     */
    public static void auditingPostList(Context context,  int lastPostId, int pageSize, int pageNum, MomentsCallback callback) {
        // No listType or actId is sent. lastPostId and pageNum are both passed through unchanged
        // for the server to page with.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("lastPostId", lastPostId + "");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().auditingPostList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * 获取待审核评论列表
     *
     * @param context       上下文
     * @param lastCommentId 查询最后一条评论id
     * @param pageSize      每页显示条数
     * @param pageNum       每页页码
     * @param callback      接口回调
     */
    public static void auditingCommentList(Context context,  int lastCommentId, int pageSize, int pageNum, MomentsCallback callback) {
        // Mirrors auditingPostList, with lastCommentId in place of lastPostId.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("lastCommentId", lastCommentId + "");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().auditingCommentList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取爬虫待审核列表
     *
     * @param context    上下文
     * @param pageSize   每页显示条数
     * @param pageNum    每页页码
     * @param callback   接口回调
     */
    public static void crawlingPostList(Context context, int pageSize, int pageNum, MomentsCallback callback) {
        // Pages only by pageSize and pageNum; there is no last-id cursor in this request.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().crawlingPostList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取评论列表
     *
     * @param context       上下文
     * @param postId        帖子id
     * @param lastCommentId 最后一条评论id
     * @param pageSize      每页显示条数
     * @param pageNum       每页页码
     * @param callback      接口回调
     */
    public static void commentList(Context context, int postId, int lastCommentId, int pageSize, int pageNum, MomentsCallback2 callback) {
        // Takes MomentsCallback2 so that a failed load can be reported as well as a success.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("postId", postId + "");
        map.put("lastCommentId", lastCommentId + "");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().commentList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    // Only onFailed is overridden, and it guards against a null callback. onError
                    // is not overridden here, so whether a thrown error reaches the callback
                    // depends on BaseSubscriber.
                    @Override
                    public void onFailed(String response) {
                        super.onFailed(response);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * 发表评论
     *
     * @param context  上下文
     * @param postId   帖子id
     * @param content  文字内容
     * @param callback 接口回调
     */
    public static void publishComment(Context context, int postId, String content, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("postId", postId + "");
        // content is put as given, so null or empty text is passed on to getParamMap unchanged.
        map.put("content", content);
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().publishComment(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 回复评论
     *
     * @param context   上下文
     * @param commentId 评论id
     * @param content   文字内容
     * @param toUserId  回复人id
     * @param postId    帖子id
     * @param callback  接口回调
     */
    public static void replyComment(Context context, int commentId, String content, int toUserId,String postId, MomentsCallback callback) {
        // postId is a String here and is put as given. commentId and toUserId are ints and are
        // converted to decimal strings.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("commentId", commentId + "");
        map.put("content", content);
        map.put("toUserId", toUserId + "");
        map.put("postId", postId);
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().replyComment(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 审核评论
     *
     * @param context    上下文
     * @param commentId  评论id
     * @param audiStatus 审核状态
     * @param remark     未通过原因备注
     * @param callback   接口回调
     */
    public static void auditingComment(Context context, int commentId, int audiStatus, String remark, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("commentId", commentId + "");
        map.put("audiStatus", audiStatus + "");
        // remark is put whatever the audiStatus value, including when it is null; no status value
        // is checked here.
        map.put("remark", remark);
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().auditingComment(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }


    /**
     * 审核帖子
     *
     * @param context    上下文
     * @param postId     帖子id
     * @param audiStatus 审核状态
     * @param remark     未通过原因备注
     * @param callback   接口回调
     */
    public static void auditingPost(Context context, int postId, int audiStatus, String remark, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // Same fields as auditingComment, with postId in place of commentId.
        map.put("postId", postId + "");
        map.put("audiStatus", audiStatus + "");
        map.put("remark", remark);
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().auditingPost(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 审核爬虫帖子
     *
     * @param context    上下文
     * @param userId     发帖人id
     * @param postId     帖子id
     * @param audiStatus 审核状态
     * @param actId      活动Id
     * @param callback   接口回调
     */
    public static void auditingCrawling(Context context, String userId, int postId, int audiStatus, int actId, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        // Here userId carries the poster's id from the argument, and the signed-in user goes under
        // auditUserId. In every other map built in this class, userId is the signed-in user.
        map.put("userId", userId);
        map.put("auditUserId", UserUtils.getUserId(context));
        map.put("postId", postId + "");
        map.put("audiStatus", audiStatus + "");
        map.put("actId", actId + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().auditingCrawling(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param context   上下文
     * @param commentId 评论id
     * @param callback  接口回调
     */
    public static void deleteComment(Context context, int commentId, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // Success only, like deletePost.
        map.put("commentId", commentId + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().deleteComment(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 活动详情
     *
     * @param context  上下文
     * @param actId    活动id
     * @param callback 接口回调
     */
    public static void activeData(Context context, int actId, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // actId is sent as a decimal string; only success is forwarded.
        map.put("actId", actId + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().activeData(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 系统消息列表
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void systemMsgList(Context context, int pageSize, int pageNum, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        // Pages by pageSize and pageNum only; only success is forwarded.
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().systemMsgList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取消息列表
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void msgCenterList(Context context, int pageSize, int pageNum, MomentsCallback2 callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        // Uses the V2 message-center endpoint. msgCenterListV1 below sends the same map to the V1
        // endpoint and takes a plain MomentsCallback.
        HttpFactory.getHttpApi().msgCenterListV2(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        super.onFailed(response);
                        // onFailed is called without the null check that onDone has, so a null
                        // callback must not be passed. onError is not overridden.
                        callback.onFailed();
                    }
                });
    }

    /**
     * 获取消息列表
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void msgCenterListV1(Context context, int pageSize, int pageNum, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        // Same fields as msgCenterList; only success is forwarded.
        HttpFactory.getHttpApi().msgCenterListV1(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 广场查询帖子列表
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void postQueryList(Context context, int pageSize, int pageNum, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        // No cursor id is sent; pages by pageNum alone.
        HttpFactory.getHttpApi().postQueryList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 动态排行
     *
     * @param context  上下文
     * @param callback 接口回调
     */
    public static void momentsUpRank(Context context, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map = ApiConfig.getParamMap(context, map);
        // Only userId is sent; only success is forwarded.
        HttpFactory.getHttpApi().momentsUpRank(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取未读消息数
     *
     * @param context  上下文
     * @param callback 接口回调
     */
    public static void unreadMsg(Context context, MomentsCallback callback) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map = ApiConfig.getParamMap(context, map);
        // This is the only request in the class subscribed with BaseReturnSubscriber instead of
        // BaseSubscriber. The callback is still called from onDone in the same way.
        HttpFactory.getHttpApi().unreadMsg(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取点赞消息
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void praiseMsgList(Context context, int pageSize, int pageNum, MomentsCallback callback) {
        // This overload takes a plain MomentsCallback. For any argument whose static type is
        // MomentsCallback2, or for a bare null, Java picks the more specific overload further down
        // instead. This one is reached only through the base type.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().praiseMsgList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 获取点赞消息
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void praiseMsgListCallback2(Context context, int pageSize, int pageNum, MomentsCallback2 callback) {
        // Same request as the praiseMsgList overloads. Here both failures and errors are forwarded
        // to onFailed.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().praiseMsgList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    // Neither failure path checks callback for null, so it must be non-null.
                    @Override
                    public void onFailed(String response) {
                        super.onFailed(response);
                        callback.onFailed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onFailed();
                    }
                });
    }

    /**
     * 获取点赞消息
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void praiseMsgList(Context context, int pageSize, int pageNum, MomentsCallback2 callback) {
        // This overload takes MomentsCallback2 but forwards only successes; praiseMsgListCallback2
        // is the variant that also calls onFailed.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().praiseMsgList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * 广场查询关注帖子列表
     *
     * @param context  上下文
     * @param pageSize 每页显示条数
     * @param pageNum  每页页码
     * @param callback 接口回调
     */
    public static void concernQueryList(Context context, int pageSize, int pageNum, MomentsCallback callback) {
        // Pages by pageSize and pageNum with no cursor; only success is forwarded.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(context));
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map = ApiConfig.getParamMap(context, map);
        HttpFactory.getHttpApi().concernQueryList(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * MomentListEntity转MomentsBean
     *
     * @param entity 动态列表实体
     * @return MomentsBean
     */
    public static MomentsBean getMomentsBean(MomentListEntity.DataBean entity) {
        // Converts by serializing the entity to JSON and reading it back as MomentsBean with the
        // application's shared Gson. Fields are matched by their JSON names. Fields that
        // MomentsBean lacks are dropped, and ones the entity lacks keep MomentsBean's defaults.
        Gson gson = ApplicationEntrance.getInstance().getGson();
        return gson.fromJson(gson.toJson(entity), MomentsBean.class);
    }

    /**
     * MomentsDetailEntity转MomentsBean
     *
     * @param entity 动态详情实体
     * @return MomentsBean
     */
    public static MomentsBean getMomentsBean(MomentsDetailEntity.DataBean entity) {
        // Same JSON round trip for a detail entity. With Gson, a null entity serializes to "null"
        // and reads back as a null MomentsBean.
        Gson gson = ApplicationEntrance.getInstance().getGson();
        return gson.fromJson(gson.toJson(entity), MomentsBean.class);
    }

    /**
     * Receives the raw response string from onDone; any parsing is left to the implementer.
     */
    public interface MomentsCallback {
        void onSuccess(String response);
    }

    /**
     * Adds an argument-free failure hook. Methods here call it only when they declare this type or
     * check for it with instanceof. The failure text the subscriber receives is not passed on.
     */
    public interface MomentsCallback2 extends MomentsCallback {
        void onFailed();
    }
}
