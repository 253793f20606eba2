/*
 * Keeps one lazily created RtcEngine for the process and passes its callbacks on to two handler
 * lists. Channel join confirmations go to the registered PanoEventHandlers, and video start and
 * first-frame-rendered events go to the PanoStreamHandlers. Call initPanoEngine before
 * getPanoEngine, which returns null until then. Each event is forwarded as it arrives, so a
 * handler registered later does not receive events that have already fired.
 */
package com.caltetra.mjzww.modular.pano;

import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcEngineCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the one Pano engine of the app and the layouts that listen to its channel and stream
 * events.
 */
public class PanoInitHelper {

    private static final PanoInitHelper INSTANCE = new PanoInitHelper();

    private RtcEngine mRtcEngine;

    /**
     * Copy-on-write lists: each callback loop works on a snapshot, so registering or removing a
     * handler during a loop, even from inside a handler, does not disturb that loop.
     */
    private final List<PanoEventHandler> mEventHandlers = new CopyOnWriteArrayList<>();

    private final List<PanoStreamHandler> mStreamHandlers = new CopyOnWriteArrayList<>();

    public static PanoInitHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the engine on first use; later calls keep the same engine. Its events go to every
     * registered handler.
     */
    public synchronized void initPanoEngine() {
        // The method is synchronized on the helper and checks for null first, so two threads
        // calling at once still build only one engine.
        if (mRtcEngine == null) {
            mRtcEngine = new RtcEngine(new RtcEngineCallback() {
                @Override
                public void onChannelJoinConfirm(Constants.QResult result) {
                    // Of the PanoEventHandler callbacks, only the join confirmation is forwarded
                    // by this engine callback.
                    for (PanoEventHandler handler : mEventHandlers) {
                        handler.onChannelJoinConfirm(result);
                    }
                }

                @Override
                public void onUserVideoStart(long userId, int streamId, Constants.VideoProfileType maxProfile) {
                    for (PanoStreamHandler handler : mStreamHandlers) {
                        handler.onUserVideoStart(userId, streamId, maxProfile);
                    }
                }

                @Override
                public void onFirstVideoFrameRendered(long userId, int streamId) {
                    for (PanoStreamHandler handler : mStreamHandlers) {
                        handler.onFirstVideoFrameRendered(userId, streamId);
                    }
                }
            });
        }
    }

    /**
     * Null until initPanoEngine has run.
     */
    public RtcEngine getPanoEngine() {
        return mRtcEngine;
    }

    public void registerEventHandler(PanoEventHandler handler) {
        // Null is ignored, and the contains check keeps a handler from being added twice and so
        // getting each event twice.
        if (handler != null && !mEventHandlers.contains(handler)) {
            mEventHandlers.add(handler);
        }
    }

    /**
     * Removing a handler that was never registered changes nothing.
     */
    public void removeEventHandler(PanoEventHandler handler) {
        mEventHandlers.remove(handler);
    }

    public void registerStreamHandler(PanoStreamHandler handler) {
        if (handler != null && !mStreamHandlers.contains(handler)) {
            mStreamHandlers.add(handler);
        }
    }

    public void removeStreamHandler(PanoStreamHandler handler) {
        mStreamHandlers.remove(handler);
    }
}
