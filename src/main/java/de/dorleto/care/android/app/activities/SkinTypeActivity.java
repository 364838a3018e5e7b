/*
 * Builds the skin type screen: it inflates the layout, sets the shared header's sunblock picture
 * and skin type title, then gives the list a SkinTypeAdapter that holds this activity.
 */
package de.dorleto.care.android.app.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.adapter.SkinTypeAdapter;

/**
 * Lists the skin types; the adapter returns the chosen row as this activity's result.
 */
public class SkinTypeActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_type);

        ImageView image = (ImageView) findViewById(R.id.header_image);
        TextView header = (TextView) findViewById(R.id.header_text);

        // The header image may be missing from a layout variant, so it is checked first; the
        // header text is not checked, so every variant must have it.
        if (image != null) {
            image.setImageResource(R.drawable.sunblock_header);
        }
        header.setText(R.string.title_skin_type);

        ListView list = (ListView) findViewById(R.id.skin_type_list);
        list.setAdapter(new SkinTypeAdapter(this));
    }
}
