/*
 * Serializable bean of twelve private fields, each with a getter and setter that store and return
 * the value unchanged. There are no range or null checks, so any validation falls on callers.
 * toString lists all twelve fields in declaration order.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.io.Serializable;

public class OptionResultEntity implements Serializable {
    /**
     * option and result are bytes, so an int cast into them wraps: (byte) 200 is stored as -56.
     */
    private byte option;
    /**
     * roomId, sessionID, countDown and num are int, while grabId, machineId, pushCoinRoomId and
     * gameId are long; narrowing a long id into roomId would lose its high bits.
     */
    private int roomId;
    private String mac;
    private long grabId;
    private long machineId;
    private String expand;
    private byte result;
    private int sessionID;
    private long pushCoinRoomId;
    private long gameId;
    private int countDown;

    private int num;

    public byte getOption() {
        return option;
    }

    public void setOption(byte option) {
        this.option = option;
    }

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

    public long getGrabId() {
        return grabId;
    }

    /**
     * The parameter is named id, but it sets grabId.
     */
    public void setGrabId(long id) {
        this.grabId = id;
    }

    public long getMachineId() {
        return machineId;
    }

    public void setMachineId(long machineId) {
        this.machineId = machineId;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public int getSessionID() {
        return sessionID;
    }

    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
    }

    public long getPushCoinRoomId() {
        return pushCoinRoomId;
    }

    public void setPushCoinRoomId(long pushCoinRoomId) {
        this.pushCoinRoomId = pushCoinRoomId;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // Only mac and expand are quoted, so a null one prints as mac='null', which looks the same
        // as the text "null".
        return "OptionResultEntity{" +
                "option=" + option +
                ", roomId=" + roomId +
                ", mac='" + mac + '\'' +
                ", grabId=" + grabId +
                ", machineId=" + machineId +
                ", expand='" + expand + '\'' +
                ", result=" + result +
                ", sessionID=" + sessionID +
                ", pushCoinRoomId=" + pushCoinRoomId +
                ", gameId=" + gameId +
                ", countDown=" + countDown +
                ", num=" + num +
                '}';
    }
}
