/*
 * Event with no payload, used only as a signal by its type.
 */
package com.caltetra.mjzww.modular.home.event;

/**
 * 充值余额变化
 */
public class RechargeAmountChangeEvent {

    public RechargeAmountChangeEvent() {
    }
}
