/*
 * Relays every ClientListener callback, unchanged, to one wrapped listener that can be replaced at
 * any time, and drops the callback while that listener is null. Each method reads the field once
 * into a local and calls through the copy, so a setListener(null) racing with the call can't turn
 * the null check into a NullPointerException. Nothing is queued or moved between threads: the
 * target runs on the caller's thread, and its exceptions reach the caller.
 */
package com.caltetra.mjzww.modular.mpush.client;

import com.caltetra.mjzww.modular.grabdoll.entity.OptionResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.PersonExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.EggOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.GashaponRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomNotifyMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.api.Client;
import com.caltetra.mjzww.modular.mpush.api.ClientListener;

/**
 * The listener that ClientConfig holds: it hands each callback to the listener it wraps (the running
 * MPushService), and drops them while none is set.
 */
public final class DefaultClientListener implements ClientListener {
    /**
     * Volatile so that a listener set on one thread is seen by the client threads that deliver
     * callbacks, without locking.
     */
    private volatile ClientListener listener;

    /**
     * May be null; callbacks are then dropped until setListener supplies a target.
     */
    public DefaultClientListener(ClientListener listener) {
        this.listener = listener;
    }

    public ClientListener getListener() {
        return listener;
    }

    /**
     * Takes effect for the next callback; a call that already read the old value still finishes on
     * it.
     */
    public void setListener(ClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(Client client) {
        ClientListener l = listener;
        if (l != null) l.onConnected(client);
    }

    @Override
    public void onDisConnected(Client client) {
        ClientListener l = listener;
        if (l != null) l.onDisConnected(client);
    }

    @Override
    public void onHandshakeOk(Client client, int heartbeat) {
        // heartbeat is passed on as the handshake reported it; this class doesn't use it.
        ClientListener l = listener;
        if (l != null) l.onHandshakeOk(client, heartbeat);
    }

    @Override
    public void onReceivePush(Client client, byte[] content, int messageId) {
        // content may be null, because MPushClient passes null when a push carries no JSON;
        // messageId is the frame's sessionId field.
        ClientListener l = listener;
        if (l != null) l.onReceivePush(client, content, messageId);
    }

    @Override
    public void onKickUser(String deviceId, String userId) {
        // Has no Client argument, so the target learns only the device and user ids the caller
        // gives.
        ClientListener l = listener;
        if (l != null) l.onKickUser(deviceId, userId);
    }

    @Override
    public void onBind(boolean success, String userId) {
        // success is decided by the caller (MPushClient sets it only for an OK answer) and is
        // relayed as is.
        ClientListener l = listener;
        if (l != null) l.onBind(success, userId);
    }

    @Override
    public void onUnbind(boolean success, String userId) {
        ClientListener l = listener;
        if (l != null) l.onUnbind(success, userId);
    }

    @Override
    public void onReceiveOptionMachine(OptionResultEntity result) {
        ClientListener l = listener;
        if (l != null) l.onReceiveOptionMachine(result);
    }

    @Override
    public void inOrOutRoomResult(RoomStatusEntity result) {
        ClientListener l = listener;
        if (l != null) l.inOrOutRoomResult(result);
    }

    /**
     * Receives the decoded message object itself, as do the other callbacks typed with message
     * classes; the entity-typed ones get objects parsed from a JSON body.
     */
    @Override
    public void inOrOutEggRoomResult(GashaponRoomResultMessage message) {
        ClientListener l = listener;
        if (l != null) l.inOrOutEggRoomResult(message);
    }

    @Override
    public void inOrRunMeetingRoomResult(RunMeetingRoomResultMessage message) {
        ClientListener l = listener;
        if (l != null) l.inOrRunMeetingRoomResult(message);
    }

    @Override
    public void ioDevilRoomResult(DevilIORoomMessage message) {
        ClientListener l = listener;
        if (l != null) l.ioDevilRoomResult(message);
    }

    @Override
    public void eggRoomOptionResult(EggOptionReMessage message) {
        ClientListener l = listener;
        if (l != null) l.eggRoomOptionResult(message);
    }

    @Override
    public void devilOptionResult(DevilGameOperateMessage message) {
        ClientListener l = listener;
        if (l != null) l.devilOptionResult(message);
    }

    @Override
    public void runMeetingOptionResult(RunMeetingOptionReMessage message) {
        ClientListener l = listener;
        if (l != null) l.runMeetingOptionResult(message);
    }

    @Override
    public void runMeetingNotifyResult(RunMeetingRoomNotifyMessage message) {
        ClientListener l = listener;
        if (l != null) l.runMeetingNotifyResult(message);
    }

    @Override
    public void roomNotify(RoomNotifyEntity result) {
        ClientListener l = listener;
        if (l != null) l.roomNotify(result);
    }

    @Override
    public void devilRoomNotify(DevilBarrageMessage message) {
        ClientListener l = listener;
        if (l != null) l.devilRoomNotify(message);
    }

    /**
     * MPushClient builds this entity from the ROOM_EXTEND frame's JSON body.
     */
    @Override
    public void roomExtendResult(RoomExtendResultEntity result) {
        ClientListener l = listener;
        if (l != null) l.roomExtendResult(result);
    }

    /**
     * Fed by PERSON_EXTEND frames, parsed from JSON the same way.
     */
    @Override
    public void personExtendResult(PersonExtendResultEntity result) {
        ClientListener l = listener;
        if (l != null) l.personExtendResult(result);
    }
}
