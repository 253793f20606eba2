/*
 * Single-method callback interface; whoever implements it decides what moving to the next page
 * means.
 */
package com.caltetra.mjzww.modular.user.listener;

public interface LoginStateListener {
    void toNextPage(); //去下一页
}
