/*
 * Two constants; the test expects URLType to map PAY to WEB_SERVER and BOX_ONE_KEY_LOGIN to
 * SY_SERVER.
 */
package com.torritor.sy.sdk.core.http;

/**
 * The servers whose hosts ConfigParams maps.
 */
public enum ReqServer {
    WEB_SERVER,
    SY_SERVER
}
