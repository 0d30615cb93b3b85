/*
 * Single setup hook that takes the application and the ConfigParams to use.
 */
package com.torritor.sy.sdk.core.http;

import android.app.Application;

import com.torritor.sy.sdk.core.entity.ConfigParams;

public interface WebRequestFactory {
    void init(Application application, ConfigParams configParams);
}
