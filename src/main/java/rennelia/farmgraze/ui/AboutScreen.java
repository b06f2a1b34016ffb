package rennelia.farmgraze.ui;

import android.content.Intent;

import mobi.rennelia.farmgraze_free.R;

/**
 * About screen; it changes only the layout and the grass tip that its menu opens.
 */
public class AboutScreen extends Button5 {

    /**
     * Create a View for this Activity
     */
    @Override
    protected void createView() {
        setContentView(R.layout.about);                         // Set layout to use for the View
        // Zero buttons: the about layout has no action buttons to wire.
        setButtons(0);
    }

    /**
     * Menu item : Grass Tips
     */
    @Override
    public void submenuGrasstips() {
        Intent i = new Intent(this, GrassTips.class);
        // Passes ABOUT instead of the base class default of NONE.
        i.putExtra("grass_tip", GrassTips.ABOUT);
        startActivity(i);
    }

}
