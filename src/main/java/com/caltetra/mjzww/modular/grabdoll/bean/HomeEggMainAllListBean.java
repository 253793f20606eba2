/*
 * Wraps one config flag together with the list of egg room entries.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.util.List;

public class HomeEggMainAllListBean {


    public int config;//0 扭蛋不可点击  1 可点击
    public List<HomeEggListBean> appGashaponRoomV2ModelList;

}
