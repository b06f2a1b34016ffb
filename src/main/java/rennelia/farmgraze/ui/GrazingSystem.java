/*
 * Asks the user to choose between continuous and rotational grazing with two buttons. Each button
 * stores its choice in the shared Globals.currentFieldData as a Constraints value, then opens
 * SuplimentarySystem. The grass tips action opens GrassTips with the GRAZING_SYSTEM code.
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

public class GrazingSystem extends Button5 {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   

	}
	
	@Override
	protected void createView() {

		//define the buttons from parent class
		setContentView(R.layout.buttons2_h);
		
		TextView heading = (TextView)findViewById(R.id.heading_text);
		TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
	
		
		heading.setText(getString(R.string.grazing_system_heading));
		sub_heading.setText(getString(R.string.grazing_system_sub_heading));
		// buttons[0] and buttons[1] are only filled in after this call, so it must come before the
		// setText lines.
		setButtons(2);
		buttons[0].setText(R.string.grazing_system_but1);
		buttons[1].setText(getString(R.string.grazing_system_but2));
		
		TextView tx = (TextView)findViewById(R.id.textView1);
			  
		// Zero weight and wrap-content size keep the unused text view from stretching, and
		// INVISIBLE, unlike GONE, still reserves its wrapped space in the layout.
		LinearLayout.LayoutParams params  = new
			      LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0);
			tx.setLayoutParams(params);	
			tx.setVisibility(View.INVISIBLE);
	}

	@Override
	public void button1() {
		
		Intent i = new Intent(this, SuplimentarySystem.class);
		// The intent carries no extras; the grazing type reaches the next screen only through the
		// shared record.
		Globals.currentFieldData.setGrazing_type(Constraints.CONTINUOUS);
		startActivity(i);		
	}
	@Override
	public void button2() {
		Intent i = new Intent(this, SuplimentarySystem.class);
		Globals.currentFieldData.setGrazing_type(Constraints.ROTATIONAL);
		startActivity(i);
		
	}
	
	@Override
	public void submenuGrasstips() {
		Intent i = new Intent(this, GrassTips.class);
		// GrassTips reads this extra in createView and shows the grazing system page with its
		// heading.
		i.putExtra("grass_tip", GrassTips.GRAZING_SYSTEM);
		startActivity(i);
	}



}
