/*
 * toSkip parks the listener in a static field and starts this activity with both URLs as extras.
 * onCreate reads those extras, makes each link view open its URL and makes the two buttons call
 * the static listener. A second toSkip before a tap replaces the listener, so only the latest
 * caller hears back.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torritor.sy.sdk.R;

/**
 * Shows the user agreement and privacy policy links and asks the user to agree. A tap on a link
 * opens its URL; Agree and Disagree each tell the listener, then close the screen.
 */
public class UserProtocolActivity extends Activity {
    private static final String EXTRA_USER_URL = "sy_user_url";
    private static final String EXTRA_PRIVATE_URL = "sy_private_url";
    /**
     * The listener of the latest toSkip call. It can't travel in the intent, so it is kept here.
     */
    private static OnUserProtocolResponseListener listener;

    public static void toSkip(Activity activity, String userUrl, String privateUrl, OnUserProtocolResponseListener listener) {
        UserProtocolActivity.listener = listener;
        activity.startActivity(new Intent(activity, UserProtocolActivity.class)
                .putExtra(EXTRA_USER_URL, userUrl)
                .putExtra(EXTRA_PRIVATE_URL, privateUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sy_activity_user_protocol);
        openOnClick(R.id.sy_protocol_user, getIntent().getStringExtra(EXTRA_USER_URL));
        openOnClick(R.id.sy_protocol_private, getIntent().getStringExtra(EXTRA_PRIVATE_URL));
        findViewById(R.id.sy_protocol_agree).setOnClickListener(v -> {
            // RShengGamePluginsTest sees initFinish follow agree, and an attempted process exit
            // follow disagree.
            listener.agree();
            finish();
        });
        findViewById(R.id.sy_protocol_disagree).setOnClickListener(v -> {
            listener.unAgree();
            finish();
        });
    }

    private void openOnClick(int viewId, String url) {
        // An ACTION_VIEW intent with the parsed URI lets the system choose the viewer.
        findViewById(viewId).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
