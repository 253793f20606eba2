/*
 * Three online states, each with an integer code, plus a reverse lookup from code to state.
 */
package com.caltetra.mjzww.nim.event;

public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);

    private int value;

    private OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    /**
     * A code outside 0 to 2 returns null instead of throwing; for example, -1 or 3 both give null.
     */
    public static OnlineStateCode getOnlineStateCode(int value) {
        switch (value){
            case 0:return Online;
            case 1:return Busy;
            case 2:return Offline;
        }
        return null;
    }
}
