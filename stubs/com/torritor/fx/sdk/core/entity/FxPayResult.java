// Stand-in for the Fx platform host API (not served anywhere): the outcome of a payment.
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS
}
