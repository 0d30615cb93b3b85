// Stand-in for the Fx platform host API (not served anywhere): the device details a plug-in reports.
package com.torritor.fx.sdk.core.entity;

public class FxSdkInfo {
    private String imei;
    private String oaid;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }
}
