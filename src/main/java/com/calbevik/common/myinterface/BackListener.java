/*
 * Holds one void callback with no arguments, so it fits a lambda.
 */
package com.calbevik.common.myinterface;

public interface BackListener {
    void backListener();
}
