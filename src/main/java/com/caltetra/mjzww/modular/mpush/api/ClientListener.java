/*
 * Callbacks the MPush client raises. They cover the connection lifecycle (connect, disconnect,
 * handshake), pushes, kicks, bind results, and the per-game room replies, each carrying a decoded
 * entity or message. Connection's read loop calls packet handlers synchronously, so a callback
 * that blocks delays the reading of every later packet, and UI work has to be moved to the main
 * thread.
 */
package com.caltetra.mjzww.modular.mpush.api;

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

/**
 * Callbacks of the MPush client (MPushService implements them); they run on the client's reader
 * thread.
 */
public interface ClientListener {

    void onConnected(Client client);

    void onDisConnected(Client client);

    /**
     * Carries the heartbeat value agreed in the handshake, which is the interval the client's
     * health checks are meant to follow.
     */
    void onHandshakeOk(Client client, int heartbeat);

    /**
     * The messageId is the value to pass back through Client.ack once the push content has been
     * handled.
     */
    void onReceivePush(Client client, byte[] content, int messageId);

    /**
     * Reports that the server has removed the given device and user from this connection.
     */
    void onKickUser(String deviceId, String userId);

    void onBind(boolean success, String userId);

    void onUnbind(boolean success, String userId);

    void onReceiveOptionMachine(OptionResultEntity result);

    /**
     * Reports the result of a claw machine or coin pusher room enter or leave request.
     */
    void inOrOutRoomResult(RoomStatusEntity result);

    void inOrOutEggRoomResult(GashaponRoomResultMessage message);

    void inOrRunMeetingRoomResult(RunMeetingRoomResultMessage message);

    void ioDevilRoomResult(DevilIORoomMessage message);

    void eggRoomOptionResult(EggOptionReMessage message);

    void devilOptionResult(DevilGameOperateMessage message);

    void runMeetingOptionResult(RunMeetingOptionReMessage message);

    void runMeetingNotifyResult(RunMeetingRoomNotifyMessage message);

    void roomNotify(RoomNotifyEntity result);

    void devilRoomNotify(DevilBarrageMessage message);

    void roomExtendResult(RoomExtendResultEntity result);

    void personExtendResult(PersonExtendResultEntity result);
}
