/*
 * Three callbacks for an ad's loading, load failure and closing.
 */
package com.calbevik.common.ad.myinterface;

public interface IntersititialAdListener {
    void adLoaded();

    void adLoadFail();

    void adClose();
}
