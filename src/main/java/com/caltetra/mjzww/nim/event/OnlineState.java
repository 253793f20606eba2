/*
 * One account's online state: a client int plus net-state and online-state enums. There are no
 * setters, so values are fixed at construction. One constructor takes raw int codes and converts
 * them through each enum's lookup. The other takes the enums directly.
 */
package com.caltetra.mjzww.nim.event;

public class OnlineState {

    private OnlineStateCode onlineState;
    private int onlineClient;
    private NetStateCode netState;

    /**
     * The argument order is client, net, online. Online codes 0, 1 and 2 map to Online, Busy and
     * Offline. Any other code stores null, so getOnlineState can return null.
     */
    public OnlineState(int onlineClient, int netState, int onlineState) {
        this.onlineClient = onlineClient;
        this.netState = NetStateCode.getNetStateCode(netState);
        this.onlineState = OnlineStateCode.getOnlineStateCode(onlineState);
    }

    public OnlineState(int onlineClient, NetStateCode netState, OnlineStateCode onlineState) {
        this.onlineClient = onlineClient;
        this.netState = netState;
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }

    public int getOnlineClient() {
        return onlineClient;
    }

    public NetStateCode getNetState() {
        return  netState;
    }
}
