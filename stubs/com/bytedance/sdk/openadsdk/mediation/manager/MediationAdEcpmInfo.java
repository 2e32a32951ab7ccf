// Stand-in for the ad SDK's MediationAdEcpmInfo: network name, ad kind and eCPM of a shown ad
// (eCPM in fen per thousand impressions, as a decimal string).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String ritType;
    private final String ecpm;

    public MediationAdEcpmInfo(String sdkName, String ritType, String ecpm) {
        this.sdkName = sdkName;
        this.ritType = ritType;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getRitType() {
        return ritType;
    }

    public String getEcpm() {
        return ecpm;
    }
}
