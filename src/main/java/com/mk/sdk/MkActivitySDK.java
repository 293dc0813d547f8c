package com.mk.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity lifecycle calls forwarded to MkSDK by the adapter; nothing to do here by default.
 */
public class MkActivitySDK {

    /**
     * Empty by default, so callers can forward every lifecycle event without checks, and a
     * subclass can override only the calls it needs.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
