// Stand-in for the Fx platform host API (not served anywhere): the host's init settings.
package com.torritor.fx.sdk.core.entity;

public class FxInitConfig {
}
