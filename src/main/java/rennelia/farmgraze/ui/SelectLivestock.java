/*
 * Lists the livestock types from Constraints.STOCK_TYPE under the current field's name and records
 * the one tapped. A tap stores the clicked list and id, then onClick saves the row text as the
 * selected livestock in the shared field data. It then opens RisingPlate with an input type taken
 * from that same field data. Globals.currentField and Globals.currentFieldData must already be set
 * before this screen opens, as StartScreen.onStart does.
 */
package rennelia.farmgraze.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

public class SelectLivestock extends Button5_ListView
  implements AdapterView.OnItemClickListener
{

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This class calls createView itself, right after the superclass setup.
        createView();
    }

    protected void createView()
    {
        setContentView(R.layout.list1);
        ArrayAdapter<String> list_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Constraints.STOCK_TYPE);
        ListView lv = getListView();
        lv.setAdapter(list_adapter);
        lv.setOnItemClickListener(this);
        TextView heading = (TextView)findViewById(R.id.heading_text);
        TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
        heading.setText(Globals.currentField.getFieldName());
        sub_heading.setText(getString(R.string.sel_livestock_sub_heading));
    }

    public void onItemClick(AdapterView<?> itemList, View item, int position, long id)
    {
        // The clicked list and row id are kept in fields, so they stay available after the click
        // is handled.
        itemListClicked = itemList;
        itemID_clicked = id;
        onClick(item, position);
    }

    public void onClick(View v, int position)
    {
        // The check compares the exact class name, so a row view that is a TextView subclass is
        // ignored. Rows built from simple_list_item_1 pass this check.
        if(v.getClass().getSimpleName().equals("TextView"))
        {
            TextView tv = (TextView)v;
            selectedText = (String)tv.getText();
            Globals.currentFieldData.setSelectedLivestock(selectedText);
            Intent i = new Intent(this, RisingPlate.class);
        
            // Passes on KGDMHA unchanged and turns any other input type into SWORD_HEIGHT, which
            // matches RisingPlate's default.
            if(Globals.currentFieldData.getInput_type() == Constraints.KGDMHA)
                i.putExtra("input_type", Constraints.KGDMHA);
            else
                i.putExtra("input_type", Constraints.SWORD_HEIGHT);
  
            startActivity(i);
        }
    }

    public void submenuGrasstips()
    {
        Intent i = new Intent(this, GrassTips.class);
        i.putExtra("grass_tip", GrassTips.SELECT_LIVESTOCK);
        startActivity(i);
    }

    private String selectedText = "";
    protected AdapterView<?> itemListClicked;
    long itemID_clicked = -1L;
}
