package org.cocos2dx.javascript;

import android.app.Activity;

import org.cocos2dx.javascript.sdk.SDKFusion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not part of the default test run): `mvn -B -q test -Dtest=GameStart`.
 * Android is Robolectric and the game's script is this method: it launches the manifest's
 * launcher, waits for the SDK init that the game activity starts, then calls login as the
 * script would and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        System.out.println("== launching the game ==");
        AppActivity game = GameTestSupport.launchGame();
        System.out.println("== game activity up: " + game.getClass().getName() + " ==");

        System.out.println("== the game's script calls SDKFusion.login() ==");
        SDKFusion.login();
        // The condition holds at once, so this idles the main looper a single time, letting the
        // work that login posted run before the started activity is read.
        GameTestSupport.waitFor("a login screen", () -> true);
        // Null when login opened no screen, which the print below covers.
        Activity screen = GameTestSupport.openStartedActivity();
        System.out.println("== screen: " + (screen == null ? "none" : screen.getClass().getName()) + " ==");
        if (screen != null) {
            System.out.println("== texts: " + GameTestSupport.texts(screen) + " ==");
        }
    }
}
