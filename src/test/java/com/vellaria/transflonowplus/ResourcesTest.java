/*
 * Checks under Robolectric that the app's resources resolve: the server settings layout inflates
 * with its spinner, a title string has its text, and two dictionary arrays match in length.
 */
package com.vellaria.transflonowplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void inflatesTheServerSettingsLayoutThroughTheAppsR() {
        Application app = RuntimeEnvironment.getApplication();
        // With a null parent the view tree is built without attaching it, which is enough to look
        // up views by id.
        View root = LayoutInflater.from(app).inflate(R.layout.activity_settings, null);
        assertTrue(root.findViewById(R.id.spinner_servers) instanceof Spinner);
        assertEquals("Server settings", app.getString(R.string.title_activity_server_settings));
        // A missing or extra entry in either array makes the lengths differ and fails here.
        assertEquals(app.getResources().getStringArray(R.array.dictionary_dimensions_keys).length,
                app.getResources().getStringArray(R.array.dictionary_dimensions_values).length);
    }
}
