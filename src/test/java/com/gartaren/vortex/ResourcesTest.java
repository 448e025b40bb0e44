/*
 * Checks that the application context under Robolectric carries the expected package name and
 * resolves the app_name string from the compiled resources.
 */
package com.gartaren.vortex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merged manifest and the resources that aapt compiled load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appStringsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.gartaren.vortex", context.getPackageName());
        // The id comes from the generated R class, so a missing string would fail compilation
        // before this assertion could run.
        assertEquals("Vortex", context.getString(R.string.app_name));
    }
}
