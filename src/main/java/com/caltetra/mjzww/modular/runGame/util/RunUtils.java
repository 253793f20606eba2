/*
 * Console tool that generates 22000 ms race schedules, with walk segments at even indexes and run
 * segments at odd ones. main draws runner 3's schedule and its weighted distance, where run time
 * counts twice. It then lowers that distance by 3000 to get the ceiling for runners 1, 2, 4 and 5.
 * normalNumber redraws each of those runners until their weighted distance falls below the
 * ceiling. Each accepted schedule is printed with the kind|ms pieces and @# separators that
 * RunManView splits on.
 */
package com.caltetra.mjzww.modular.runGame.util;

import com.caltetra.mjzww.common.utils.NumberUtils;

public class RunUtils {


    public static void main(String[] args) {
        int manNumber = 3;
        String timeStr = "";

        int[] manTime;
        int weightedTime = 0;
        // The parity of a random draw picks 4 or 5 segments for runner 3.
        if (NumberUtils.getRandomNumber(1, 10) % 2 == 1) {
            manTime = new int[4];
        } else {
            manTime = new int[5];
        }

        int totalT = 22000;

        // Every segment but the last takes 3500 to 5000 ms, and the last gets the remainder.
        // Example: 4000, 4500 and 3800 leave 9700, so the weighted total is 4000 + 2*4500 + 3800 +
        // 2*9700 = 36200.
        for (int k = 0; k < manTime.length; k++) {

            if (k == manTime.length - 1) {
                manTime[k] = totalT;
            } else {
                manTime[k] = NumberUtils.getRandomNumber(3500, 5000);
                totalT -= manTime[k];
            }

            if (k % 2 == 1) {
                weightedTime += manTime[k] * 2;
            } else {
                weightedTime += manTime[k];
            }

        }

        timeStr = "manNumber======" + manNumber + "===";

        for (int m = 0; m < manTime.length; m++) {
            if (m % 2 == 1) {
                timeStr += "run|" + manTime[m];
            } else {
                timeStr += "walk|" + manTime[m];
            }

            timeStr += "@#";
        }

        System.out.println(timeStr);

        // Lowering the ceiling by 3000 (36200 becomes 33200 in the example) keeps every other
        // accepted runner more than 3000 weighted units behind runner 3.
        weightedTime -= 3000;

        normalNumber(1, 22000, weightedTime);
        normalNumber(2, 22000, weightedTime);
        normalNumber(4, 22000, weightedTime);
        normalNumber(5, 22000, weightedTime);
    }

    /**
     * Builds one runner's 3 or 5 segment schedule over totalT ms and prints it only if its
     * weighted distance is below maxWeightedTime.
     */
    public static void normalNumber(int manNumber, int totalT, int maxWeightedTime) {
        String timeStr = "";
        int weightedTime = 0;
        int[] manTime;

        // With 3 segments, the two walks add up to 22000 minus the run, so the weighted total is
        // 22000 plus the run time, e.g. 22000 + 5000 = 27000.
        if (NumberUtils.getRandomNumber(1, 10) % 2 == 0) {
            manTime = new int[3];
        } else {
            manTime = new int[5];
        }

        for (int j = 0; j < manTime.length; j++) {

            if (j == manTime.length - 1) {
                manTime[j] = totalT;
            } else {

                // When a random draw is odd, a run segment takes 4500 to 5500 ms; otherwise it
                // uses the same 1000 to 5500 ms range as walks.
                if (j % 2 == 1) {
                    if (NumberUtils.getRandomNumber(1, 10) % 2 == 1) {
                        manTime[j] = NumberUtils.getRandomNumber(4500, 5500);
                    } else {
                        manTime[j] = NumberUtils.getRandomNumber(1000, 5500);
                    }
                } else {
                    manTime[j] = NumberUtils.getRandomNumber(1000, 5500);
                }

                totalT -= manTime[j];
            }

            if (j % 2 == 1) {
                weightedTime += manTime[j] * 2;
            } else {
                weightedTime += manTime[j];
            }

        }

        // retry until this runner's weighted distance stays below the winner's
        if (maxWeightedTime <= weightedTime) {
            normalNumber(manNumber, 22000, maxWeightedTime);
        } else {

            timeStr = "manNumber======" + manNumber + "===";

            for (int m = 0; m < manTime.length; m++) {
                if (m % 2 == 1) {
                    timeStr += "run|" + manTime[m];
                } else {
                    timeStr += "walk|" + manTime[m];
                }

                timeStr += "@#";
            }

            System.out.println(timeStr);
        }

    }
}
