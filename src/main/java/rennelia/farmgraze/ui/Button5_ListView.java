/*
 * ListActivity counterpart of Button5: it has the same numbered-button dispatch, the same options
 * menu navigation and the same recoloring inflater factory, plus a helper that reveals an
 * instruction text. onCreate calls createView, which by default uses the list1 layout with no
 * buttons. Subclasses override createView, call setButtons with their count and implement the
 * button hooks. Resumed instances finish themselves while Globals.finishApp is set. Unlike
 * Button5, this class does not take the reminder callback.
 */
package rennelia.farmgraze.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rennelia.farmgraze.data.Globals;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import mobi.rennelia.farmgraze_free.R;

/**
 * Super class for Activity with max 5 touch buttons and options menu
 */
public class Button5_ListView extends ListActivity implements View.OnClickListener, MenuItem.OnMenuItemClickListener,
        CallOut.CallOutCliked {

    /**
     * Holds the menu from the latest onCreateOptionsMenu call; it is null until the menu is first
     * created.
     */
    protected Menu menu;
    /**
     * Filled by setButtons, with button1 at index 0; its length is the clamped count.
     */
    protected Button[] buttons;

    /**
     * Create Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so overriding createView is enough to change the layout and
        // buttons.
        createView();
    }

    /**
     * Resume Activity
     *
     */
    public void onResume() {
        super.onResume();
        // Once the decline path in Disclaimer sets this flag, each list screen finishes as it
        // comes back to the front.
        if (Globals.finishApp) {
            finish();
        }
    }

    /**
     * Create a view for this Activity
     */
    protected void createView() {
        setContentView(R.layout.list1);        // Set the view for this activity
        // Zero buttons: the array is empty and no listener is set.
        setButtons(0);
    }

    /**
     * Initialize 1 to 5 buttons
     *
     * @param noOfButtons
     */
    protected void setButtons(int noOfButtons) {
        // A count above 5 is cut to 5.
        if (noOfButtons > 5) noOfButtons = 5;
        buttons = new Button[noOfButtons];
        try {
            // The cases fall through, so a count of 2 finds R.id.button2 then R.id.button1 and
            // labels them for onClick.
            switch (noOfButtons) {
                case 5:
                    buttons[4] = (Button) findViewById(R.id.button5);
                    buttons[4].setImeActionLabel("button5", 5);

                case 4:
                    buttons[3] = (Button) findViewById(R.id.button4);
                    buttons[3].setImeActionLabel("button4", 4);

                case 3:
                    buttons[2] = (Button) findViewById(R.id.button3);
                    buttons[2].setImeActionLabel("button3", 3);

                case 2:
                    buttons[1] = (Button) findViewById(R.id.button2);
                    buttons[1].setImeActionLabel("button2", 2);

                case 1:
                    buttons[0] = (Button) findViewById(R.id.button1);
                    buttons[0].setImeActionLabel("button1", 1);
                    break;
            }
            // If a lookup throws, for example because an id is absent from the layout, the
            // exception is printed and this loop never runs, so no listeners are set.
            for (int x = 0; x < buttons.length; x++) {
                buttons[x].setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display on screen the Instructions or Tips for this activity
     *
     * @param text
     */
    protected void displayInstructions(String text) {
        // The layout must contain the ids inst and line. Both views are made visible here, so they
        // can be hidden in the layout until a screen has text to show.
        TextView instructions = (TextView) findViewById(R.id.inst);
        TextView line = (TextView) findViewById(R.id.line);
        instructions.setText(text);
        instructions.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Button 1 touched
     */
    public void button1() {
    }

    /**
     * Button 2 touched
     */
    public void button2() {
    }

    /**
     * Button 3 touched
     */
    public void button3() {
    }

    /**
     * Button 4 touched
     */
    public void button4() {
    }

    /**
     * Button 5 touched
     */
    public void button5() {
    }

    /**
     * Touch Button event
     */
    public void onClick(View v) {
        // The test matches only views whose class is exactly Button, so list rows and Button
        // subclasses sharing this listener do nothing here.
        if (v.getClass().getSimpleName().equals("Button")) {    // Main action buttons
            Button b = (Button) v;                            // Internal button actions
            // Dispatch relies on the label set in setButtons; a button with any other label
            // triggers no hook.
            String actionLabel = b.getImeActionLabel().toString();
            if (actionLabel.equals("button1")) {                // Button 1
                button1();

            } else if (actionLabel.equals("button2")) {         // Button 2
                button2();

            } else if (actionLabel.equals("button3")) {         // Button 3
                button3();

            } else if (actionLabel.equals("button4")) {         // Button 4
                button4();

            } else if (actionLabel.equals("button5")) {         // Button 5
                button5();
            }
        }
    }

    /**
     * Options Menu
     * Create Submenu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is stored before the factory is installed and the submenu is inflated; the
        // factory still has to be set before inflate runs.
        this.menu = menu;
        addOptionsMenuHackerInflaterFactory();
        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.submenu, menu);
        return true;
    }

    /**
     * Menu option selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed below return false, which leaves the item to the framework's default
        // handling.
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.submenu_home:                     // Start Page
                submenuHome();
                break;

            case R.id.submenu_fields:                   // Fields list
                submenuFields();
                break;

            case R.id.submenu_reports:                  // Reports
                submenuReports();
                break;

            case R.id.submenu_grasstips:                // Grass Tips page
                submenuGrasstips();
                break;

            case R.id.submenu_about:                    // About details
                submenuAbout();
                break;

            case R.id.submenu_more:                     // More options
                submenuMore();
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Menu Item Click listener (not used)
     */
    public boolean onMenuItemClick(MenuItem item) {
        // Always returns false, so a click delivered here is not consumed.
        return false;
    }

    /**
     * Return true if back is to be allowed, false otherwise
     *
     * @return boolean
     */
    public boolean backPressed() {
        // Subclasses return false to block back navigation in onKeyDown.
        return true;        // Default
    }

    /**
     * Use the back button to close this screen
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key, and only when backPressed agrees, is passed to the superclass; all
        // other keys return false unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed()) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    /**
     * Home Option
     */
    public void submenuHome() {
        goToStart();
    }

    /**
     * Load Start screen
     */
    public void goToStart() {
        Intent intent = new Intent().setClass(this, StartScreen.class);
        // An existing StartScreen is reused and every screen above it is finished, rather than a
        // new StartScreen being pushed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Fields List
     */
    public void submenuFields() {
        // Opens BuyFullVersion, the same target as submenuReports.
        Intent i = new Intent(this, BuyFullVersion.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Grass Tips Page
     */
    public void submenuGrasstips() {
        Intent i = new Intent(this, GrassTips.class);
        // Default tip NONE, with no SINGLE_TOP flag, so each selection starts a new tips screen.
        i.putExtra("grass_tip", GrassTips.NONE);
        startActivity(i);
    }

    /**
     * System Reports
     */
    public void submenuReports() {
        // Opens BuyFullVersion, as the fields entry does.
        Intent i = new Intent(this, BuyFullVersion.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * About
     */
    public void submenuAbout() {
        Intent i = new Intent(this, AboutScreen.class);
        // SINGLE_TOP keeps a second AboutScreen from stacking on one that is already on top.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * More Option
     */
    public void submenuMore() {
        Intent i = new Intent(this, MoreOptions.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * These statics belong to this class, separate from the ones in Button5, and are shared by
     * every list screen. They stay null after a failure, so the lookup is retried on the next menu
     * build.
     */
    static Class IconMenuItemView_class = null;        // Class for IconMenuItemView
    static Constructor IconMenuItemView_constructor = null;    // Constructor for IconMenuItemView

    // Signature for the class' constructor
    private static final Class[] standard_inflater_constructor_signature = new Class[]
            {Context.class, AttributeSet.class};

    /**
     * Hack for Options menu
     */
    protected void addOptionsMenuHackerInflaterFactory() {
        LayoutInflater infl = getLayoutInflater();
        LayoutInflater.Factory factory = new LayoutInflater.Factory() {

            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null for other tags lets the inflater build those views normally.
                if (!name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
                    return null;
                }
                if (IconMenuItemView_class == null) {
                    try {
                        // The class is internal to the platform, so it is loaded by name at run
                        // time.
                        IconMenuItemView_class =
                                Button5_ListView.this.getClassLoader().loadClass(name);
                    } catch (ClassNotFoundException e) {
                        return null;
                    }
                }
                if (IconMenuItemView_class == null) {
                    return null;
                }
                if (IconMenuItemView_constructor == null) {
                    try {
                        // Looks up the two-argument constructor that the inflater normally calls
                        // for views created from XML.
                        IconMenuItemView_constructor = IconMenuItemView_class.getConstructor(standard_inflater_constructor_signature);
                    } catch (SecurityException e) {
                        return null;
                    } catch (NoSuchMethodException e) {
                        return null;
                    }
                }
                if (IconMenuItemView_constructor == null) {
                    return null;
                }
                View v;
                try {
                    // Any construction failure, or a null result, returns null so the default path
                    // is used.
                    v = (View) IconMenuItemView_constructor.newInstance(new Object[]{context, attrs});
                    if (v == null) {
                        return null;
                    }
                } catch (IllegalArgumentException e) {
                    return null;
                } catch (InstantiationException e) {
                    return null;
                } catch (IllegalAccessException e) {
                    return null;
                } catch (InvocationTargetException e) {
                    return null;
                }
                final View fv = v;
                // The task runs on this thread's queue after onCreateView returns, so the
                // translucent background and white text are applied once the view has finished
                // initializing.
                Handler h = new Handler();
                h.post(new Runnable() {

                    public void run() {
                        fv.setBackgroundColor(getResources().getColor(R.color.translucent_black));
                        // A view that is not a TextView throws on the cast; the exception is
                        // ignored and only the background changes.
                        try {
                            ((TextView) fv).setTextColor(Color.WHITE);
                        } catch (ClassCastException e) {
                        }
                    }
                });
                return v;
            }

        };
        // Installs the factory on the activity inflater, where it sees every inflated view and
        // keeps only the menu item tag.
        infl.setFactory(factory);
    }

    /**
     * CallOut on dismiss
     */
    public void CallOutDismissed(int CallOutID) {
    }

}
