// Stand-in for the ad SDK's TTAdConstant: the orientation constant the ad utils pass.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
