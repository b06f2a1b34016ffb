/*
 * Shows a fixed list of extra pages and opens the one tapped. onCreate fills the list layout's two
 * headings, binds morepages to the list and registers this activity as its click listener.
 * onItemClick maps the tapped row's position to an Intent and starts it: an ACTION_VIEW of a web
 * address, a GrassTips screen chosen by a grass_tip extra, the full-version screen or the
 * disclaimer. submenuHome goes back to the start screen through goToStart.
 */
package rennelia.farmgraze.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import mobi.rennelia.farmgraze_free.R;

public class MoreOptions extends Button5_ListView
  implements AdapterView.OnItemClickListener
{

    /**
     * Row labels in display order. onItemClick switches on the row position, not on the label
     * text, so reordering or inserting a label here changes which page each row opens; position 4
     * opens the apps web page only while that label is fifth.
     */
    String morepages[] = {
        "Get Full Version", "About Grass Quality", "Sward Height Measurement", "kgDM/ha Measurement", "Example Apps Website", "Pasture Research Partner", "Example Partner Co", "Example Studio (developers)", "Legal Disclaimer"
    };

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list1);
        TextView heading = (TextView)findViewById(R.id.heading_text);
        TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
        heading.setText(getString(R.string.more_heading));
        sub_heading.setText(getString(R.string.more_sub_heading));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, morepages);
        ListView lv = getListView();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Most cases only build the Intent and leave the launch to the null check at the end. A
     * position outside 0 to 8 matches no case, leaves i null and starts nothing.
     */
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
    {
        Intent i = null;
        switch(position)
        {
        case 6:
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-co.example"));
            break;

        case 7:
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
            break;

        case 0:
            i = new Intent(this, BuyFullVersion.class);
            // SINGLE_TOP reuses a BuyFullVersion instance already at the top of the task instead
            // of stacking another one.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            break;

        case 1:
            i = new Intent(this, GrassTips.class);
            // The grass_tip number picks which GrassTips entry opens.
            i.putExtra("grass_tip", GrassTips.GRASS_QUALITY);
            break;

        case 2:
            i = new Intent(this, GrassTips.class);
            i.putExtra("grass_tip", GrassTips.SWORD_HEIGHT);
            break;

        case 3:
            i = new Intent(this, GrassTips.class);
            i.putExtra("grass_tip", GrassTips.KGDMHA);
            break;

        case 4:
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apps.example"));
            break;

        case 5:
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.pasture-partner.example/"));
            break;

        case 8:
            // Builds the same explicit Intent for Disclaimer as the two-argument constructor used
            // in the other cases.
            i = (new Intent()).setClass(this, Disclaimer.class);
            break;
        }
        if(i != null)
            startActivity(i);
    }

    public void submenuHome()
    {
        goToStart();
    }

}
