// Stand-in for the ad SDK's MediationNativeManager: a feed ad's manager.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}
