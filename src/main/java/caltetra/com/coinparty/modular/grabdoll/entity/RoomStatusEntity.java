package caltetra.com.coinparty.modular.grabdoll.entity;

import java.io.Serializable;

/**
 * Fields never set keep Java defaults, 0 for numbers and null for strings. With no
 * serialVersionUID declared, adding or renaming a field breaks reading older serialized copies.
 */
public class RoomStatusEntity implements Serializable {

    /**
     * Held as a byte, so only codes from -128 to 127 fit without wrapping.
     */
    private byte result;

    private long machineId;

    private String macAddress;

    private long gameId;

    private int machineType;

    private int countDown;

    private String videoFront;

    private String videoSide;

    private long tuibiVideoId;

    private String zegoRoomId;

    private String expand;

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public long getMachineId() {
        return machineId;
    }

    public void setMachineId(long machineId) {
        this.machineId = machineId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getVideoFront() {
        return videoFront;
    }

    public void setVideoFront(String videoFront) {
        this.videoFront = videoFront;
    }

    public String getVideoSide() {
        return videoSide;
    }

    public void setVideoSide(String videoSide) {
        this.videoSide = videoSide;
    }

    public long getTuibiVideoId() {
        return tuibiVideoId;
    }

    public void setTuibiVideoId(long tuibiVideoId) {
        this.tuibiVideoId = tuibiVideoId;
    }

    public String getZegoRoomId() {
        return zegoRoomId;
    }

    public void setZegoRoomId(String zegoRoomId) {
        this.zegoRoomId = zegoRoomId;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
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

    /**
     * A null string field prints as 'null' in quotes, so it looks the same as the literal text
     * null.
     */
    @Override
    public String toString() {
        return "RoomStatusEntity{" +
                "result=" + result +
                ", machineId=" + machineId +
                ", gameId=" + gameId +
                ", machineType=" + machineType +
                ", countDown=" + countDown +
                ", macAddress='" + macAddress + '\'' +
                ", videoFront='" + videoFront + '\'' +
                ", videoSide='" + videoSide + '\'' +
                ", tuibiVideoId=" + tuibiVideoId +
                ", zegoRoomId='" + zegoRoomId + '\'' +
                ", expand='" + expand + '\'' +
                '}';
    }
}
