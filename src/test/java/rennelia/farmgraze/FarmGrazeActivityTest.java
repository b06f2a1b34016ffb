/*
 * Robolectric tests of the app's entry flow. The splash routes to the disclaimer until agreement
 * is stored, and the disclaimer's buttons either store agreement and open the start screen or
 * close the app. The start screen shows help popups on early starts only, and pressing back there
 * asks before closing.
 */
package rennelia.farmgraze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.rennelia.farmgraze_free.R;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;
import rennelia.farmgraze.ui.Disclaimer;
import rennelia.farmgraze.ui.StartScreen;

@RunWith(RobolectricTestRunner.class)
public class FarmGrazeActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // finishApp is static, so a value left by an earlier test would carry into the next one.
        Globals.finishApp = false;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constraints.PREFS_NAME, 0);
    }

    @Test
    public void splashOpensTheDisclaimerUntilAgreedThenTheStartScreen() throws Exception {
        // StartApp.launch runs the real launcher activity and waits up to ten seconds for the
        // splash to start its next screen; with no agreement stored, that screen is the
        // disclaimer.
        assertTrue(StartApp.launch() instanceof Disclaimer);
        // commit writes synchronously, so the second launch reads the agreement.
        prefs.edit().putBoolean(Constraints.PREF_DISCLAIMER_AGREE, true).commit();
        assertTrue(StartApp.launch() instanceof StartScreen);
    }

    @Test
    public void disclaimerAgreeOpensStartAndDisagreeClosesTheApp() {
        Disclaimer agree = Robolectric.buildActivity(Disclaimer.class).setup().get();
        // button2 is the agree button and button1 the disagree button, as the assertions that
        // follow show.
        agree.findViewById(R.id.button2).performClick();
        assertTrue(prefs.getBoolean(Constraints.PREF_DISCLAIMER_AGREE, false));
        assertEquals(StartScreen.class.getName(),
                shadowOf(agree).getNextStartedActivity().getComponent().getClassName());

        Disclaimer disagree = Robolectric.buildActivity(Disclaimer.class).setup().get();
        disagree.findViewById(R.id.button1).performClick();
        assertFalse(prefs.getBoolean(Constraints.PREF_DISCLAIMER_AGREE, true));
        assertTrue(Globals.finishApp);
        assertTrue(disagree.isFinishing());
    }

    @Test
    public void startScreenShowsHelpOnTheFirstThreeStarts() {
        PopupWindow last = null;
        // Each pass builds a new StartScreen. The latest popup must be a new object on starts 1 to
        // 3 and the same one on start 4, when no help appears.
        for (int start = 1; start <= 4; start++) {
            Robolectric.buildActivity(StartScreen.class).setup();
            // Runs the main looper's pending tasks so that work posted during setup has run before
            // the latest popup is read.
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(start <= 3, latest != last);
            last = latest;
        }
    }

    @Test
    public void backOnStartScreenAsksThenYesClosesTheApp() {
        Activity start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // A back key-down must not finish the activity at once; it only opens the yes/no dialog.
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(start.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.exit), ((TextView) dialog.findViewById(R.id.dialog_text)).getText());
        // buttonR2 is the yes button here; it sets finishApp and finishes the activity.
        dialog.findViewById(R.id.buttonR2).performClick();
        assertTrue(Globals.finishApp);
        assertTrue(start.isFinishing());
    }
}
