/*
 * Serializable value object for a room extend result, with a getter and setter for each private
 * field: mac, machine id, room id, option, content and result. mac, machineId, roomId, option and
 * result have the same types as in OptionResultEntity. It has no success or error fields, and
 * toString prints every field with mac and content in quotes.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;

public class RoomExtendResultEntity implements Serializable {

    private String mac;

    private long machineId;

    private int roomId;

    /**
     * This is a byte, so it holds only -128 to 127; an unsigned 200 reads back as -56.
     */
    private byte option;

    private String content;

    /**
     * Same byte range as option.
     */
    private byte result;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getMachineId() {
        return machineId;
    }

    public void setMachineId(long machineId) {
        this.machineId = machineId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public byte getOption() {
        return option;
    }

    public void setOption(byte option) {
        this.option = option;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Fields print in declaration order on one line, and a null mac or content prints as
        // 'null' inside the quotes.
        return "RoomExtendResultEntity{" +
                "mac='" + mac + '\'' +
                ", machineId=" + machineId +
                ", roomId=" + roomId +
                ", option=" + option +
                ", content='" + content + '\'' +
                ", result=" + result +
                '}';
    }
}
