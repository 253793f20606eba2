/*
 * Enum with exactly two constants, WEXIN and QQ.
 */
package com.caltetra.mjzww.modular.user.bean;

public enum LoginPlatform {
    WEXIN, QQ
}
