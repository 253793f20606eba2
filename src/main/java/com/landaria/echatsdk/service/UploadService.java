/*
 * Runs as an IntentService that uploads the local files of chat messages returned by the message
 * data source for one client file id. For each message it chooses the upload server from runtime
 * upload service data and builds form fields from that server's comma-separated parameter
 * template, filling them from the message's stored media-token JSON. It then hands the fields and
 * the file to UploadHttpClient; for a video it also sends a thumbnail request unless the service
 * type is 2. Callback results and throttled progress are written back into the message through
 * updateMessageStatus, which serializes, saves and broadcasts it. A static list of in-flight ids,
 * guarded by its own lock, is mirrored with per-id statuses into the upload status store.
 */
package com.landaria.echatsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landaria.echatsdk.EChatRuntime;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.model.UploadServiceData;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.TimeUtils;
import com.landaria.echatsdk.utils.privacy.LocalMsgUtils;
import com.landaria.echatsdk.utils.privacy.UploadHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each intent names a client file id; all messages for that id are handled in one onHandleIntent
 * call, and the HTTP results come back later through callbacks that keep updating the same message
 * objects.
 */
public class UploadService extends IntentService {
    private static final String LOG_TAG = "EChat_UploadService";

    public UploadService() {
        super("UploadService");
    }

