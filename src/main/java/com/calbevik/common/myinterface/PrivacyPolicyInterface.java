/*
 * Single void callback with no arguments, so a lambda can implement it.
 */
package com.calbevik.common.myinterface;

public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
