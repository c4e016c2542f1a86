/*
 * Writes a UserHelper carrying the app e-mail and the logbook login fields into a Parcel, then
 * reads it back through CREATOR and checks that each value survived. A change to the field order
 * on either side of the parcel shows up here.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver's profile as it is handed between screens. */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Test
    public void theEldLoginKeepsThroughAParcel() {
        UserHelper user = new UserHelper().setEmail("pat.driver@example.com");
        user.setGtEmail("pat@eld.example.com");
        user.setGtPassword("secret");
        user.setGtSaveLogin(true);
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds to the start, since otherwise CREATOR would read from where writing ended.
        parcel.setDataPosition(0);
        UserHelper read = UserHelper.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("pat.driver@example.com", read.getEmail());
        assertEquals("pat@eld.example.com", read.getGtEmail());
        assertEquals("secret", read.getGtPassword());
        assertTrue(read.getGtSaveLogin());
    }
}
