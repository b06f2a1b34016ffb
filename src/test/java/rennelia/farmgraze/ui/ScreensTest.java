/*
 * Robolectric tests that drive the app's screens one at a time: each test builds an activity with
 * open, clicks a button, list row or menu item, then checks the intent it started and the values
 * left in Globals. Globals.currentFieldData is static shared state that one screen writes and a
 * later screen reads, so setUp replaces it before every test. setUp also clears the preferences
 * and makes AsyncTasks run on the calling thread, and tearDown removes that executor override.
 */
package rennelia.farmgraze.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import mobi.rennelia.farmgraze_free.R;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Field;
import rennelia.farmgraze.data.FieldData;
import rennelia.farmgraze.data.Globals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Globals fields are static and outlive a single test, so each test starts from a fresh
        // field and field data.
        Globals.finishApp = false;
        Globals.currentField = new Field(ctx);
        Globals.currentFieldData = new FieldData(ctx);
        // commit() writes synchronously, so the cleared preferences are in place before the first
        // screen reads them.
        ctx.getSharedPreferences(Constraints.PREFS_NAME, 0).edit().clear().commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // AsyncTasks run in execute()
    }

    @After
    public void tearDown() {
        // Clears the executor override set in setUp so it does not carry into later tests.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper then runs
     * anything the screen posted, so assertions see the finished screen.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The next activity the screen started, which must be {@code c}. */
    private static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity consumes the intent it returns, so each call reads the next
        // activity the screen started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + c.getSimpleName(), i);
        // Comparing the component's class name makes the test fail when the screen opens the wrong
        // activity, not just when it opens nothing.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String page(Activity a) {
        // Only the last loadDataWithBaseURL call on the WebView is visible, so this is the HTML
        // the page shows now.
        return shadowOf((WebView) a.findViewById(R.id.textView1)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Stores the sward-height (cm) and kg DM/ha measurement counts that the measurement screen
     * compares.
     */
    private void counts(long cm, long kg) {
        ctx.getSharedPreferences("FarmGraze_Prefs", 0).edit()
                .putLong(Constraints.PREF_COUNT_SWORD_HEIGHT_MEASURMENTS, cm)
                .putLong(Constraints.PREF_COUNT_KGDMHA_MEASURMENTS, kg).commit();
    }

    @Test
    public void measurementMethodSetsTheInputTypeAndWarnsAboutTheRarelyUsedMethod() {
        // With equal counts neither method is rare, so both buttons go straight on: button1 sets
        // input type 2 and button2 sets type 1.
        counts(5, 5);
        MeasurementMethod m = open(MeasurementMethod.class, null);
        click(m, R.id.button1);
        next(m, SelectLivestock.class);
        assertEquals(2, Globals.currentFieldData.getInput_type());
        click(m, R.id.button2);
        next(m, SelectLivestock.class);
        assertEquals(1, Globals.currentFieldData.getInput_type());

        counts(9, 3);
        Globals.currentFieldData.setInput_type(2);
        click(m, R.id.button2);                       // kg 3 <= 9/3: warning, screen stays
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(m.getString(R.string.measurement_method_warning),
                ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        // Nothing is started and the screen does not finish, so it waits on the dialog.
        assertNull(shadowOf(m).getNextStartedActivity());
        assertFalse(m.isFinishing());
        d.findViewById(R.id.buttonR2).performClick(); // Yes proceeds anyway
        next(m, SelectLivestock.class);
        assertEquals(1, Globals.currentFieldData.getInput_type());
        assertFalse(d.isShowing());

        counts(9, 4);
        click(m, R.id.button2);                       // kg 4 > 9/3: straight on
        next(m, SelectLivestock.class);
        // The same dialog is still the latest one, which shows no new warning was created.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void selectLivestockStoresTheStockCodeAndOpensRisingPlate() {
        Globals.currentFieldData.setInput_type(1);
        SelectLivestock s = open(SelectLivestock.class, null);
        ListView lv = s.getListView();
        // The adapter has 12 livestock rows. A click on position 4 stores code 5 and passes along
        // the input type 1 set above.
        assertEquals(12, lv.getAdapter().getCount());
        lv.performItemClick(lv.getAdapter().getView(4, null, lv), 4, 4);
        assertEquals(5, Globals.currentFieldData.getSelectedLivestock());
        assertEquals(1, next(s, RisingPlate.class).getIntExtra("input_type", 0));
    }

    @Test
    public void risingPlateOpensTheInputScreenForTheMethod() {
        Intent kg = new Intent(ctx, RisingPlate.class).putExtra("input_type", 1);
        RisingPlate p = open(RisingPlate.class, kg);
        click(p, R.id.button1);
        assertTrue(next(p, KGDMHA_Input.class).getBooleanExtra("rising_plate", false));
        click(p, R.id.button2);
        // The default is the opposite of the expected value, so a missing extra also fails the
        // check.
        assertFalse(next(p, KGDMHA_Input.class).getBooleanExtra("rising_plate", true));

        p = open(RisingPlate.class, new Intent(ctx, RisingPlate.class).putExtra("input_type", 2));
        click(p, R.id.button1);
        assertTrue(next(p, SwardHeight_Input.class).getBooleanExtra("rising_plate", false));
    }

    @Test
    public void grazingAndSupplementaryChoicesAreStoredOnTheWayToTheReport() {
        GrazingSystem g = open(GrazingSystem.class, null);
        click(g, R.id.button1);
        assertEquals(6, Globals.currentFieldData.getGrazing_type());
        click(g, R.id.button2);
        assertEquals(5, Globals.currentFieldData.getGrazing_type());
        // The next screen is opened with the intent the grazing screen actually started, so it
        // gets the same extras as in the app.
        SuplimentarySystem s = open(SuplimentarySystem.class, next(g, SuplimentarySystem.class));
        click(s, R.id.button1);
        assertEquals(3, Globals.currentFieldData.getSupplimentary_system());
        next(s, TraffReport.class);
        click(s, R.id.button2);
        assertEquals(4, Globals.currentFieldData.getSupplimentary_system());
        next(s, TraffReport.class);
    }

    /**
     * supFeed becomes the supplementary system and the kg readings become the measurements. They
     * are copied into an ArrayList so the list can change later, which Arrays.asList alone does
     * not allow.
     */
    private TraffReport report(int supFeed, Integer... kg) {
        Globals.currentFieldData = new FieldData(ctx, "f", 1, supFeed, 5, 0, 1, 0L,
                new ArrayList<>(Arrays.asList(kg)), 0, 0f);
        return open(TraffReport.class, null);
    }

    /**
     * The non-empty check keeps the equality below from passing when both the asset and the page
     * are empty.
     */
    private static void assertReport(TraffReport r, int light, String html, int tip) {
        ImageView tl = r.findViewById(R.id.trafficLight);
        assertEquals(light, shadowOf(tl.getDrawable()).getCreatedFromResId());
        assertFalse(Globals.readAsset(r, html).isEmpty());
        assertEquals(Globals.readAsset(r, html), page(r));
        r.submenuGrasstips();
        assertEquals(tip, next(r, GrassTips.class).getIntExtra("grass_tip", -1));
    }

    @Test
    public void trafficLightReportShowsTheScoreAndLeadsOn() {
        // Stock 1, all seasons, rotational kg DM/ha: 2300 <= avg < 2650 scores 4, 2650 and up 5
        TraffReport r = report(4, 2900, 3100);
        // The two readings average 3000, which is at or above 2650 and so scores 5. With
        // supplementary system 4, the report shows red-over and leads to tip 15.
        assertReport(r, R.drawable.tl_red_over, "red_over_a.html", 15);
        assertReport(report(3, 1900, 2100), R.drawable.tl_green, "green_b.html", 13); // 3 + 5
        // With no readings there is no score, so the report shows the none light, the no-report
        // page and tip 0.
        assertReport(report(4), R.drawable.tl_none, "no_report.html", 0);

        // r is still the first report activity, so these clicks and intents belong to it, not to
        // the two later reports.
        click(r, R.id.button2);
        next(r, BuyFullVersion.class);
        click(r, R.id.button1);
        Intent home = next(r, StartScreen.class);
        // CLEAR_TOP returns to the existing start screen and does not stack a new one on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(Globals.currentFieldData.getMeasurements().getMeasurements().isEmpty());
    }

    private static GrassTips tips(int n) {
        return open(GrassTips.class, new Intent(RuntimeEnvironment.getApplication(), GrassTips.class)
                .putExtra("grass_tip", n));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void grassTipsLoadsThePageForTheNumberAndServesThePageScript() {
        GrassTips t = tips(8);
        // Each tip number maps to its own asset page. Tip 20 also sets the advice heading, and an
        // unknown number such as 99 falls back to the none page and heading.
        assertEquals(Globals.readAsset(t, "grass_tips_measurment.html"), page(t));
        t = tips(20);
        assertEquals(Globals.readAsset(t, "app303.01cmv4.htm"), page(t));
        assertEquals(t.getString(R.string.advice), text(t, R.id.heading_text));
        t = tips(99);
        assertEquals(Globals.readAsset(t, "grass_tips_none.html"), page(t));
        assertEquals(t.getString(R.string.grass_tips_none_heading), text(t, R.id.subheading_text));

        Globals.currentFieldData.setInput_type(2);
        Globals.currentFieldData.setSelectedLivestock(7);
        // The activity itself is registered as the page's "farmgraze" script object.
        assertSame(t, shadowOf((WebView) t.findViewById(R.id.textView1)).getJavascriptInterface("farmgraze"));
        // These getters read Globals when they are called, so values set after the page loaded
        // still come through.
        assertEquals(2, t.getInputType());
        assertEquals(7, t.getStockType());
    }

    private static void checkMenu(Activity a) {
        Menu menu = shadowOf(a).getOptionsMenu();   // set up already inflated it
        // The menu was already inflated by setup(), so its six items can be clicked directly.
        assertEquals(6, menu.size());
        shadowOf(a).clickMenuItem(R.id.submenu_home);
        assertTrue((next(a, StartScreen.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        shadowOf(a).clickMenuItem(R.id.submenu_fields);
        // Fields and reports both lead to BuyFullVersion here, not to screens of their own.
        next(a, BuyFullVersion.class);
        shadowOf(a).clickMenuItem(R.id.submenu_reports);
        next(a, BuyFullVersion.class);
        shadowOf(a).clickMenuItem(R.id.submenu_grasstips);
        next(a, GrassTips.class);
        shadowOf(a).clickMenuItem(R.id.submenu_about);
        next(a, AboutScreen.class);
        shadowOf(a).clickMenuItem(R.id.submenu_more);
        next(a, MoreOptions.class);
    }

    @Test
    public void optionsMenuOffersTheSixPlacesOnEveryScreen() {
        checkMenu(open(GrazingSystem.class, null));
        checkMenu(open(MoreOptions.class, null));
    }

    @Test
    public void moreOptionsRowsOpenTheirPages() {
        MoreOptions m = open(MoreOptions.class, null);
        ListView lv = m.getListView();
        assertEquals(9, lv.getAdapter().getCount());
        // Grass-tip numbers for rows 1 to 3. Index 0 is unused because row 0 opens BuyFullVersion.
        int[] tips = {0, 22, 20, 21};
        for (int row = 0; row < 9; row++) {
            lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
            if (row == 0) next(m, BuyFullVersion.class);
            else if (row <= 3) assertEquals(tips[row], next(m, GrassTips.class).getIntExtra("grass_tip", -1));
            else if (row <= 7) {
                // These rows open a web address with ACTION_VIEW and no component, so the intent
                // is read directly instead of through next().
                Intent web = shadowOf(m).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, web.getAction());
                assertEquals("http", web.getData().getScheme());
            } else next(m, Disclaimer.class);
        }
    }

    @Test
    public void buyFullVersionShowsItsPageAndOpensTheStore() {
        BuyFullVersion b = open(BuyFullVersion.class, null);
        assertEquals(Globals.readAsset(b, "full_version.html"), page(b));
        click(b, R.id.button1);
        Intent market = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=mobi.rennelia.farmgraze", market.getDataString());
    }

    /**
     * Searches the view tree depth-first for a visible TextView with exactly this text. An
     * invisible group returns false before its children are checked, so text inside a hidden
     * parent does not count.
     */
    private static boolean shows(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    @Test
    public void aboutScreenShowsItsTexts() {
        AboutScreen a = open(AboutScreen.class, null);
        // android.R.id.content is the root holding the activity's own layout, so the search covers
        // the whole screen.
        View root = a.findViewById(android.R.id.content);
        assertTrue(shows(root, a.getString(R.string.about_text1)));
        assertTrue(shows(root, a.getString(R.string.version_info)));
    }
}
