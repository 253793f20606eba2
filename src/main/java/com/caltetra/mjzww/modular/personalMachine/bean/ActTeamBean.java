/*
 * Holds team parameters, a team name and a uids string, exposed only through getters.
 */
package com.caltetra.mjzww.modular.personalMachine.bean;

/**
 * 网页 participateInActivities 传来的组队参数：队名和队员 uid 串
 */
public class ActTeamBean {

    private String teamName;
    private String uids;

    public String getTeamName() {
        return teamName;
    }

    public String getUids() {
        return uids;
    }
}
