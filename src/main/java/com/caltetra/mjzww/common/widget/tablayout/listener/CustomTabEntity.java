package com.caltetra.mjzww.common.widget.tablayout.listener;

/**
 * One tab of the tab layouts: title and icons (FlycoTabLayout's tab entity).
 */
public interface CustomTabEntity extends com.flyco.tablayout.listener.CustomTabEntity {
}
