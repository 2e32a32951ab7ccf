/*
 * Three callbacks; OpenVipDialog calls exactly one per button tap.
 */
package com.calbevik.common.myinterface;

public interface UpdateListener {
    void dismiss();

    void update();

    void exit();
}
