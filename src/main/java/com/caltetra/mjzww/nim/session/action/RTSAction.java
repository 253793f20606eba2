/*
 * An input-panel action that passes zero for both base-class constructor arguments and does
 * nothing when clicked.
 */
package com.caltetra.mjzww.nim.session.action;

import com.caltetra.mjzww.nim.uikit.business.session.actions.BaseAction;

public class RTSAction extends BaseAction {

    public RTSAction() {
        super(0,0);
    }

    @Override
    public void onClick() {

    }
}
