/*
 * Shows the bundled ozone explanation page in a WebView, reusing the notice layout.
 */
package de.dorleto.care.android.app.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;

import de.dorleto.care.android.app.R;

/**
 * Simple activity with Ozone layer explains
 *
 */
public class OzoneInfoActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_notice);
		WebView wv = (WebView)findViewById(R.id.wv_notice);
		wv.loadUrl("file:///android_asset/html/ozone_info.html");

        // The shared layout's title block is hidden, since this screen sets no header text or
        // image.
        findViewById(R.id.header_title).setVisibility(View.GONE);
                
        getSupportActionBar().setHomeButtonEnabled(true);
	}
}
