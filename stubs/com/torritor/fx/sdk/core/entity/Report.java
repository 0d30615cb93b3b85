// Stand-in for the Fx platform host API (not served anywhere): the role events the host reports.
package com.torritor.fx.sdk.core.entity;

public enum Report {
    CREATE_ROLE,
    ENTER_GAME,
    UPGRADE_LEVEL
}
