package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What Android and the Cocos engine do around the app in the tests and the start: the stand-in
 * server, the activities Android would open, and what the game's script receives (the engine
 * stand-in prints every evaluated JS call as "JS <- ...").
 */
public final class GameTestSupport {

    /**
     * A copy of everything written to System.out, shared by all tests in the JVM. Writes and reads
     * lock on it, so printing from any thread and output() don't interleave.
     */
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * System.out is wrapped only the first time. Repeated startServer calls would otherwise stack
     * copies and record every byte more than once.
     */
    private static boolean capturing;

    private GameTestSupport() {
    }

    /** Starts the stand-in server with fresh state and begins recording the JS calls. */
    public static void startServer() {
        // reset comes after start, so each test begins from fresh server state whatever an earlier
        // test in the same JVM left.
        StandInServer.start();
        StandInServer.reset();
        synchronized (received) {
            // The record restarts with each server start, so jsReceived and the call counts only
            // see this test's output.
            received.reset();
            if (!capturing) {
                // Kept so every byte still reaches the real console as well as the record.
                final PrintStream console = System.out;
                // autoflush is on, so println output lands in the record at once.
                System.setOut(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        console.write(b);
                        synchronized (received) {
                            received.write(b);
                        }
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        console.write(b, off, len);
                        synchronized (received) {
                            received.write(b, off, len);
                        }
                    }
                }, true));
                capturing = true;
            }
        }
    }

    /** Everything printed since the server started, JS calls included. */
    public static String output() {
        synchronized (received) {
            return new String(received.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static boolean jsReceived(String call) {
        return output().contains("JS <- " + call);
    }

    /** Runs the main looper (and its clock, for delayed posts) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 s of wall-clock time. The loop sleeps between rounds so work
        // finishing on other threads can land.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The whole recorded output goes into the failure message, so the missing JS call can be
        // read off.
        fail("timed out waiting for " + what + "\n" + output());
    }

    public static void waitForJs(String call) {
        waitFor("JS " + call, () -> jsReceived(call));
    }

    /** Lets the posted and delayed work of the given span of app time run. */
    public static void passTime(long seconds) {
        // Time passes one second per step. A 3 s delay fires on the third step, and work it posts
        // gets the later steps. Zero or fewer seconds run nothing.
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Opens the activity the app asked Android to start last, as Android would; null if none. */
    public static Activity openStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // Consumes the intent: a second call returns the one after it, or null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // A started class that is not an Activity fails here with ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, as opening the activity
            // would.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the manifest's launcher, lets the splash finish and returns the game activity once init answered. */
    public static AppActivity launchGame() {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup makes the splash visible, so its delayed start of the game can fire while time
        // passes below.
        Robolectric.buildActivity(SDKLaunchActivity.class, launch).setup();
        Activity game = null;
        long deadline = System.currentTimeMillis() + 20000;
        // App time moves one second at a time until the splash starts something. Whatever that is
        // gets checked below.
        while (game == null && System.currentTimeMillis() < deadline) {
            passTime(1);
            game = openStartedActivity();
        }
        // Also fails when nothing was started within 20 s, since game is then still null.
        if (!(game instanceof AppActivity)) {
            fail("the launcher opened " + game + " instead of AppActivity\n" + output());
        }
        // Returns on either init result; callers check which one came.
        waitFor("SDK init", () -> jsReceived("SDKListener.onInitSuccess") || jsReceived("SDKListener.onInitFailed"));
        return (AppActivity) game;
    }

    /** The texts of the views of an activity's window, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        // INVISIBLE and GONE subtrees add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field shows its hint in brackets instead of its text. Each entry ends with
            // " | ".
            sb.append(text.length() > 0 ? text : "[" + hint + "]").append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), sb);
            }
        }
    }
}
