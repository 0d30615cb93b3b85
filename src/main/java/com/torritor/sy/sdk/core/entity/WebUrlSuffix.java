/*
 * Constants only; AbstractSDKFactoryTest expects URLType.PAY to answer PAY through getSuffix.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * The path suffixes ConfigParams maps, one for each URLType that has one.
 */
public enum WebUrlSuffix {
    LOGIN,
    SILENT_LOGIN,
    PAY,
    CUSTOMER,
    GIFT,
    NEW_GAME,
    PERSONAL,
    FLOAT_BALL_FUN,
    ANTI_ADDICTION,
    BOX_ONE_KEY_LOGIN
}
