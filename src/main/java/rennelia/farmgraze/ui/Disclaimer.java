/*
 * Shows the disclaimer text from an asset in a WebView with two buttons. Button1 stores a declined
 * answer and closes the app through Globals.finishApp, and button2 stores acceptance and goes to
 * StartScreen. Both buttons write the agreement flag under the same preference key. The options
 * menu stays hidden while proceed is false.
 */
package rennelia.farmgraze.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.LinearLayout;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

public class Disclaimer extends Button5 {

    private Dialog dialog;
    private boolean proceed = false;

    /**
     * Create Activity
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Control passes to Button5.onCreate, which calls the overridden createView below.
        super.onCreate(savedInstanceState);
    }

    /**
     * Create a View for this Activity
     */
    @Override
    protected void createView() {
        setContentView(R.layout.disclaimer);              // Set layout to use for the View
        setButtons(2);
        WebView tx = (WebView) findViewById(R.id.textView1);
        // The asset base URL lets relative links and images in the HTML resolve to the app assets.
        tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "disclaimer.html"), "text/html", "UTF-8", null);
        tx.setBackgroundColor(getResources().getColor(R.color.grass_tips_bkg));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        tx.setLayoutParams(lp);
        tx.getSettings().setBuiltInZoomControls(false);
        // Zoom remains possible by gesture while the on-screen zoom buttons are hidden.
        tx.getSettings().setSupportZoom(true);
    }

    /**
     * Start Activity
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /***********************************************************
     *         Actions for Button 1
     */
    @Override
    public void button1() {
        // Both buttons write the same preferences file and key.
        SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Constraints.PREF_DISCLAIMER_AGREE, false);
        editor.commit();
        // Set before finish, so each Button5 screen below this one finishes in turn as it resumes.
        Globals.finishApp = true;       // Close all running activities
        finish();
    }

    /***********************************************************
     *         Actions for Button 2
     */
    @Override
    public void button2() {
        SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Constraints.PREF_DISCLAIMER_AGREE, true);
        editor.commit();
        Intent intent = new Intent().setClass(this, StartScreen.class);        // Go to start screen
        // Returns to an existing StartScreen and clears the screens above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * Override default options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // proceed starts false and nothing in this class sets it, so the menu is never shown here.
        return proceed;
    }

}
