/*
 * Shows the bundled UV info HTML page in a WebView and enables the action-bar home button.
 */
package de.dorleto.care.android.app.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;

import de.dorleto.care.android.app.R;

public class UvInfoActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notice);
        WebView webView = (WebView) findViewById(R.id.wv_notice);
        webView.loadUrl("file:///android_asset/html/uv_info.html");
        // The layout belongs to the notice screen, so its title header is hidden here.
        findViewById(R.id.header_title).setVisibility(View.GONE);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
