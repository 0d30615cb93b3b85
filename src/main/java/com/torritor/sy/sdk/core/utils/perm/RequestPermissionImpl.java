/*
 * Finds or creates the activity's headless RequestPermissionFragment, then passes activity,
 * permissions, force and callback to it unchanged.
 */
package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;
import android.app.FragmentManager;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;

public class RequestPermissionImpl implements PermissionFactory {
    private final UtilFactory utilFactory;

    public RequestPermissionImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * One fragment serves every request of an activity: it is attached on the first one.
     */
    @Override
    public void request(Activity activity, String[] permissions, boolean force, RequestPermissionCallback callback) {
        FragmentManager manager = activity.getFragmentManager();
        // The tag lookup returns the fragment left by an earlier request on this activity, or null
        // on the first request.
        RequestPermissionFragment fragment = (RequestPermissionFragment) manager.findFragmentByTag(RequestPermissionFragment.TAG);
        if (fragment == null) {
            fragment = new RequestPermissionFragment();
            // commitNow attaches the fragment synchronously, so the request on the next line runs
            // on an attached fragment.
            manager.beginTransaction().add(fragment, RequestPermissionFragment.TAG).commitNow();
        }
        fragment.request(activity, permissions, force, callback);
    }
}
