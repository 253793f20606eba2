/*
 * Area tree three levels deep. Each level extends BaseAreaBean and keeps its children in its own
 * subArea list, down to plain BaseAreaBean leaves.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import java.util.List;

public class UserAddressBean extends BaseAreaBean {

    public List<SubAreaBean> subArea;

    /**
     * Inner, non-static classes, so each instance refers to an enclosing instance of the level
     * above.
     */
    public class SubAreaBean  extends BaseAreaBean {
        public List<SubSubAreaBean> subArea;

        public class SubSubAreaBean  extends BaseAreaBean {

            public List<BaseAreaBean> subArea;
        }
    }


}
