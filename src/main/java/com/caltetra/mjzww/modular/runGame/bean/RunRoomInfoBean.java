/*
 * Serializable data holder for one race room: limit and tax values, a rank list, bet button
 * labels, a user count with portraits, and each athlete's amount, odds and display order.
 */
package com.caltetra.mjzww.modular.runGame.bean;

import java.io.Serializable;
import java.util.List;

public class RunRoomInfoBean implements Serializable {

    public int maxAmount;
    public int roomId;
    public int pondTax;
    public int tax;
    public List<Integer> ranks;
    public List<String> betsButs;

    public RoomUserCountModelBean roomUserCountModel;

    public List<AthletesModelsBean> athletesModels;

    public static class RoomUserCountModelBean {
        public int count;
        public List<String> portrait;
    }

    public static class AthletesModelsBean {
        public int athletesId;
        public int amount;
        public int odds;
        public int displaySort;
    }

}
