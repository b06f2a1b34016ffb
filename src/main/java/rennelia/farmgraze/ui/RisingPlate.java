/*
 * Asks whether a rising plate was used, then opens the measurement input screen that fits the
 * current input type. input_type starts as SWORD_HEIGHT from the constructor and createView
 * replaces it with any input_type extra. Both buttons pick the same target, and the answer travels
 * as the rising_plate boolean extra.
 */
package rennelia.farmgraze.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rennelia.farmgraze.data.Constraints;

import mobi.rennelia.farmgraze_free.R;

public class RisingPlate extends Button5
{

    /**
     * Defaults to SWORD_HEIGHT, so without an input_type extra the sward-height input opens.
     */
    public RisingPlate()
    {
        input_type = Constraints.SWORD_HEIGHT;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void createView()
    {
        setContentView(R.layout.buttons2_h);
        Bundle extras = getIntent().getExtras();
        // Only KGDMHA leads to KGDMHA_Input. Any other value leads to SwardHeight_Input.
        if(extras != null)
            input_type = extras.getInt("input_type", Constraints.SWORD_HEIGHT);
        TextView heading = (TextView)findViewById(R.id.heading_text);
        TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
        heading.setText(getString(R.string.rising_plate_heading));
        sub_heading.setText(getString(R.string.rising_plate_sub_heading));
        // The yes and no labels go on buttons[0] and buttons[1], in the same order as the button1
        // and button2 handlers below.
        setButtons(2);
        buttons[0].setText(getString(R.string.yes));
        buttons[1].setText(getString(R.string.no));
        TextView tx = (TextView)findViewById(R.id.textView1);
        // Full width, natural height, no weight.
        tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));
        tx.setText(getString(R.string.rising_plate_inst));
        // Other screens using this layout hide the text.
        tx.setVisibility(View.VISIBLE);
    }

    /**
     * Yes answer: for example, with input_type KGDMHA this opens KGDMHA_Input with rising_plate
     * true.
     */
    public void button1()
    {
        Intent i;
        if(input_type == Constraints.KGDMHA)
            i = new Intent(this, KGDMHA_Input.class);
        else
            i = new Intent(this, SwardHeight_Input.class);
        i.putExtra("rising_plate", true);
        startActivity(i);
    }

    /**
     * No answer: same choice of target as button1, but with rising_plate false.
     */
    public void button2()
    {
        Intent i;
        if(input_type == Constraints.KGDMHA)
            i = new Intent(this, KGDMHA_Input.class);
        else
            i = new Intent(this, SwardHeight_Input.class);
        i.putExtra("rising_plate", false);
        startActivity(i);
    }

    public void submenuGrasstips()
    {
        Intent i = new Intent(this, GrassTips.class);
        i.putExtra("grass_tip", GrassTips.RISING_PLATE);
        startActivity(i);
    }

    /**
     * Holds a Constraints measurement type and is compared only against KGDMHA.
     */
    int input_type;
}
