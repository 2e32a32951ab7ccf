/*
 * Button callbacks of PublicTextDialog; each runs before the dialog closes itself.
 */
package com.calbevik.common.myinterface;

public interface PublicTextDialogInterface {
    void enterClick();

    void cancleClick();
}
