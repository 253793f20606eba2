/*
 * Serializable value object describing one option result for a room, machine, grab, session and
 * game, with a getter and setter for each private field. Unlike the response entities here, it has
 * no success, error code or data fields. It overrides toString to print every field and quotes the
 * two String fields, mac and expand.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;

public class OptionResultEntity implements Serializable {

    /**
     * This is a byte, so it holds only -128 to 127; for example, an unsigned value of 200 stored
     * here reads back as -56 from getOption and in toString.
     */
    private byte option;

    /**
     * roomId is an int while pushCoinRoomId, grabId, machineId and gameId are longs, so copying a
     * long id into roomId requires a narrowing cast that can lose digits.
     */
    private int roomId;

    private String mac;

    private long grabId;

    private long machineId;

    private String expand;

    /**
     * Same byte range as option, so any code above 127 reads back negative.
     */
    private byte result;

    private int sessionID;

    private long pushCoinRoomId;

    private long gameId;

    /**
     * Like every other primitive field here, it stays 0 until its setter is called.
     */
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

    public void setGrabId(long grabId) {
        this.grabId = grabId;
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
        // Concatenates the fields in declaration order on one line; a null String field prints as
        // the text null inside the quotes, for example mac='null'.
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
