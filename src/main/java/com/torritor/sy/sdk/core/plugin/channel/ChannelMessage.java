/*
 * Eagerly created process-wide singleton. Its UtilFactory stays null until setUtilFactory is
 * called, and a later call replaces it.
 */
package com.torritor.sy.sdk.core.plugin.channel;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Hands the SDK's utils to the channel plug-ins.
 */
public class ChannelMessage {
    private static final ChannelMessage INSTANCE = new ChannelMessage();
    private UtilFactory utilFactory;

    public static ChannelMessage instance() {
        return INSTANCE;
    }

    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }
}
