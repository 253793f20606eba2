/*
 * Builds the Intents that open doll-grabbing, shake-egg, lipstick and run rooms, and chains the
 * network lookups that find a room before opening it. Each jump method shows the activity's
 * progress dialog and asks GrabDollApi or HttpFactory for a room id or room detail. In the async
 * callback it hides the dialog only if the activity is still alive, then starts the screen and, on
 * most paths, passes an empty Message to the caller's Handler.Callback. saveUserPlayState,
 * clearUserPlayState and checkJumpDollRoom share one SharedPreferences string under
 * "saveUserDollPlayState", so an unfinished game can be resumed after the user leaves the room.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.home.entity.HomeRunItemBean;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.runGame.RunMainActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommUtils {

    public static final int SWITCH_FORBIDDEN_COMMENT = 1;
    public static int commentSwitch;
    /**
     * Builds the same Intent as the four-argument form, passing an empty videoUrlType.
     */
    public static Intent grabDollIntent(Context context, RoomListEntity.DataBean roomDetail, boolean isCardIn) {
        return grabDollIntent(context, roomDetail, "", isCardIn);
    }

    /**
     * Copies the list entry's room, video and goods fields into extras. In places the extra keys
     * differ from the field names: "mac" carries categoryCode, "masterUrl" carries videoPositive
     * and "slideUrl" carries videoReverse. Keep these keys in step with grabDollDetailIntent,
     * which writes the same set. roomDetail must not be null.
     */
    public static Intent grabDollIntent(Context context, RoomListEntity.DataBean roomDetail, String videoUrlType, boolean isCardIn) {
        Intent intent = new Intent(context, GrabDollDetailActivity.class);
        intent.putExtra("roomId", roomDetail.roomId);
        intent.putExtra("roomType", roomDetail.roomType);
        intent.putExtra("machineId", roomDetail.machineId);
        intent.putExtra("videoType", roomDetail.videoType);
        intent.putExtra("zegoRoomId", roomDetail.zegoRoomId);
        intent.putExtra("masterUrl", roomDetail.videoPositive);
        intent.putExtra("slideUrl", roomDetail.videoReverse);
        intent.putExtra("amount", roomDetail.amount);
        intent.putExtra("remark", roomDetail.remark);
        intent.putExtra("mac", roomDetail.categoryCode);
        intent.putExtra("timeLimit", roomDetail.timeLimit);
        intent.putExtra("goodsType", roomDetail.goodsType);
        intent.putExtra("thumb", roomDetail.thumb);
        intent.putExtra("name", roomDetail.name);
        intent.putExtra("status", roomDetail.status);
        // isCardIn comes from the caller, not the entity, and grabDollDetailIntent never sets it.
        intent.putExtra("isCardIn", isCardIn);
        intent.putExtra("graspType", roomDetail.graspType);
        intent.putExtra("goodsId", roomDetail.goodsId);
        // useType is converted with NumberUtils.getIntValue here, so this extra is an int.
        intent.putExtra("useType", NumberUtils.getIntValue(roomDetail.useType));
        return intent;
    }

    /**
     * Builds the same extras as grabDollIntent from a full room detail, for the jump methods that
     * fetch the room first. It returns null for a null detail, so those callers can skip
     * startActivity. isCardIn is not written.
     */
    public static Intent grabDollDetailIntent(Context context, RoomDetailEntity.DataBean roomDetail) {
        if (roomDetail != null) {
            Intent intent = new Intent(context, GrabDollDetailActivity.class);
            intent.putExtra("roomId", roomDetail.roomId);
            intent.putExtra("roomType", roomDetail.roomType);
            intent.putExtra("machineId", roomDetail.machineId);
            intent.putExtra("videoType", roomDetail.videoType);
            intent.putExtra("zegoRoomId", roomDetail.zegoRoomId);
            intent.putExtra("masterUrl", roomDetail.videoPositive);
            intent.putExtra("slideUrl", roomDetail.videoReverse);
            intent.putExtra("amount", roomDetail.amount);
            intent.putExtra("remark", roomDetail.remark);
            intent.putExtra("mac", roomDetail.categoryCode);
            intent.putExtra("timeLimit", roomDetail.timeLimit);
            intent.putExtra("goodsType", roomDetail.goodsType);
            intent.putExtra("thumb", roomDetail.thumb);
            intent.putExtra("name", roomDetail.name);
            intent.putExtra("status", roomDetail.status);
            intent.putExtra("graspType", roomDetail.graspType);
            intent.putExtra("goodsId", roomDetail.goodsId);
            // Unlike grabDollIntent, useType goes in as the entity holds it, with no NumberUtils
            // conversion, so the extra's type follows that field.
            intent.putExtra("useType", roomDetail.useType);

            return intent;

        }

        return null;

    }


    /**
     * Returns an Intent for the lipstick web page only when UserUtils has a lipstick URL, and null
     * otherwise. The detail is converted with toRoomListEntity, stamped with the user's balance
     * and serialized by Gson. That JSON goes to WebActivity along with the room name and the URL.
     * roomDetail must not be null when a URL is set.
     */
    public static Intent getLipstickDetailIntent(Context context, RoomDetailEntity.DataBean roomDetail) {
        if (!StringUtil.isEmpty(UserUtils.getLipstickUrl(context))) {
            RoomListEntity.DataBean item = roomDetail.toRoomListEntity();
            // The balance comes from local user data at call time, not from the room detail.
            item.balance = UserUtils.getUserAmount(context);
            Gson gson = new Gson();
            String itemJson = gson.toJson(item);
            String url = UserUtils.getLipstickUrl(context);
            return WebActivity.getGrabLipstickIntent(context, roomDetail.name, StringUtil.isEmpty(url) ? Constans.LIPSTICK_URL : url, itemJson);
        }
        return null;
    }

    /**
     * Maps a shake-egg room bean onto ShakeEggActivity extras, converting amount to an int with
     * NumberUtils.getIntValue. It returns null for a null bean, and the jump methods treat that as
     * nothing to open.
     */
    public static Intent shakeEggRoomIntent(Context context, HomeEggListBean bean) {
        if (bean != null) {
            Intent egg = new Intent(context, ShakeEggActivity.class);
            egg.putExtra("roomId", bean.roomId);
            egg.putExtra("roomAmount", NumberUtils.getIntValue(bean.amount));
            egg.putExtra("roomThumb", bean.roomPic);
            egg.putExtra("blackVideo", bean.blackVideo);
            egg.putExtra("goldVideo", bean.goldVideo);
            egg.putExtra("whiteVideo", bean.whiteVideo);
            egg.putExtra("roomType", bean.roomType);

            return egg;

        }
        return null;

    }

    /**
     * A Handler.Callback with an extra failure hook, for callers that also need to learn when a
     * jump did not succeed.
     */
    public interface HandlerCallBack2 extends Handler.Callback {
        void onFailed();
    }


    public static void jumpToPushTryRoom(final BaseActivity activity, final String roomType, final Handler.Callback callback) {
        // Uses category 0.
        jumpToPushTryRoom(activity, roomType, 0, callback);
    }

    /**
     * Makes two requests in sequence. getTypeRoomId resolves a room id for roomType and category,
     * then roomDetail fetches that room, whose detail becomes the GrabDollDetailActivity Intent.
     * The progress dialog shown here is hidden inside the callbacks.
     */
    public static void jumpToPushTryRoom(final BaseActivity activity, final String roomType, int category, final Handler.Callback callback) {
        activity.showProgressDialog();
        GrabDollApi.getTypeRoomId(activity, roomType, category, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // The response carries the room id under "data". Without that key there is no
                    // room for this type, so the dialog is dropped and a toast is shown instead.
                    if (jsonObject.has("data")) {
                        // NumberUtils.getIntValue turns the id string into an int, which is turned
                        // back into a String for roomDetail.
                        int roomId = NumberUtils.getIntValue(jsonObject.getString("data"));

                        GrabDollApi.roomDetail(activity, "" + roomId, new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String body) {
                                // The request returns after an unknown delay. A finished activity
                                // must not start screens or touch its dialog, so the whole success
                                // path is skipped then, including the callback.
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                    // Gson maps the whole body onto RoomDetailEntity. Its data
                                    // field is the room, and grabDollDetailIntent returns null
                                    // when data is null.
                                    RoomDetailEntity roomDetail = new Gson().fromJson(body, RoomDetailEntity.class);
                                    Intent intent = CommUtils.grabDollDetailIntent(activity, roomDetail.data);
                                    if (intent != null) {
                                        activity.startActivity(intent);
                                    }
                                    // Runs after the start attempt, even when no Intent was built,
                                    // and carries an empty Message, so the caller only learns that
                                    // the flow finished.
                                    if (callback != null) {
                                        callback.handleMessage(new Message());
                                    }
                                }
                            }

                        });
                    } else {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                        // The message depends on roomType: "2" reports that the trial room is not
                        // open yet, and any other value reports that no room was found.
                        Toaster.toast("2".equals(roomType) ? "暂未开放体验房" : "未找到房间");
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed.
                    e.printStackTrace();
                }
            }

        });

    }



    /**
     * 跳转娃娃房
     */
    public static void jumpWawaRoom(final BaseActivity activity, final String roomType, final Handler.Callback callback) {
        activity.showProgressDialog();
        // Uses the same two-step lookup as jumpToPushTryRoom, but the id comes from
        // getTypeWawaRoomId and no category is sent.
        GrabDollApi.getTypeWawaRoomId(activity, roomType, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.has("data")) {
                        int roomId = NumberUtils.getIntValue(jsonObject.getString("data"));

                        GrabDollApi.roomDetail(activity, "" + roomId, new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String body) {
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                    RoomDetailEntity roomDetail = new Gson().fromJson(body, RoomDetailEntity.class);
                                    Intent intent = CommUtils.grabDollDetailIntent(activity, roomDetail.data);
                                    if (intent != null) {
                                        activity.startActivity(intent);
                                    }
                                    if (callback != null) {
                                        callback.handleMessage(new Message());
                                    }
                                }
                            }

                        });
                    } else {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                        // Uses the same roomType rule for the toast as jumpToPushTryRoom.
                        Toaster.toast("2".equals(roomType) ? "暂未开放体验房" : "未找到房间");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 口红娃娃房
     */
    public static void jumpLipstickRoom(final BaseActivity activity, final String roomType, final Handler.Callback callback) {
        activity.showProgressDialog();
        // After the id lookup comes an enter-record request rather than a room-detail request.
        // That request's response carries the room data used to open the lipstick web page.
        GrabDollApi.getTypeLipstickRoomId(activity, roomType, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.has("data")) {
                        int roomId = NumberUtils.getIntValue(jsonObject.getString("data"));
                        // LinkedHashMap keeps the parameters in insertion order: userId, then
                        // roomId.
                        Map<String, String> map = new LinkedHashMap<>();
                        // The user id is read through the application instance rather than the
                        // activity.
                        map.put("userId", UserUtils.getUserId(ApplicationEntrance.getInstance()));
                        map.put("roomId", String.valueOf(roomId));
                        HttpFactory.getHttpApi().addEnterLipstickRecord(map)
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(new BaseSubscriber<ResponseBody>() {

                                    @Override
                                    protected void onDone(String data) {
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.hideProgressDialog();
                                            // If no lipstick URL is stored, the dialog is hidden
                                            // but no page opens.
                                            if (!StringUtil.isEmpty(UserUtils.getLipstickUrl(activity))) {
                                                // CommonResponse unwraps the response into a
                                                // RoomListEntity.DataBean. The balance is then
                                                // filled from local user data before Gson serializes
                                                // the item for WebActivity.
                                                RoomListEntity.DataBean item = CommonResponse.fromJson(data, RoomListEntity.DataBean.class).getData();
                                                item.balance = UserUtils.getUserAmount(activity);
                                                Gson gson = new Gson();
                                                String itemJson = gson.toJson(item);
                                                String url = UserUtils.getLipstickUrl(activity);
                                                WebActivity.start(activity, item.name, StringUtil.isEmpty(url) ? Constans.LIPSTICK_URL : url, itemJson);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String errmerg) {
                                        // super.onFailed runs first, so BaseSubscriber's own
                                        // failure handling is kept, and then the dialog is hidden.
                                        super.onFailed(errmerg);
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.hideProgressDialog();
                                        }
                                    }
                                });
                    } else {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                        Toaster.toast("2".equals(roomType) ? "暂未开放体验房" : "未找到房间");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 跳转摇一摇出蛋房
     */
    public static void jumpToEggRoom(final BaseActivity activity, final Handler.Callback callback) {
        activity.showProgressDialog();
        // getEggRoomId takes no room type. The id it returns goes to getShakeRoomDetail as an int,
        // and that result opens ShakeEggActivity.
        GrabDollApi.getEggRoomId(activity, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.has("data")) {
                        int roomId = NumberUtils.getIntValue(jsonObject.getString("data"));
                        GrabDollApi.getShakeRoomDetail(activity, roomId, new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String body) {
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                    // If getData yields null, shakeEggRoomIntent returns null and
                                    // nothing is started.
                                    HomeEggListBean bean = CommonResponse.fromJson(body, HomeEggListBean.class).getData();
                                    Intent egg = shakeEggRoomIntent(activity, bean);
                                    if (egg != null) {
                                        activity.startActivity(egg);
                                    }
                                    // Here the callback fires whether or not an Intent was built,
                                    // whereas both jumpToRoom overloads call it only after a
                                    // screen was started.
                                    if (callback != null) {
                                        callback.handleMessage(new Message());
                                    }
                                }
                            }
                        });
                    } else {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                        // This path shows only the not-found message, with no roomType check.
                        Toaster.toast("未找到房间");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 按房间类型跳转房间
     */
    public static void jumpToRoom(final BaseActivity activity, int type, int roomId, final Handler.Callback callback) {
        // Opens a room whose id is already known and picks the request by type: 4 is a shake-egg
        // room, 1 a lipstick room, 5 and 8 run rooms, and any other value a doll room. Each branch
        // hides the progress dialog on both success and failure. A null activity makes the call do
        // nothing.
        if (activity != null) {
            activity.showProgressDialog();
            if (type == 4) {
                // GrabDollCallback2 adds onFailed, which is used to dismiss the dialog when the
                // request fails.
                GrabDollApi.getShakeRoomDetail(activity, roomId, new GrabDollApi.GrabDollCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();

                            HomeEggListBean bean = CommonResponse.fromJson(body, HomeEggListBean.class).getData();
                            Intent egg = shakeEggRoomIntent(activity, bean);
                            if (egg != null) {
                                activity.startActivity(egg);
                                if (callback != null) {
                                    // Message.obtain takes a pooled Message. The callback runs
                                    // only if ShakeEggActivity was actually started.
                                    callback.handleMessage(Message.obtain());
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(String errmerg) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                    }
                });
            } else if (type == 1) {
                //口红娃娃
                Map<String, String> map = new LinkedHashMap<>();
                // As in jumpLipstickRoom, the record request's response supplies the room data
                // that WebActivity receives.
                map.put("userId", UserUtils.getUserId(ApplicationEntrance.getInstance()));
                map.put("roomId", String.valueOf(roomId));
                HttpFactory.getHttpApi().addEnterLipstickRecord(map)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {

                            @Override
                            protected void onDone(String data) {
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                    if (!StringUtil.isEmpty(UserUtils.getLipstickUrl(activity))) {
                                        RoomListEntity.DataBean item = CommonResponse.fromJson(data, RoomListEntity.DataBean.class).getData();
                                        item.balance = UserUtils.getUserAmount(activity);
                                        Gson gson = new Gson();
                                        String itemJson = gson.toJson(item);
                                        String url = UserUtils.getLipstickUrl(activity);
                                        WebActivity.start(activity, item.name, StringUtil.isEmpty(url) ? Constans.LIPSTICK_URL : url, itemJson);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String errmerg) {
                                super.onFailed(errmerg);
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                }
                            }
                        });
            } else if (type == 5 || type == 8) {
                // ApiConfig.getCommParamAuthMap builds the request parameters from the given
                // key/value pairs. For example, type 5 with roomId 12 passes roomId "12" and
                // roomType "5". The TreeMap keeps the keys sorted.
                TreeMap<String, String> treeMap = ApiConfig.getCommParamAuthMap(activity, "roomId",
                        String.valueOf(roomId), "roomType", String.valueOf(type));
                HttpFactory.getHttpApi().jumpToRunRoom(treeMap)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String data) {
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                    // RunMainActivity is started with the roomId from the
                                    // response, not with the roomId argument.
                                    HomeRunItemBean runItem = CommonResponse.fromJson(data, HomeRunItemBean.class)
                                            .getData();
                                    // 类型 8 不打开页面
                                    if (type != 8) {
                                        RunMainActivity.start(activity, runItem.roomId);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String errmerg) {
                                super.onFailed(errmerg);
                                if (activity != null && !activity.isFinishing()) {
                                    activity.hideProgressDialog();
                                }
                            }
                        });


            } else {
                // For doll rooms, roomDetail returns the detail that grabDollDetailIntent turns
                // into GrabDollDetailActivity extras. The callback fires only when that Intent was
                // started.
                GrabDollApi.roomDetail(activity, "" + roomId, new GrabDollApi.GrabDollCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                            RoomDetailEntity roomDetail = new Gson().fromJson(body, RoomDetailEntity.class);
                            Intent intent = CommUtils.grabDollDetailIntent(activity, roomDetail.data);
                            if (intent != null) {
                                activity.startActivity(intent);
                                if (callback != null) {
                                    callback.handleMessage(Message.obtain());
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(String errmerg) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * 跳转摇一摇出蛋房或娃娃房
     */
    public static void jumpToRoom(final BaseActivity activity, boolean type, int roomId, final Handler.Callback callback) {
        // A shorter switch: true opens a shake-egg room and false opens a doll room. It uses the
        // same requests and callback rule as the int overload's type 4 and default branches.
        if (activity != null) {
            activity.showProgressDialog();
            if (type) {
                GrabDollApi.getShakeRoomDetail(activity, roomId, new GrabDollApi.GrabDollCallback() {
                    @Override
                    public void onSuccess(String body) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                            HomeEggListBean bean = CommonResponse.fromJson(body, HomeEggListBean.class).getData();
                            Intent egg = shakeEggRoomIntent(activity, bean);
                            if (egg != null) {
                                activity.startActivity(egg);
                                if (callback != null) {
                                    callback.handleMessage(Message.obtain());
                                }
                            }
                        }
                    }
                });
            } else {
                GrabDollApi.roomDetail(activity, "" + roomId, new GrabDollApi.GrabDollCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                            RoomDetailEntity roomDetail = new Gson().fromJson(body, RoomDetailEntity.class);
                            Intent intent = CommUtils.grabDollDetailIntent(activity, roomDetail.data);
                            if (intent != null) {
                                activity.startActivity(intent);
                                if (callback != null) {
                                    callback.handleMessage(Message.obtain());
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(String errmerg) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * 保存用户当前抓娃娃状态
     *
     * @param roomId          房间号
     * @param currentGrabId   抓取记录id
     * @param currentGameTime 对局时间
     * @param startTime       游戏开始时间
     */
    public static void saveUserPlayState(int roomId, String currentGrabId, int currentGameTime, long startTime) {
        // Joins the four values with Constans.BARRAGE_SPLITE_REGEX, in the order checkJumpDollRoom
        // reads them back. Index 0 is the room id, 1 the grab id, 2 the game time in seconds and 3
        // the start time in epoch milliseconds. The same constant is later used as a split regex,
        // so currentGrabId must not contain text it matches, or the fields shift. Any earlier
        // record is overwritten.
        String saveUserPlayState = roomId + Constans.BARRAGE_SPLITE_REGEX + currentGrabId + Constans.BARRAGE_SPLITE_REGEX + currentGameTime + Constans.BARRAGE_SPLITE_REGEX + startTime;
        SPUtil.setString(ApplicationEntrance.getInstance(), "saveUserDollPlayState", saveUserPlayState);
    }

    public static void clearUserPlayState() {
        // Writing an empty string, rather than removing the key, marks that no game is saved,
        // because checkJumpDollRoom skips values that StringUtil.isEmpty reports as empty.
        SPUtil.setString(ApplicationEntrance.getInstance(), "saveUserDollPlayState", "");
    }

    /**
     * 判断是否需要跳转回被抓的娃娃房间,若需要跳转到抓娃娃房间
     *
     * @param context 须为 BaseActivity
     * @return 是否跳转回房间
     */
    public static boolean checkJumpDollRoom(final Context context) {
        // Reads the record written by saveUserPlayState. context must be a BaseActivity, because
        // it is cast to one when the game is resumed.
        String saveUserDollPlayState = SPUtil.getString(context, "saveUserDollPlayState");
        if (!StringUtil.isEmpty(saveUserDollPlayState)) {
            // String.split treats the separator as a regex. A record with fewer than four parts is
            // left in place, and the method returns false.
            String[] split = saveUserDollPlayState.split(Constans.BARRAGE_SPLITE_REGEX);
            if (split.length >= 4) {
                String saveRoomId = split[0];
                int saveGameTime = NumberUtils.getIntValue(split[2]);
                long saveStartTime = NumberUtils.getLongValue(split[3]);
                // Computes the elapsed seconds since the game started, truncated by integer
                // division. Example: saveGameTime 30 with a start 20 500 ms ago gives useTime 20
                // and remainTime 10, so the room is reopened. A start 27 500 ms ago gives useTime
                // 27 and remainTime 3, so the record is cleared instead.
                int useTime = (int) ((System.currentTimeMillis() - saveStartTime) / 1000);

                int remainTime = saveGameTime - useTime;

                // More than 3 seconds must remain; with 3 or fewer left, the game counts as over.
                if (remainTime > 3) {
                    /*保存抓取记录*/
                    CommDollViewUtils.saveGrabId = split[1];
                    CommDollViewUtils.saveGameTime = saveGameTime;
                    CommDollViewUtils.saveStartTime = saveStartTime;
                    final BaseActivity activity = (BaseActivity) context;
                    activity.showProgressDialog();
                    GrabDollApi.roomDetail(activity, saveRoomId, new GrabDollApi.GrabDollCallback() {
                        @Override
                        public void onSuccess(String body) {
                            if (activity != null && !activity.isFinishing()) {
                                activity.hideProgressDialog();
                                RoomDetailEntity roomDetail = new Gson().fromJson(body, RoomDetailEntity.class);
                                Intent intent = CommUtils.grabDollDetailIntent(activity, roomDetail.data);
                                if (intent == null) {
                                    return;
                                }

                                activity.startActivity(intent);
                            }
                        }
                    });

                    // true means a jump was started, not that it succeeded: the room request is
                    // still pending and may yield no room.
                    return true;
                } else {
                    //对局已结束，清除记录
                    CommUtils.clearUserPlayState();
                }
            }
        }

        // This is also reached when the record is empty, has too few parts, or was just cleared.
        return false;
    }

}
