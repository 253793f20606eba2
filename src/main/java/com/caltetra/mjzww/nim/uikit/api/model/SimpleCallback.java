/*
 * Single-method callback reporting a success flag, a result value and an integer code.
 */
package com.caltetra.mjzww.nim.uikit.api.model;

/**
 * 通用回调
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
