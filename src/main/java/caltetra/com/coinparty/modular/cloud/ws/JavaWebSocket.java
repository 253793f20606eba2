/*
 * Runs a WebRTC signaling WebSocket: it opens the socket, using a TLS socket for wss URLs,
 * dispatches incoming JSON by its "id" field, and forwards offers and remote ICE candidates to the
 * ISignalingEvents listener. Answers and candidates go out as Base64-encoded JSON in the "data"
 * field. Once open, a heartbeat ticks every 2 s and counts unanswered beats, and too many force
 * the socket closed. A close with any code but 1000 leads to reconnect, which retries on the
 * Handler with a growing delay while a network is up. The state in isOpen, reconnectCount and the
 * heartbeat counter is touched from the socket callbacks, the RX io scheduler and the Handler
 * thread.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import caltetra.com.coinparty.common.utils.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.webrtc.IceCandidate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class JavaWebSocket implements IWebSocket {
    private static final String TAG = "VideoWebSocket";
    private WebSocketClient mWebSocketClient;
    /**
     * Set by the socket callbacks, not read from the client. It gates both the heartbeat start and
     * reconnect scheduling.
     */
    private boolean isOpen;
    private ISignalingEvents events;
    /**
     * Used only for wss connections. Server chains are judged by the platform's default X509 trust
     * manager.
     */
    public static class TrustManagerTest implements X509TrustManager {

        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Validate the server chain against the platform's default trust store
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // The first X509TrustManager found decides. Its rejection propagates as a
                // CertificateException, and returning right after it means no later manager is
                // consulted.
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            // Reached only when the default factory offers no X509TrustManager, so the handshake
            // fails rather than going on unchecked.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * built on a thread that has one. All reconnect work runs there.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    /**
     * Number of retries scheduled since the last successful open or message. It drives the backoff
     * in reconnect and tells onOpen that the open came from a retry.
     */
    private int reconnectCount = 0;
    /**
     * Retry delays in milliseconds: 3000 for the first three retries, growing after that up to
     * 60000.
     */
    private long minInterval = 3000;
    private long maxInterval = 60000;
    public JavaWebSocket(ISignalingEvents events, Context context) {
        this.events = events;
        this.mContext = context;
    }

    /**
     * A malformed URL is logged and ignored. Later calls reconnect the first client on its URI.
     */
    public void connect(String wsUrl) {
        URI uri;
        try {
            uri = new URI(wsUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // Only the first call builds the client. Its anonymous callbacks read and write this
        // object's fields directly.
        if (mWebSocketClient == null) {
            mWebSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.e(TAG, "onOpen:");
                    // A non-zero count means this open came from a retry. The count is cleared and
                    // any queued retry dropped, and the listener's onWebSocketOpen fires only for
                    // an open with no retries pending.
                    if (reconnectCount != 0){
                        cancelReconnect();
                    }else {
                        events.onWebSocketOpen();
                    }
                    // isOpen must be set before checkSendHeart, which returns at once while it is
                    // false.
                    isOpen=true;
                    checkSendHeart();
                }

                @Override
                public void onMessage(String message) {
                    // Any inbound message proves the link is alive, so pending retry state is
                    // cleared even if no onOpen was seen.
                    cancelReconnect();
                    isOpen=true;
                    handleMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    isOpen=false;
                    // Stops the ticks so no heartbeat is sent or counted against a closed socket.
                    cancelHeart();
                    Log.e(TAG, "onClose:" + code);
                    if (events != null) {
                        events.onWebSocketOpenFailed(reason);
                        // Code 1000 (normal) schedules no retry. Every other code does, but only
                        // when events is set. The check is posted so it sees the client fully closed.
                        if (code != 1000)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                JavaWebSocket.this.reconnect();
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // Only reports the error. Retries are scheduled solely from onClose.
                    isOpen=false;
                    Log.e(TAG, ex.toString());
                    if (events != null) {
                        events.onWebSocketOpenFailed(ex.toString());
                    }
                }
            };
        } else {
            // Java-WebSocket refuses a second connect or socket on a started client, so a later
            // call restarts it through WebSocketClient.reconnect, as the retries do.
            mWebSocketClient.reconnect();
            return;
        }

        if (wsUrl.startsWith("wss")) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                if (sslContext != null) {
                    sslContext.init(null, new TrustManager[]{new TrustManagerTest()}, new SecureRandom());
                }
                SocketFactory socketFactory = null;
                if (sslContext != null) {
                    socketFactory = sslContext.getSocketFactory();
                }
                if (socketFactory != null) {
                    mWebSocketClient.setSocket(socketFactory.createSocket());
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Non-blocking; the outcome arrives through onOpen, onError or onClose above.
        mWebSocketClient.connect();
    }
    /**
     * The running heartbeat interval, or null when none is active.
     */
    private Subscription mSubscriptionHeart;
    /**
     * Beats sent minus heartbeat replies with non-empty data. Both sides change it under this
     * object's lock.
     */
    private int mHeartBeatNotReceiveCount;
    @Override
    public void close() {
        if (mWebSocketClient != null) {
            // Java-WebSocket's close() uses code 1000, so onClose schedules no retry. Stopping the
            // heartbeat and dropping queued retries afterwards keeps anything already pending from
            // reopening the socket.
            mWebSocketClient.close();
        }
        cancelHeart();
        cancelReconnect();
    }

    @Override
    public void handleMessage(String message) {
        JSONObject jsonObject = JSON.parseObject(message);
        String msgType = jsonObject.getString("id");
        // Heartbeats arrive every 2 s, so they are kept out of the log. TextUtils.equals tolerates
        // a null id here, before the null check.
        if (!TextUtils.equals(msgType,"heartbeat")){
            Log.e(TAG, "handleMessage: " + message);
        }
        if (msgType == null) {
            return;
        }
        if (msgType.equals("checkLatency")) {
            checkLatency(jsonObject);
        } else if (msgType.equals("init")) {
            checkInit(jsonObject);
        } else if (msgType.equals("start")) {
            handleStart(jsonObject);
        }else {
            String data = jsonObject.getString("data");
            if (TextUtils.isEmpty(data)){
                return;
            }
            if (msgType.equals("offer")) {
                handleOffer(jsonObject);
            } else if (msgType.equals("ice_candidate")) {
                handleRemoteCandidate(jsonObject);
            }else if (msgType.equals("heartbeat")){
                handleHeartBeat(jsonObject);
            }
        }

    }

    /**
     * Echoes the latency probe. For an incoming data of "abc", the reply's data is the string
     * {"abc":9}, and packet_id is copied unchanged so the server can match the reply.
     */
    private void checkLatency(JSONObject jsonObject) {
        if (jsonObject != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("id", "checkLatency");
            data.put("data", "{\"" + jsonObject.getString("data") + "\":9}");
            data.put("packet_id", jsonObject.getString("packet_id"));
            sendCommand(new JSONObject(data).toString());
        }
    }

    private void handleRemoteCandidate(JSONObject jsonObject) {
        // The candidate arrives as Base64 text holding a JSON object, which is decoded before
        // parsing.
        JSONObject data = JSON.parseObject(Base64Utils.decodeToString(jsonObject.getString("data")));
        if (data != null) {
            String sdpMid = (String) data.get("sdpMid");
            // Parsing through a double accepts integer or decimal forms. For example, 1 or 1.0
            // both give index 1.
            int sdpMLineIndex = (int) Double.parseDouble(String.valueOf(data.get("sdpMLineIndex")));
            String candidate = (String) data.get("candidate");
            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
            events.onRemoteIceCandidate(iceCandidate);
        }
    }

    private void checkInit(JSONObject jsonObject) {

    }

    private void handleStart(JSONObject jsonObject) {
        jsonObject.getString("room_id");
        int playerIndex = jsonObject.getIntValue("player_index");
        // Replies to the server's start message with a playerIndex message.
        sendPlayerIndex(playerIndex);
    }
    private synchronized void handleHeartBeat(JSONObject jsonObject) {
          mHeartBeatNotReceiveCount--;
    }
    private void handleOffer(JSONObject jsonObject) {
        JSONObject offerData = JSON.parseObject(Base64Utils.decodeToString(jsonObject.getString("data")));
        if (offerData != null) {
            String offerSdp = offerData.getString("sdp");
            events.onReceiveOffer(offerSdp);
        }
    }

    /**
     * Sends {"id":"answer","data":...}, where data is the Base64 form of
     * {"type":"answer","sdp":...}, mirroring how offers arrive.
     */
    @Override
    public void sendAnswer(String localSdp) {
        Map<String, Object> answerData = new HashMap<>();
        answerData.put("id", "answer");
        Map<String, Object> data = new HashMap<>();
        data.put("type", "answer");
        data.put("sdp", localSdp);
        // Any line breaks in the encoded text are removed, so the Base64 value stays a single JSON
        // string.
        answerData.put("data", Base64Utils.encodeToString(new JSONObject(data).toString()).replace("\n", ""));
        sendCommand(new JSONObject(answerData).toString());
    }

    @Override
    public void sendEvent(String eventName) {
        // The message carries only "id", with no data field.
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("id", eventName);
        sendCommand(new JSONObject(eventMap).toString());
    }

    public void sendCommand(String message) {
        sendCommand(message,true);
    }

    /**
     * Messages are sent only while the client reports open. Otherwise they are dropped with no
     * queueing or error, and the caller is not told.
     */
    public void sendCommand(String message,boolean needPrint) {
        if(needPrint){
            Log.e(TAG, "sendCommand " + " " + message);
        }

        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()){
                mWebSocketClient.send(message);
            }
        }
    }

    /**
     * Unlike answers and candidates, the start data is a plain JSON string, not Base64. The player
     * index is always 0 and recording is off.
     */
    public void sendStart(String roomName, String gameName) {
        Map<String, Object> startMap = new HashMap<>();
        startMap.put("id", "start");
        startMap.put("room_id", roomName);
        startMap.put("player_index", 0);

        Map<String, Object> startData = new HashMap<>();
        startData.put("game_name", gameName);
        startData.put("record", false);
        startData.put("record_user", "");
        startMap.put("data", new JSONObject(startData).toString());
        sendCommand(new JSONObject(startMap).toString());
    }

    @Override
    public void sendIceCandidate(IceCandidate iceCandidate) {
        String sdp = iceCandidate.sdp;
        Map<String, Object> candidateMessage = new HashMap<>();
        candidateMessage.put("id", "ice_candidate");
        Map<String, Object> map = new HashMap<>();
        map.put("candidate", sdp);
        map.put("sdpMid", iceCandidate.sdpMid);
        map.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
        map.put("usernameFragment", null);
        candidateMessage.put("data", Base64Utils.encodeToString(new JSONObject(map).toString()).replace("\n", ""));
        String iceCandidateStr = new JSONObject(candidateMessage).toString();
        Log.e(TAG, "send-->ice_candidate");
        // Candidates are many, so only the short marker above is logged instead of the full
        // message.
        sendCommand(iceCandidateStr,false);
    }

    public void sendPlayerIndex(int index) {
        Map<String, Object> playerIndex = new HashMap<>();
        playerIndex.put("id", "playerIndex");
        playerIndex.put("data", "0");
        sendCommand(new JSONObject(playerIndex).toString());
    }

    /**
     * The count rises before sending, so the check below includes this beat. Runs on the RX io
     * thread, locked against handleHeartBeat.
     */
    public synchronized void sendHeart(){
        mHeartBeatNotReceiveCount++;
        HashMap<String, Object> heartMap = new HashMap<>();
        heartMap.put("id", "heartbeat");
        heartMap.put("data", String.valueOf(System.currentTimeMillis()));
        sendCommand(new JSONObject(heartMap).toString());
        checkHeartReconnection();
    }

    public synchronized void checkHeartReconnection(){
        // More than 3 outstanding beats triggers this. With ticks at 0, 2, 4 and 6 s, that is
        // about 6 s after the first unanswered beat. The heartbeat then stops and the connection
        // is dropped, so onClose schedules a retry.
        if (mHeartBeatNotReceiveCount>3){
            mHeartBeatNotReceiveCount=0;
            cancelHeart();
            // closeConnection skips the closing handshake. Code 1006 is not 1000, so onClose posts
            // a reconnect.
            mWebSocketClient.closeConnection(CloseFrame.ABNORMAL_CLOSE, "heartbeat timeout");
        }
    }
    public void cancelHeart(){
        if (mSubscriptionHeart!=null){
            mSubscriptionHeart.unsubscribe();
            mSubscriptionHeart=null;
        }
    }

    /**
     * Disposes any running interval first, so at most one heartbeat runs. The first beat goes out
     * immediately because the initial delay is 0.
     */
    public void checkSendHeart(){
        if (!isOpen)return;
        if (mSubscriptionHeart!=null){
            mSubscriptionHeart.unsubscribe();
            mSubscriptionHeart=null;
        }
        mSubscriptionHeart = Observable.interval(0,2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        sendHeart();
                    }
                });
    }
    @Override
    public void reconnect() {
        // With no network, the count is reset and nothing is scheduled. A later retry needs
        // another onClose or an explicit call.
        if(!isNetConnect()){
            reconnectCount =0;
            return;
        }
        // Retries are scheduled only from the NOT_YET_CONNECTED or CLOSED states. Other states,
        // such as OPEN or CLOSING, schedule nothing.
        if (mWebSocketClient != null && !isOpen && ( mWebSocketClient.getReadyState() == ReadyState.NOT_YET_CONNECTED ||
                mWebSocketClient.getReadyState() == ReadyState.CLOSED)) {
            reconnectCount++;
            // Backoff: retries 1–3 wait 3000 ms, retry 4 waits 3000×2=6000, retry 5 waits 9000,
            // and from retry 22 on it stays at the 60000 cap (3000×20).
            long delayTime = minInterval;
            if (reconnectCount>3){
                delayTime*=reconnectCount-2;
                if(delayTime>maxInterval){
                    delayTime = maxInterval;
                }
            }
            mHandler.postDelayed(mReconnectTask,delayTime);
        }
    }
    /**
     * One shared Runnable instance, so cancelReconnect can remove it with removeCallbacks.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "mReconnectTask: reconnect");
            // WebSocketClient.reconnect resets the client and connects again on the same URI.
            // Success or failure comes back through the callbacks, and a failure's onClose
            // schedules the next retry.
            mWebSocketClient.reconnect();
        }
    };

    private void cancelReconnect(){
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * True only when an active network exists and reports both isConnected and state CONNECTED. A
     * missing ConnectivityManager or no active network gives false.
     */
    private boolean isNetConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected()
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
