// Part of the ad SDK stand-in: the mediation manager of one ad, reporting a stable eCPM per
// code id (in fen per thousand impressions, 2000.00 to 7999.99) until it is destroyed, and
// whether the ad is express (template) or self-render.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Locale;

final class ShownAdManager implements MediationNativeManager {
    private static final String SDK_NAME = "pangle";

    private final MediationAdEcpmInfo ecpmInfo;
    private final boolean express;
    private boolean destroyed;

    ShownAdManager(String codeId, String ritType) {
        this(codeId, ritType, true);
    }

    ShownAdManager(String codeId, String ritType, boolean express) {
        this.express = express;
        double ecpm = 2000 + Math.floorMod(codeId.hashCode(), 600000) / 100.0;
        ecpmInfo = new MediationAdEcpmInfo(SDK_NAME, ritType, String.format(Locale.US, "%.2f", ecpm));
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return destroyed ? null : ecpmInfo;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isExpress() {
        return express;
    }
}
