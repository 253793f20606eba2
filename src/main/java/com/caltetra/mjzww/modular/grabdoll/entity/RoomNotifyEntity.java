/*
 * Holds one pushed room notice: the room id, the machine's mac string, the room type, a one-byte
 * notice type and the message text. Accessors and toString are its only methods.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;

/**
 * A room notice pushed by the MPush server: its type, the room and machine it concerns, and the text.
 */
public class RoomNotifyEntity implements Serializable {

    private int roomId;

    private String mac;

    private int roomType;

    /**
     * The notice type is a byte, so its codes are limited to -128 to 127, while roomType is a full
     * int.
     */
    private byte type;

    private String message;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Null mac or message prints as null inside the quotes, because Java string concatenation
        // turns null into "null".
        return "RoomNotifyEntity{roomId=" + roomId +
                ", mac='" + mac + '\'' +
                ", roomType=" + roomType +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
