/*
 * One init hook that receives the application, which BaseMessageFactoryImpl stores.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Application;

public interface BaseMessageFactory {
    void init(Application application);
}
