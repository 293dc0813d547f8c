/*
 * Starts the game's AppActivity once the inherited launch activity reports that its splash has
 * finished.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;

public class SDKLaunchActivity extends FusionSDKLaunchActivity {

    @Override
    public void onSplashFinish() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
    }
}
