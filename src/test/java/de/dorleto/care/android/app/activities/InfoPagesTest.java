/*
 * Checks the static info screens. Each screen loads its page from the app's html assets into the
 * wv_notice WebView, and each asset must hold real text. NoticeActivity shows its own header and
 * finishes on home, while the UV and ozone info pages hide the header title and navigate up to
 * their parent activities.
 */
package de.dorleto.care.android.app.activities;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.dorleto.care.android.app.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void noticeShowsItsPageAndHomeFinishes() throws Exception {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertPage(activity, "notice.html");
        assertEquals("Hinweise", ((TextView) activity.findViewById(R.id.header_text)).getText().toString());
        // Home finishes the notice screen rather than navigating to a parent.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoPagesShowTheirPageWithUpToTheirParent() throws Exception {
        assertInfoPage(UvInfoActivity.class, "uv_info.html", SunProtectorActivity.class);
        assertInfoPage(OzoneInfoActivity.class, "ozone_info.html", OzoneActivity.class);
    }

    private static void assertInfoPage(Class<? extends ActionBarActivity> page, String file, Class<?> parent)
            throws Exception {
        ActionBarActivity activity = Robolectric.buildActivity(page).setup().get();
        assertPage(activity, file);
        assertEquals(View.GONE, activity.findViewById(R.id.header_title).getVisibility());
        // The bitwise AND is non-zero only when the home-as-up flag is among the display options.
        assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The parent comes from the intent the activity builds for up navigation.
        assertEquals(parent.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    private static void assertPage(Activity activity, String file) throws Exception {
        WebView webView = (WebView) activity.findViewById(R.id.wv_notice);
        assertEquals("file:///android_asset/html/" + file, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("html/" + file)) {
            // Each tag and each run of whitespace becomes one space, so the length counts text
            // rather than markup; for example, "<p>A</p>" becomes " A ", which trims to "A".
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>|\\s+", " ");
            // Requires more than 300 characters of text; the file name serves as the failure
            // message.
            assertTrue(file, text.trim().length() > 300);
        }
    }
}
