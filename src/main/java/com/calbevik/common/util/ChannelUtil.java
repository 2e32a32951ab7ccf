/*
 * Classifies the channel held by the application instance; a null channel counts as not
 * information-flow.
 */
package com.calbevik.common.util;

import com.calbevik.common.CApplication;

public class ChannelUtil {
    /** Information-flow channels are named "xxl...". */
    public static boolean isInformationFlow() {
        String channel = CApplication.getInstance().channel;
        return channel != null && channel.startsWith("xxl");
    }
}
