/*
 * LoginDialog calls LoginSuccess after closing itself; LoginFail leaves it open.
 */
package com.calbevik.common.myinterface;

public interface LoginListener {
    void LoginSuccess();

    void LoginFail();
}
