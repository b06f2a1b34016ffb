package rennelia.farmgraze.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

/**
 * Purchase screen, opened from the fields and reports menu options.
 */
public class BuyFullVersion extends Button5 {

    /**
     * Create a View for this Activity
     */
    @Override
    protected void createView() {
        setContentView(R.layout.buy_full_version);              // Set layout to use for the View
        setButtons(1);
        WebView tx = (WebView) findViewById(R.id.textView1);
        // The asset base URL lets relative links and images in the HTML resolve from the app's
        // assets.
        tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "full_version.html"), "text/html", "UTF-8", null);
        // Transparent, so the layout background shows through.
        tx.setBackgroundColor(Color.TRANSPARENT);
        // Guarded because setLayerType does not exist on the oldest supported API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tx.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Menu item : Grass Tips
     */
    @Override
    public void submenuGrasstips() {
        Intent i = new Intent(this, GrassTips.class);
        i.putExtra("grass_tip", GrassTips.ABOUT);
        startActivity(i);
    }

    /***********************************************************
     *                  Button 1 Actions
     */

    /**
     * Buy the full version of the Application
     */
    public void button1() {

		// Go to Market Place to buy full version
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the store listing for the package mobi.rennelia.farmgraze.
		intent.setData(Uri.parse("market://details?id=mobi.rennelia.farmgraze"));
		startActivity(intent);
    }

}
