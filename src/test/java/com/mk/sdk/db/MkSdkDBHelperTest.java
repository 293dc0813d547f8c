/*
 * Robolectric test of MkSdkDBHelper's local account store. Starting from an empty list, it inserts
 * two accounts, re-inserts the first one, and checks that the list has one row per account with
 * the most recent first.
 */
package com.mk.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mk.sdk.entity.MkSdkLocalAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The local account list the login screen and the guest login read. */
@RunWith(RobolectricTestRunner.class)
public class MkSdkDBHelperTest {

    /** One row per account, updated in place, the last logged in first. */
    @Test
    public void oneRowPerAccountLatestFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MkSdkDBHelper db = MkSdkDBHelper.getInstance();
        // Precondition: no stored accounts yet, or the later size check would count leftovers.
        assertTrue(db.getAllDBAccountInfos(activity).isEmpty());
        db.insertOrUpdate(activity, "player01", "secret1", 1);
        // The short sleeps keep the inserts apart in time, so ordering by last login cannot
        // produce a tie.
        Thread.sleep(5);
        db.insertOrUpdate(activity, "guest123456", "abcdef", 3);
        Thread.sleep(5);
        // The same account again should update its existing row, with the new password and moved
        // to the front, rather than add a third row.
        db.insertOrUpdate(activity, "player01", "secret2", 1);

        List<MkSdkLocalAccountInfo> all = db.getAllDBAccountInfos(activity);
        assertEquals(2, all.size());
        assertEquals("player01", all.get(0).getAccount());
        assertEquals("secret2", all.get(0).getPassword());
        assertEquals("guest123456", all.get(1).getAccount());
        assertEquals(3, all.get(1).getLoginType());
    }
}
