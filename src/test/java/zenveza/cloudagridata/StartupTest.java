/*
 * Checks that the manifest's launcher intent names WelcomeActivity and that the screen shows its
 * first load status shortly after starting.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import zenveza.cloudagridata.activities.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestCase {

    @Test
    public void launcherStartsWelcomeScreenWithItsFirstStatus() {
        // This resolves the MAIN/LAUNCHER activity from the manifest Robolectric loads. A null
        // intent means none is declared, which the assert below reports.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // idleFor advances the paused main looper's clock by 1.5 s and runs everything due by
        // then, so delayed main-thread work has run before the status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Checking for Updates...",
                ((TextView) welcome.findViewById(R.id.tvLoadStatus)).getText().toString());
    }
}
