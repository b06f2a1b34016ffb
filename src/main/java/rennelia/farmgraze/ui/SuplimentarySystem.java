/*
 * Shows the current field's name with a yes-or-no question about a supplementary system. Each
 * button stores its answer on the shared field data and then opens TraffReport.
 */
package rennelia.farmgraze.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

public class SuplimentarySystem extends Button5
{

    public SuplimentarySystem()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void createView()
    {
        // Uses the same two-button layout as RisingPlate, but here the text view below the buttons
        // is hidden instead of shown.
        setContentView(R.layout.buttons2_h);
        TextView heading = (TextView)findViewById(R.id.heading_text);
        TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
        heading.setText(Globals.currentField.getFieldName());
        sub_heading.setText(getString(R.string.supplimentary_system_sub_heading));
        // The two labels go on buttons[0] and buttons[1], in the same order as the button1 and
        // button2 handlers.
        setButtons(2);
        buttons[0].setText(getString(R.string.supplimentary_system_but1));
        buttons[1].setText(getString(R.string.supplimentary_system_but2));
        TextView tx = (TextView)findViewById(R.id.textView1);
        tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));
        // The text view still takes space at wrap-content size.
        tx.setVisibility(View.INVISIBLE);
    }

    public void button1()
    {
        Intent i = new Intent(this, TraffReport.class);
        // The system value is set on the shared field data before TraffReport starts, since that
        // screen reads it from there. The two buttons store YES and NO.
        Globals.currentFieldData.setSupplimentary_system(Constraints.YES);
        startActivity(i);
    }

    /**
     * Same flow as button1, but it stores NO before opening TraffReport.
     */
    public void button2()
    {
        Intent i = new Intent(this, TraffReport.class);
        Globals.currentFieldData.setSupplimentary_system(Constraints.NO);
        startActivity(i);
    }

    public void submenuGrasstips()
    {
        Intent i = new Intent(this, GrassTips.class);
        i.putExtra("grass_tip", GrassTips.SUPPLIMENTARY_SYSTEM);
        startActivity(i);
    }
}
