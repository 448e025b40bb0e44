/*
 * Robolectric tests that drive the two onboarding pagers through their buttons and check page
 * index, button visibility and text, and what the last page does: store a flag and start the
 * dashboard, or finish with RESULT_OK. The third test checks that the in-game popup sets a seen
 * flag keyed by the user id only when its button is pressed, not when closed by a tap outside.
 * Every click goes through click(), which drains the main looper afterwards.
 */
package com.gartaren.remotrcloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.onboarding.ui.NewOnboardingActivity;
import com.gartaren.vortex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two onboarding screens and the in-game onboarding hint, started as the host would start them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced buttons take the next click
    }

    @Test
    public void onboardingPagesForwardAndTheLastOpensTheDashboardAndSetsItsFlag() {
        // setup() runs the activity through create, start and resume so its views are ready.
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.onboarding_pager);
        Button next = activity.findViewById(R.id.button_next);

        click(activity, R.id.button_next);
        assertEquals(1, pager.getCurrentItem());
        // The back button appears once the pager leaves the first page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_button).getVisibility());
        click(activity, R.id.back_button);
        assertEquals(0, pager.getCurrentItem());
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        assertEquals(2, pager.getCurrentItem());
        // The last page relabels the next button; the flag is still unset here, which shows that
        // the final click is what writes it.
        assertEquals(activity.getString(R.string.got_it), next.getText().toString());
        // The app's settings preferences, which the assertions here read after the activity's
        // clicks.
        SharedPreferences settings = RemotrCloud.instance.appComponent.settingsProvider.get().preferences;
        assertFalse(settings.getBoolean("ONBOARDING_SEEN", false));

        click(activity, R.id.button_next);
        assertTrue(settings.getBoolean("ONBOARDING_SEEN", false));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newOnboardingPagesForwardAndTheLastFinishesWithOk() {
        NewOnboardingActivity activity = Robolectric.buildActivity(NewOnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.onboarding_view_pager);
        Button next = activity.findViewById(R.id.next_button);

        click(activity, R.id.next_button);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previous_button).getVisibility());
        click(activity, R.id.previous_button);
        assertEquals(0, pager.getCurrentItem());
        // On the first page the previous button is INVISIBLE, which still keeps its layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previous_button).getVisibility());
        click(activity, R.id.next_button);
        click(activity, R.id.next_button);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.got_it), next.getText().toString());
        // Reaching the last page alone must not finish the activity.
        assertFalse(activity.isFinishing());

        click(activity, R.id.next_button);
        assertTrue(activity.isFinishing());
        // This activity reports RESULT_OK to its caller instead of starting another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void inGamePopupSetsItsPerUserSeenFlagAndCloses() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // User id 42 makes the expected key INGAMEONBOARDING_SEEN_42.
        prefs.edit().putString("user_id", "42").commit();

        PopupActivity dismissed = Robolectric.buildActivity(PopupActivity.class).setup().get();
        // A tap outside closes the popup without marking it seen.
        click(dismissed, R.id.outside);
        assertTrue(dismissed.isFinishing());
        assertFalse(prefs.getBoolean("INGAMEONBOARDING_SEEN_42", false));

        // A fresh activity, since the first one is already finishing.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        click(popup, R.id.ingame_onboarding_button);
        assertTrue(popup.isFinishing());
        assertTrue(prefs.getBoolean("INGAMEONBOARDING_SEEN_42", false));
    }
}
