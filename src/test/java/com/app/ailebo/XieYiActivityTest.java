/*
 * Checks that XieYiActivity, started with a "title" extra, shows that title in its title bar and
 * loads the privacy-policy page into its WebView.
 */
package com.app.ailebo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ailebo.login.view.activity.XieYiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class XieYiActivityTest {

    @Test
    public void privacyPolicyShowsItsTitleAndPage() {
        Intent intent = new Intent().putExtra("title", "隐私政策");
        XieYiActivity activity = Robolectric.buildActivity(XieYiActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.h5_coin_webview);
        // Robolectric's WebView shadow records the URL passed to loadUrl without fetching it, so
        // this reads the page the activity asked for.
        assertEquals("http://www.app-host.example/policy_ys.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
