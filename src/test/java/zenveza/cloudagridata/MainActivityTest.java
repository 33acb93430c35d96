/*
 * Clicks each dashboard button that opens a screen and checks the screen it starts. collectButtons
 * gathers the buttons under the content root. The loop keeps those whose resource entry name ends
 * in "List" or is one of two listed names. Each click's intent must name the matching activity,
 * which is then built from that intent and must stay open.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zenveza.cloudagridata.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    /** Every screen button of the dashboard opens its screen, and the screen starts with its views and resources. */
    @Test
    public void dashboardOpensEachScreen() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Button> buttons = new ArrayList<>();
        collectButtons(main.findViewById(android.R.id.content), buttons);
        int opened = 0;
        for (Button button : buttons) {
            // Buttons without an id have no resource entry name, so they are skipped before the
            // name lookup.
            if (button.getId() == View.NO_ID) {
                continue;
            }
            String name = main.getResources().getResourceEntryName(button.getId());
            if (!name.endsWith("List") && !name.equals("btnMaps") && !name.equals("btnOthPestDiseaseViewFragment")) {
                continue;
            }
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent; null means the click started nothing.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(name, started);
            // For example "btnMaps" loses its "btn" prefix to give "MapsActivity", and
            // ".activities.MapsActivity" loses ".activities." to match it.
            assertEquals(name, name.substring(3) + "Activity", started.getComponent().getShortClassName()
                    .replace(".activities.", ""));
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(name, screen.isFinishing());
            opened++;
        }
        // The number of buttons that passed the filter and opened a screen; adding or removing
        // such a button changes it.
        assertEquals(32, opened);
    }

    /**
     * Depth first; a Button is taken without looking inside it, and any other ViewGroup is
     * searched child by child.
     */
    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
