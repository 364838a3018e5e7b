/*
 * Shows the bundled notice page in a WebView under a header with image and title, and closes
 * itself when the action bar home button is tapped.
 */
package de.dorleto.care.android.app.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import de.dorleto.care.android.app.R;

/**
 * Simple activity with notices text
 *
 */
public class NoticeActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_notice);
		WebView wv = (WebView)findViewById(R.id.wv_notice);
		// The page comes from the APK's assets folder, so it loads without network access.
		wv.loadUrl("file:///android_asset/html/notice.html");  
		
        ImageView image = (ImageView) findViewById(R.id.header_image);
        TextView header = (TextView) findViewById(R.id.header_text);

        // The image is only set when the inflated layout contains that view.
        if (image != null) {
            image.setImageResource(R.drawable.sunblock_header);
        }
        
        header.setText(R.string.notice);
        getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handledEvent = true;
		switch (item.getItemId()) {
			// Home finishes this activity and returns to whatever started it; other items go to
			// the superclass.
			case android.R.id.home:
				finish();
				break;
			default:
				handledEvent = super.onOptionsItemSelected(item);
		}
		return handledEvent;
	}

}
