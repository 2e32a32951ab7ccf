package com.solrera.mgmg.myinterface;

/**
 * Result of PasswordDialog: right() when a password was set or matched, error() when it did not.
 */
public interface PasswordListener {
    void right();

    void error();
}
