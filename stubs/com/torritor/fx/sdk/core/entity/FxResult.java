// Stand-in for the Fx platform host API (not served anywhere): the outcome of a login.
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS
}