    /**
     * Entry point for callers: packs the id into an explicit intent with the upload action so
     * onHandleIntent can recognise it, then starts the service with the given context.
     */
    public static void startUpload(Context context, String clientFileId) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_CLIENT_FILEID, clientFileId);
        context.startService(intent);
    }

    /**
     * IntentService calls this on its worker thread one intent at a time, so uploads for different
     * ids are prepared in sequence; intents with any other action, or a null intent, are ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final String clientFileId = intent.getStringExtra(EXTRA_CLIENT_FILEID);
                uploadClientFile(clientFileId);
            }
        }
    }

    private static final String ACTION_UPLOAD = "com.landaria.echatsdk.service.action.UPLOAD";
    private static final String EXTRA_CLIENT_FILEID = "com.landaria.echatsdk.CLIENT_FILEID";
    /**
     * Static, so it outlives each service instance; every change to it happens inside a
     * synchronized block on the list itself. add does not check for an existing entry, so an id
     * can appear more than once, and remove drops only the first occurrence.
     */
    private static final ArrayList<String> uploadingClientFileIds = new ArrayList<>();
    private static final long INTERVAL_MS = 500;
    /**
     * Rebuilds each matching message, checks its server entry and local file, builds the multipart
     * fields and starts the upload. Early failures set sendStatus 3, the value every failure path
     * here uses, and null out the token JSON before saving.
     */
    private void uploadClientFile(String clientFileId) {
        final List<WebSocketMessage> webSocketMessages = EChatCore.getInstance().getMessageDataSource().getWebSocketMessagesBySyncInClientFileId(clientFileId);
        // No stored messages for this id means nothing to upload and no status to change.
        if (webSocketMessages.isEmpty()) {
            return;
        }
        // Label used by the video parameter loop to abandon the current message and move on to the
        // next one.
        messageLoop:
        for (WebSocketMessage webSocketMessage : webSocketMessages) {
            final LocalMsg msg = LocalMsgUtils.toLocalMsg(webSocketMessage);
            // The query result is filtered again, so only messages whose own client file id
            // matches are uploaded.
            if (!msg.getClientFileId().equals(clientFileId)) {
                continue;
            }

            final UploadServiceData sData = EChatRuntime.getUploadServiceData();
            // Without any server list no message can be uploaded, so the first message is marked
            // failed and return stops the whole loop, leaving any later messages untouched.
            if (sData.datas == null) {
                LogUtils.wTag(LOG_TAG, "[uploading] upload server list is error, cancel");
                msg.sendStatus = 3;
                msg.originMediaTokenMsgJson = null;
                msg.isUploading = false;
                updateMessageStatus(msg, webSocketMessage);
                return;
            }

            String uploadUrl = "";
            final JSONObject jsonObject = JsonUtil.fromJson(msg.originMediaTokenMsgJson);
            final int uploadServiceType;
            final String locaVideoName;
            final String localVideoUrl;
            final String localThumbUrl;
            final String originMediaTokenMsgJson;
            final Map<String, Object> videoParamsMap = new LinkedHashMap<>();
            final Map<String, Object> thumbParamsMap = new LinkedHashMap<>();
            // Stays null when the server has no parameter template; the video request then carries
            // only the file part.
            List<String> paramSplits = null;
            try {
                // A token JSON without uploadServiceType ends the whole method without changing
                // the message status.
                if (!jsonObject.has("uploadServiceType")) {
                    LogUtils.wTag(LOG_TAG, "[uploading] upload params is error, cancel");
                    return;
                }

                uploadServiceType = jsonObject.getInt("uploadServiceType");
                HandshakedMsg.FileUploadInfoBean fileUploadInfoBean = null;
                // The server entry is looked up by the service type stored in the message's token
                // JSON; no entry marks the message failed and ends the method.
                fileUploadInfoBean = sData.datas.get(uploadServiceType);
                if (fileUploadInfoBean == null) {
                    if (EChatCore.isDebug()) {
                        LogUtils.wTag(LOG_TAG, "[uploading] upload service is null, cancel");
                    }
                    msg.sendStatus = 3;
                    msg.originMediaTokenMsgJson = null;
                    msg.isUploading = false;
                    updateMessageStatus(msg, webSocketMessage);
                    return;
                }

                if (EChatCore.isDebug()) {
                    LogUtils.wTag(LOG_TAG, "[uploading] upload service is " + JsonUtil.toJSON(fileUploadInfoBean));
                }

                // The HTTPS address wins whenever it is non-empty; the plain address is the
                // fallback.
                if (TextUtils.isEmpty(fileUploadInfoBean.fileUploadHttpsUrl)) {
                    uploadUrl = fileUploadInfoBean.fileUploadUrl;
                } else {
                    uploadUrl = fileUploadInfoBean.fileUploadHttpsUrl;
                }
                String uploadParams = fileUploadInfoBean.fileUploadParam;

                // fileType 4 takes the video path below; every other type uploads the single file
                // named by localFile.
                if (msg.fileType != 4) {
                    // 非视频文件
                    final Map<String, Object> fromJson = JsonUtil.toMap(JsonUtil.fromJson(msg.originMediaTokenMsgJson));
                    // A missing path or a path with no file behind it fails the message before any
                    // request is sent.
                    final String localUrl = msg.localFile;
                    if (TextUtils.isEmpty(localUrl)) {
                        if (EChatCore.isDebug()) {
                            LogUtils.wTag(LOG_TAG, LOG_TAG + "[uploading] upload file local url is null, cancel ");
                        }
                        msg.sendStatus = 3;
                        msg.originMediaTokenMsgJson = null;
                        msg.isUploading = false;
                        updateMessageStatus(msg, webSocketMessage);
                        return;
                    }
                    if (!new File(localUrl).exists()) {
                        if (EChatCore.isDebug()) {
                            LogUtils.wTag(LOG_TAG, LOG_TAG + "[uploading] upload file  is not exist, cancel ");
                        }
                        msg.sendStatus = 3;
                        msg.originMediaTokenMsgJson = null;
                        msg.isUploading = false;
                        updateMessageStatus(msg, webSocketMessage);
                        return;
                    }

                    // LinkedHashMap keeps the template order, and the file part is put last.
                    final Map<String, Object> postParams = new LinkedHashMap<>();
                    if (!TextUtils.isEmpty(uploadParams)) {
                        // The template is split on commas and each piece is turned into one field.
                        // For example, "token=${upToken},x:filename=${n},acl=public" gives token
                        // from the token JSON key upToken, x:filename from the local file's name,
                        // and the literal acl=public.
                        final List<String> splits = Arrays.asList(RegexUtils.getSplits(uploadParams, ","));
                        if (!splits.isEmpty()) {
                            for (int i = 0; i < splits.size(); i++) {
                                String key = null;
                                String value = null;
                                // The key is everything before the last '=' because the pattern is
                                // greedy. The value is the name inside "${" up to the first '}' or
                                // ')'.
                                final List<String> keys = RegexUtils.getMatches("^.+(?=\\=)", splits.get(i));
                                final List<String> values = RegexUtils.getMatches("(?<=\\$\\{)[^\\}\\)]+", splits.get(i));
                                if (!keys.isEmpty()) {
                                    key = keys.get(0);
                                }
                                if (!values.isEmpty()) {
                                    value = values.get(0);
                                    // These two keys ignore their placeholder and always take the
                                    // local file's name, Content-Disposition in attachment form.
                                    if ("x:filename".equals(key)) {
                                        postParams.put(key, new File(localUrl).getName());
                                        continue;
                                    }
                                    if ("Content-Disposition".equals(key)) {
                                        postParams.put(key, "attachment;filename=" + new File(localUrl).getName());
                                        continue;
                                    }
                                } else {
                                    // A piece without a "${...}" placeholder is split on '=' and
                                    // its second part is used as a literal value.
                                    final List<String> keyAndValue = Arrays.asList(RegexUtils.getSplits(splits.get(i), "="));
                                    if (!keyAndValue.isEmpty()) {
                                        if (keyAndValue.size() >= 2) {
                                            LogUtils.iTag(LOG_TAG, "key is == " + key.equals(keyAndValue.get(0)));
                                            LogUtils.iTag(LOG_TAG, "value is " + keyAndValue.get(1));
                                            postParams.put(key, keyAndValue.get(1));
                                            continue;
                                        }
                                    }
                                }

                                // A placeholder name that is missing from the token JSON adds no
                                // field at all; the upload still goes ahead.
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    if (fromJson.containsKey(value)) {
                                        postParams.put(key, fromJson.get(value));
                                    }
                                }
                            }
                        }
                    }

                    postParams.put("file", new File(localUrl));

                    LogUtils.wTag(LOG_TAG, LOG_TAG + String.format(" upload url:%s, postParams:%s", uploadUrl, JsonUtil.toJSON(postParams)));
                    // The id is recorded as uploading, with the message's current status, before
                    // the request starts.
                    addUploadingId(clientFileId, msg.sendStatus);
                    // The anonymous callback can only capture effectively final locals, hence
                    // these copies.
                    final LocalMsg finalMsg = msg;
                    final WebSocketMessage finalWebSocketMessage = webSocketMessage;
                    // When upload returns, the loop moves on to the next message; the outcome
                    // reaches the message only through this callback.
                    UploadHttpClient.getInstance(UploadService.this).upload(uploadUrl, postParams,
                            new UploadHttpClient.ReqCallBack<String>() {

                                // These fields belong to this one callback, so throttling state is
                                // kept per upload.
                                long lastProgressTime = TimeUtils.getNowMills();
                                float lastProgress = 0f;
                                final LocalMsg localMsg = finalMsg;

                                @Override
                                public void onReqSuccess(String s) {
                                    if (EChatCore.isDebug()) {
                                        LogUtils.wTag(LOG_TAG, "onReqSuccess DEBUG INFO:upload successful - " + s);
                                        LogUtils.dTag(LOG_TAG, "onReqSuccess DEBUG INFO:upload successful - " + localMsg.toString());
                                    }

                                    // Only errorCode 1 counts as success and gives status 2. A
                                    // missing errorCode defaults to 0, so it counts as a failure
                                    // and gives status 3.
                                    final int errorCode = JsonUtil.fromJson(s).optInt("errorCode", 0);
                                    if (errorCode == 1) {
                                        localMsg.sendStatus = 2;
                                    } else {
                                        localMsg.sendStatus = 3;
                                    }
                                    localMsg.isUploading = false;
                                    localMsg.progress = 100;
                                    // Success re-records the id with its final status, while
                                    // failure removes it from the store.
                                    addUploadingId(clientFileId, localMsg.sendStatus);
                                    updateMessageStatus(localMsg, finalWebSocketMessage);
                                }

                                @Override
                                public void onReqFailed(String s) {
                                    if (EChatCore.isDebug()) {
                                        LogUtils.iTag(LOG_TAG, "onReqFailed: " + s);
                                    }
                                    localMsg.isUploading = false;
                                    localMsg.sendStatus = 3;
                                    localMsg.progress = 0;
                                    updateMessageStatus(localMsg, finalWebSocketMessage);
                                    removeUploadingId(clientFileId);
                                }

                                @Override
                                public void onProgress(long total, long current) {
                                    // Messages with fileType 3 skip progress reporting entirely.
                                    if (finalMsg.fileType == 3) {
                                        return;
                                    }

                                    // Percentage as a float, for example current 512 of total 2048
                                    // gives 25.0.
                                    float progress = current * 1f / total * 100;

                                    long nowTime = System.currentTimeMillis();
                                    // An update needs at least one full point of growth and more
                                    // than 200 ms since the last one. From 25.0 at t=1000, a
                                    // reading of 26.2 at t=1150 is dropped, while the same reading
                                    // at t=1250 is stored as 26.
                                    if (!(progress - lastProgress >= 1) || nowTime - lastProgressTime <= 200) {
                                        return;
                                    }

                                    lastProgress = progress;

                                    localMsg.progress = (int) lastProgress;
                                    updateMessageStatus(localMsg, finalWebSocketMessage);
                                    lastProgressTime = nowTime;
                                }
                            });

                    // The non-video message is done here; the video handling below is skipped.
                    continue;
                }

                // 视频文件上传
                final VideoLocalMsg videoLocalMsg = (VideoLocalMsg) msg;

                // The token JSON is read from the video message itself, and the video parameters
                // below are resolved against it.
                locaVideoName = videoLocalMsg.localVideoName;
                localVideoUrl = videoLocalMsg.localVideoPath;
                final String localThumbName = videoLocalMsg.localThumbnailName;
                localThumbUrl = videoLocalMsg.localThumbnailPath;
                originMediaTokenMsgJson = videoLocalMsg.originMediaTokenMsgJson;

                // Only the split happens inside the try; the pieces are parsed below so that one
                // bad piece can be handled on its own.
                if (!TextUtils.isEmpty(uploadParams)) {
                    paramSplits = Arrays.asList(RegexUtils.getSplits(uploadParams, ","));
                }
            } catch (Exception e) {
                // Any exception while preparing skips this message and leaves its stored status as
                // it was.
                continue;
            }

            // This uses the same template grammar as the file branch, but each placeholder may
            // fill both the thumbnail and the video field maps.
            if (paramSplits != null) {
                for (int i = 0; i < paramSplits.size(); i++) {
                    String key = null;
                    String value = null;
                    try {
                        final List<String> keys = RegexUtils.getMatches("^.+(?=\\=)", paramSplits.get(i));
                        final List<String> values = RegexUtils.getMatches("(?<=\\$\\{)[^\\}\\)]+", paramSplits.get(i));
                        if (!keys.isEmpty()) {
                            key = keys.get(0);
                        }
                        if (!values.isEmpty()) {
                            value = values.get(0);
                            if ("x:filename".equals(key)) {
                                videoParamsMap.put(key, locaVideoName);
                                continue;
                            }
                            if ("Content-Disposition".equals(key)) {
                                videoParamsMap.put(key, "attachment;filename=" + locaVideoName);
                                continue;
                            }
                        } else {
                            final List<String> keyAndValue = Arrays.asList(RegexUtils.getSplits(paramSplits.get(i), "="));
                            if (!keyAndValue.isEmpty()) {
                                if (keyAndValue.size() >= 2) {
                                    LogUtils.iTag(LOG_TAG, "key is == " + key.equals(keyAndValue.get(0)));
                                    LogUtils.iTag(LOG_TAG, "value is " + keyAndValue.get(1));
                                    videoParamsMap.put(key, keyAndValue.get(1));
                                    continue;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A piece that cannot be parsed drops the whole message, because continue
                        // with the label targets the outer loop.
                        continue messageLoop;
                    }

                    try {
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            final JSONObject tokenJson = new JSONObject(originMediaTokenMsgJson);
                            // isNull is true both for an absent key and for a JSON null, and the
                            // field is then left out.
                            if (tokenJson.isNull(value)) {
                                continue;
                            }
                            final String valuestr = tokenJson.getString(value);
                            // The value string is parsed again, so a value whose text is a JSON
                            // array splits into a thumbnail value and a video value. For example,
                            // "[\"tk\",\"vk\"]" gives tk to the thumbnail, vk to the video, and tk
                            // again as the video's x:preKey.
                            final JSONTokener jsonTokener = new JSONTokener(valuestr);
                            final Object o = jsonTokener.nextValue();
                            if (o instanceof JSONArray) {
                                final JSONArray array = (JSONArray) o;
                                // An array without exactly two entries ends the whole method, so
                                // neither request is sent for this or any later message.
                                if (array.length() != 2) {
                                    if (EChatCore.isDebug()) {
                                        LogUtils.wTag(LOG_TAG, "[uploading] params is lack, canccel");
                                    }
                                    return;
                                } else {
                                    thumbParamsMap.put(key, array.get(0));
                                    videoParamsMap.put("x:preKey", array.get(0));

                                    videoParamsMap.put(key, array.get(1));
                                    continue;
                                }
                            }

                            // A plain value is shared by both requests.
                            thumbParamsMap.put(key, tokenJson.getString(value));
                            videoParamsMap.put(key, tokenJson.getString(value));
                        }
                    } catch (Exception e) {
                        // A bad token lookup is only logged; the remaining template pieces are
                        // still processed.
                        LogUtils.e(LOG_TAG, e);
                    }
                }
            }

            try {
                // When EChatUtils.isContent accepts the path it is sent as a parsed Uri. When
                // isFile accepts it, the Uri's path becomes a File; otherwise the string is used
                // directly as a file path.
                if (EChatUtils.isContent(localThumbUrl)) {
                    thumbParamsMap.put("file", Uri.parse(localThumbUrl));
                } else if (EChatUtils.isFile(localThumbUrl)) {
                    thumbParamsMap.put("file", new File(Uri.parse(localThumbUrl).getPath()));
                } else {
                    thumbParamsMap.put("file", new File(localThumbUrl));
                }
                if (EChatUtils.isContent(localVideoUrl)) {
                    videoParamsMap.put("file", Uri.parse(localVideoUrl));
                } else if (EChatUtils.isFile(localVideoUrl)) {
                    videoParamsMap.put("file", new File(Uri.parse(localVideoUrl).getPath()));
                } else {
                    videoParamsMap.put("file", new File(localVideoUrl));
                }
                final LocalMsg currentMsg = msg;

                LogUtils.wTag(LOG_TAG, LOG_TAG + String.format(" upload url:%s, thumbnail postParams:%s", uploadUrl, JsonUtil.toJSON(thumbParamsMap)));
                LogUtils.wTag(LOG_TAG, LOG_TAG + String.format(" upload url:%s, videoParamsMap postParams:%s", uploadUrl, JsonUtil.toJSON(videoParamsMap)));
                // The thumbnail callbacks only log, so the thumbnail result never changes the
                // message status, its progress or the uploading list.
                if (uploadServiceType != 2) {
                    // 类型 2 的上传服务不上传缩略图
                    UploadHttpClient.getInstance(getApplicationContext())
                            .withTag(UploadService.this)
                            .upload(uploadUrl, thumbParamsMap, new UploadHttpClient.ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String s) {
                                    if (EChatCore.isDebug()) {
                                        LogUtils.iTag(LOG_TAG, "onReqSuccess DEBUG INFO:upload video thumbnail successful - " + s);
                                    }
                                }

                                @Override
                                public void onReqFailed(String s) {
                                    if (EChatCore.isDebug()) {
                                        LogUtils.iTag(LOG_TAG, "onReqSuccess DEBUG INFO:upload video thumbnail fail - " + s);
                                    }
                                }

                                @Override
                                public void onProgress(long total, long current) {
                                }
                            });
                }
                // The video upload is the one tracked in the uploading list and store.
                addUploadingId(clientFileId, currentMsg.sendStatus);
                final WebSocketMessage finalWebSocketMessage = webSocketMessage;
                // Tagged with the service like the thumbnail request; this callback drives status,
                // progress and the uploading list.
                UploadHttpClient.getInstance(getApplicationContext())
                        .withTag(UploadService.this)
                        .upload(uploadUrl, videoParamsMap, new UploadHttpClient.ReqCallBack<String>() {
                            float lastProgress = 0f;
                            long lastProgressTime = System.currentTimeMillis();
                            final LocalMsg localMsg = currentMsg;

                            @Override
                            public void onProgress(long total, long current) {
                                // Integer values 10, 50 and 90 are always reported without the
                                // time check, so several ticks at the same value can each push an
                                // update.
                                float progress = current * 1f / total * 100;
                                int intProgress = (int) progress;
                                if (intProgress == 10 || intProgress == 50 || intProgress == 90) {
                                    lastProgress = progress;
                                    localMsg.progress = (int) lastProgress;
                                    updateMessageStatus(localMsg, finalWebSocketMessage);
                                    return;
                                }
                                // Other values are limited to one check every 300 ms, and the
                                // timestamp moves on even when no update follows.
                                if (System.currentTimeMillis() - lastProgressTime < 300) return;
                                lastProgressTime = System.currentTimeMillis();

                                System.out.println(LOG_TAG + System.currentTimeMillis() + " current:" + current + ", total: " + total + ",progress: " + progress);
                                // More than one point of growth is needed. From 12.0, a reading of
                                // 12.8 is dropped and a reading of 13.5 is stored as 13.
                                if (progress - lastProgress <= 1)
                                    return;
                                lastProgress = progress;
                                localMsg.progress = (int) progress;
                                updateMessageStatus(localMsg, finalWebSocketMessage);
                            }

                            @Override
                            public void onReqSuccess(String s) {
                                if (EChatCore.isDebug()) {
                                    LogUtils.wTag(LOG_TAG, "onReqSuccess DEBUG INFO:upload successful - " + s);
                                    LogUtils.dTag(LOG_TAG, "onReqSuccess DEBUG INFO:upload successful - " + localMsg.toString());
                                }
                                // Uses the same rule as the file branch: errorCode 1 gives status
                                // 2, and anything else, including a missing code, gives status 3.
                                final int errorCode = JsonUtil.fromJson(s).optInt("errorCode", 0);
                                if (errorCode == 1) {
                                    localMsg.sendStatus = 2;
                                } else {
                                    localMsg.sendStatus = 3;
                                }
                                localMsg.isUploading = false;
                                localMsg.progress = 100;
                                addUploadingId(clientFileId, localMsg.sendStatus);
                                updateMessageStatus(localMsg, finalWebSocketMessage);

                            }

                            @Override
                            public void onReqFailed(String s) {
                                if (EChatCore.isDebug()) {
                                    LogUtils.iTag(LOG_TAG, "onReqFailed: " + s);
                                }
                                localMsg.isUploading = false;
                                localMsg.sendStatus = 3;
                                localMsg.progress = 0;
                                updateMessageStatus(localMsg, finalWebSocketMessage);
                                // Failure removes the id from both the list and the status store
                                // after the failed state is saved and broadcast.
                                removeUploadingId(clientFileId);
                            }
                        });
            } catch (Exception e) {
                // 上传准备失败时跳过该消息
            }
        }
    }

    /**
     * The whole message, token JSON included, is serialized into the stored record before any
     * save, so later calls overwrite the record with the latest state. Statuses 2, 3 and 4 also
     * stamp the current time.
     */
    private void updateMessageStatus(LocalMsg localMsg, WebSocketMessage webSocketMessage) {
        webSocketMessage.setData(JsonUtil.toJSON(localMsg));
        if (localMsg.sendStatus == 3 || localMsg.sendStatus == 4 || localMsg.sendStatus == 2) {
            webSocketMessage.setTime(TimeUtils.getNowMills());
        }
        // A status-2 message is only logged here and is not saved by this method.
        if (localMsg.sendStatus == 2) {
            LogUtils.iTag(LOG_TAG, "get errcode = 1, not to save db" + JsonUtil.toJSON(localMsg));
        } else {
            // Every status except 2 reaches this save, and the returned id is not used.
            if (localMsg.sendStatus != 1 || localMsg.sendStatus != 2) {
                LogUtils.iTag(LOG_TAG, "save db" + JsonUtil.toJSON(localMsg));
                EChatCore.getInstance().getMessageDataSource().save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                    @Override
                    public void onLoaded(Long id) {

                    }
                });
            }
            // Only statuses 1 and 3 reach the UI through the uploadProgress broadcast, so progress
            // ticks are broadcast only while the message holds one of these.
            if (localMsg.sendStatus == 3 || localMsg.sendStatus == 1) {
                LogUtils.iTag(LOG_TAG, "SendStatus.FAILED/SENDING notify ui");
                // The token JSON is left out of the broadcast payload and put back afterwards, so
                // later serializations of the same object, and any later uploads, still have it.
                final String tokenJson = localMsg.originMediaTokenMsgJson;
                localMsg.originMediaTokenMsgJson = null;
                LocalMsgUtils.sendBroadcast("uploadProgress"
                        , JsonUtil.toJSON(localMsg));
                localMsg.originMediaTokenMsgJson = tokenJson;
            }

        }

    }

    /**
     * The status for an id is written outside the lock. The list change and its persisted snapshot
     * under "clientFileIds" happen together under the list's lock, so the stored copy matches the
     * list at that moment.
     */
    private void addUploadingId(String clientFileId, Integer sendStatus) {
        EChatCore.getInstance().getUploadStatusStore().putInteger(clientFileId, sendStatus);
        synchronized (uploadingClientFileIds) {
            uploadingClientFileIds.add(clientFileId);
            EChatCore.getInstance().getUploadStatusStore().putStringList("clientFileIds", uploadingClientFileIds);
        }
    }

    /**
     * This mirrors addUploadingId: the per-id status is dropped first, then the list and its
     * snapshot are updated together under the same lock.
     */
    private void removeUploadingId(String clientFileId) {
        EChatCore.getInstance().getUploadStatusStore().remove(clientFileId);
        synchronized (uploadingClientFileIds) {
            uploadingClientFileIds.remove(clientFileId);
            EChatCore.getInstance().getUploadStatusStore().putStringList("clientFileIds", uploadingClientFileIds);
        }
    }
}
