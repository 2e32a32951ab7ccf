// Stand-in for the ad SDK's MediationBaseManager: the shown ad's eCPM and its release.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
