/*
 * Checks the result rules of perm().request against Robolectric's handling of the system
 * permission dialog. Each test calls request, which clears the shared Recorder and starts a
 * request on one set-up Activity. When a dialog is needed, answer takes the pending permission
 * intent from the activity's shadow and feeds back a grant or a denial for every name in it.
 * Recorder turns each callback and each @RequestPerm method run into a string, so an assertion
 * checks the whole order; in every expected list the callback comes before the annotated method.
 * JUnit makes a new instance for each test, so no two tests share an activity, factory or
 * recorder.
 */
package com.torritor.sy.sdk.core.utils.perm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.listener.RequestPermShowPopupCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The result rules of a request made through perm(), answered as the system answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionFragmentTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * The last test expects this permission to be put in the dialog only once; after a denial,
     * later requests leave it out.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * setup() takes the activity through create, start and resume, so every request here is made
     * on a resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Only configParams is supplied, with false and two empty maps; unlike AsyncFactoryImplTest,
     * init is not called before perm() is taken.
     */
    private final PermissionFactory perm = new AbstractSDKFactory() {
        @Override
        protected ConfigParams configParams() {
            return new ConfigParams(false, new HashMap<>(), new HashMap<>());
        }
    }.perm();
    private final Recorder recorder = new Recorder();

    /**
     * Records every call in the order it arrives, e.g. a granted CAMERA request leaves ["callback
     * true", "granted"].
     */
    public static class Recorder implements RequestPermShowPopupCallback {
        /**
         * Holds only the calls of the latest request, because request() clears it first.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void callback(boolean isOk) {
            heard.add("callback " + isOk);
        }

        @Override
        public void shouldShowRequestPermissionRationale(String[] permissions) {
            // Arrays.toString gives "[" + name + "]" for one name, which is the form the rationale
            // test expects.
            heard.add("rationale " + Arrays.toString(permissions));
        }

        /**
         * agree = true: the tests expect this method after CAMERA is granted.
         */
        @RequestPerm(value = CAMERA, agree = true)
        public void cameraGranted() {
            heard.add("granted");
        }

        /**
         * agree is not given: the tests expect this method whenever CAMERA ends up not granted.
         */
        @RequestPerm(CAMERA)
        public void cameraMissing() {
            heard.add("missing");
        }
    }

    /**
     * Clearing before the call keeps calls from an earlier request out of the next assertion.
     * force is passed through unchanged; the rationale test shows that true still puts a
     * permission in the dialog that false leaves out.
     */
    private void request(boolean force, String... permissions) {
        recorder.heard.clear();
        perm.request(activity, permissions, force, recorder);
    }

    /**
     * Answers the pending system dialog, granting or denying all it asked for; returns what it asked.
     */
    private List<String> answer(boolean grant) {
        // Robolectric records a permission request as an activity started for a result. This is
        // null when no dialog is pending, and the next line then throws.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // May list fewer names than were requested: a request for PHONE and CAMERA can come back
        // asking only for CAMERA.
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // One result per name, all alike, so one call can only grant everything or deny
        // everything.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivers the answer back through the activity with the same intent, which is what makes
        // perm's callbacks run here.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Returned so a test can check which permissions the dialog actually asked for.
        return Arrays.asList(names);
    }

    @Test
    public void grantedBeforeRunsTheCallbacksAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        request(false, CAMERA);
        // A permission granted beforehand starts no dialog, and the callbacks have already run by
        // the time request returns.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("callback true", "granted"), recorder.heard);
    }

    @Test
    public void deniedInTheDialogRunsTheNotAgreeMethods() {
        request(false, CAMERA);
        assertEquals(Arrays.asList(CAMERA), answer(false));
        assertEquals(Arrays.asList("callback false", "missing"), recorder.heard);

        request(false, CAMERA);
        // the system interrupts the dialog: both arrays come back empty
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[0])
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[0]));
        // Empty arrays after a cancel give the same calls as a denial: callback false, then the
        // method without agree.
        assertEquals(Arrays.asList("callback false", "missing"), recorder.heard);
    }

    @Test
    public void rationalePermissionIsLeftOutUnlessForced() {
        // With the rationale flag set and force false, CAMERA is left out: no dialog starts, the
        // rationale callback gets the left-out names, then callback false and cameraMissing
        // follow.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        request(false, CAMERA);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("rationale [" + CAMERA + "]", "callback false", "missing"), recorder.heard);

        // force = true puts CAMERA in the dialog despite the rationale flag, and granting it gives
        // callback true.
        request(true, CAMERA);
        assertEquals(Arrays.asList(CAMERA), answer(true));
        assertEquals(Arrays.asList("callback true", "granted"), recorder.heard);
    }

    @Test
    public void readPhoneStateIsAskedOnlyOnce() {
        request(false, PHONE);
        assertEquals(Arrays.asList(PHONE), answer(false));
        assertEquals(Arrays.asList("callback false", "missing"), recorder.heard);

        request(false, PHONE, CAMERA);
        // Only CAMERA reaches the dialog, and it is granted, so cameraGranted runs even though the
        // overall result is false.
        assertEquals(Arrays.asList(CAMERA), answer(true));
        // denied before and not asked again, so the result is false
        assertEquals(Arrays.asList("callback false", "granted"), recorder.heard);

        // granted later, in the system settings: it counts as granted
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        request(false, PHONE);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Only PHONE is requested, yet a CAMERA method still follows callback true in the expected
        // list, so the annotated methods run on this request too although CAMERA is not part of
        // it.
        assertEquals(Arrays.asList("callback true", "missing"), recorder.heard);
    }
}
