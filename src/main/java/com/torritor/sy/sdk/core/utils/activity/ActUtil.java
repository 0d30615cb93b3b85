/*
 * Each call builds a fresh ResultFragment, gives it the listener, attaches it and lets it start
 * the target. The fragment later receives the result, detaches itself and forwards the result.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

/**
 * Starts an activity for a result through a headless fragment, so the caller's activity needs no
 * onActivityResult of its own.
 */
public class ActUtil {
    public static final String TAG = "sy-act-result";
    private static final int REQUEST_CODE = 1;

    public static void startActivityForResult(Activity activity, Class<?> cls, OnSyActivityResultListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        // commitNow attaches the fragment synchronously; a fragment that is not attached can't
        // start an activity and would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.startActivityForResult(new Intent(activity, cls), REQUEST_CODE);
    }

    /**
     * Hands the one result to the listener, then removes itself.
     */
    public static class ResultFragment extends Fragment {
        private OnSyActivityResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Uses commitAllowingStateLoss because a result may arrive after the activity has
            // saved its state, and commit would then throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // If the activity is recreated, the framework rebuilds this fragment through its
            // no-argument constructor with no listener, hence the null check.
            if (listener != null) listener.onActivityResult(resultCode, data);
        }
    }
}
