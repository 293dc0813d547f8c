/*
 * Both tests call the shared MkPermissionHandler singleton with a callback that writes each call
 * into calls as text, so order and arguments are checked with one list compare. In the first test
 * the permission is already held, so the handler answers at once. In the second,
 * onRequestPermissionsResult is called by hand with another request code, a partial answer and a
 * repeat. Those calls check how the answer is split into granted and refused, and that the
 * callback fires only once.
 */
package com.welbelix.permission;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welbelix.permission.inf.IMkPermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission requests: held ones answer at once, the system's answer is matched per permission. */
@RunWith(RobolectricTestRunner.class)
public class MkPermissionHandlerTest {

    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String CAMERA = "android.permission.CAMERA";

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MkPermissionHandler handler = MkPermissionHandler.getInstance();
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback method appends one line with its list, so the order of calls is part of what
     * is compared.
     */
    private final IMkPermissionCallback callback = new IMkPermissionCallback() {
        public void onGranted(List<String> granted) { calls.add("granted " + granted); }
        public void onAllGranted() { calls.add("all granted"); }
        public void onRefused(List<String> refused) { calls.add("refused " + refused); }
    };

    @Test
    public void heldPermissionsAnswerWithoutAskingTheSystem() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        handler.requestSelfPermission(activity, new String[]{PHONE}, null, false, false, callback);
        // A held permission gives the granted list and then all granted, and the system is never
        // asked.
        assertEquals(List.of("granted [" + PHONE + "]", "all granted"), calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void systemAnswerIsSplitIntoGrantedAndRefusedOnce() {
        handler.requestSelfPermission(activity, new String[]{PHONE, STORAGE, CAMERA}, null, false, false, callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MkPermissionHandler.REQUEST_CODE, asked.requestCode);
        assertArrayEquals(new String[]{PHONE, STORAGE, CAMERA}, asked.requestedPermissions);

        // Request code 1 is not REQUEST_CODE, so this answer is ignored.
        handler.onRequestPermissionsResult(activity, 1, new String[]{PHONE}, new int[]{PERMISSION_GRANTED});
        assertEquals("another request's answer is not ours", List.of(), calls);
        // CAMERA is missing from the answer (request interrupted): counted as refused
        handler.onRequestPermissionsResult(activity, MkPermissionHandler.REQUEST_CODE,
                new String[]{PHONE, STORAGE}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // Granted comes first, then refused; CAMERA joins the refused list because the answer does
        // not mention it, and all granted is not sent.
        assertEquals(List.of("granted [" + PHONE + "]", "refused [" + STORAGE + ", " + CAMERA + "]"), calls);

        // Once the request has been answered, a later result with the same code produces no calls.
        handler.onRequestPermissionsResult(activity, MkPermissionHandler.REQUEST_CODE,
                new String[]{PHONE}, new int[]{PERMISSION_GRANTED});
        assertEquals("answered only once", 2, calls.size());
    }
}
