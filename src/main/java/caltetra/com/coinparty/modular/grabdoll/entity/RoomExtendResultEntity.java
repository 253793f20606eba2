/*
 * Serializable bean of a device mac, machine and room ids, an option byte, a content string and a
 * result byte, each behind a plain getter and setter with no checks; toString prints them all.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.io.Serializable;

public class RoomExtendResultEntity implements Serializable {
    // 设备的id
    private String mac;
    // 门店Id
    private long machineId;
    // 房间id
    private int roomId;
    // 说明扩展中的内容代表什么含义.
    private byte option;
    /*
     * 返回值的说明 0用户正在游戏,可以在后台点击挂抓 1有用户小于2分钟未游戏,正在等待 2只有本房间用户 3有多个其它房间用户 4无前用户
     */
    private String content;
    // 成功失败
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

    /**
     * The byte parameter holds -128 to 127, and an int cast into it wraps, so (byte) 200 is stored
     * as -56.
     */
    public void setOption(byte option) {
        this.option = option;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stored as given: the 0 to 4 codes in the field note are not checked here, so any string, or
     * null, is accepted.
     */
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
        // content and mac are quoted, so a null prints as 'null', the same as the text "null".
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
