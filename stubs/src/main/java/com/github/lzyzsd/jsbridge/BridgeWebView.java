// Stand-in for the lzyzsd JsBridge library (not served by the registry): a WebView that lets the page and the app
// call each other's handlers by name. The bridge is this file's own: a JavascriptInterface object receives the
// page's calls and replies, and a small script injected after each page load gives the page
// window.WebViewJavascriptBridge with registerHandler(name, fn(data, respond)), callHandler(name, data, fn(reply))
// and init(fn(data, respond)) for messages that name no handler.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String JS_OBJECT = "AndroidJsBridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function send(name,data,cb){var id='';if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + JS_OBJECT + ".send(name==null?'':String(name),data==null?null:(typeof data==='string'?data:JSON.stringify(data)),id);}"
            + "function respond(id){return function(reply){if(id){" + JS_OBJECT + ".respond(id,reply==null?null:(typeof reply==='string'?reply:JSON.stringify(reply)));}};}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){defaultHandler=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){send(name,data,cb);},"
            + "send:function(data,cb){send('',data,cb);},"
            + "_fromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(!h){h=defaultHandler;}"
            + "if(h){h(m.data,respond(m.callbackId));}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<JSONObject> startupMessages = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean bridgeReady;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_OBJECT);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls a handler that the page registered; the page's reply goes to callBack (which may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "native_" + (++callbackSeq);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            if (bridgeReady) {
                dispatch(message);
            } else {
                startupMessages.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onPageReset() {
        bridgeReady = false;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeReady = true;
        List<JSONObject> pending = new ArrayList<>(startupMessages);
        startupMessages.clear();
        for (JSONObject message : pending) {
            dispatch(message);
        }
    }

    private void dispatch(JSONObject message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative(" + message + ");", null);
    }

    private void onPageMessage(String handlerName, String data, final String callbackId) {
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String replyData) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                try {
                    JSONObject message = new JSONObject();
                    message.put("responseId", callbackId);
                    if (replyData != null) {
                        message.put("responseData", replyData);
                    }
                    dispatch(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? null : handlers.get(handlerName);
        // A name that is set but has no registered handler falls back to the default handler here.
        // The library uses the default handler only when the name is empty, and drops the message
        // otherwise.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, reply);
        }
    }

    private void onPageReply(String callbackId, String data) {
        CallBackFunction function = callbacks.remove(callbackId);
        if (function != null) {
            function.onCallBack(data);
        }
    }

    /** Receives the page's calls (the object the page's script sees as AndroidJsBridge) and hands them to the UI thread. */
    public class JsReceiver {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(() -> onPageMessage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            post(() -> onPageReply(callbackId, data));
        }
    }
}
