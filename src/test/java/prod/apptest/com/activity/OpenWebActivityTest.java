/*
 * Drives the secondary browser activity against a local merchant server, with PageLoadingWebView
 * shadowing the WebView so loaded() can wait for the page to finish. The single test checks the
 * loaded URL and the zoom and keep-screen-on settings. It checks the floating close button's width
 * and margin, and that an orientation change turns on fullscreen and still leaves exactly one
 * close button. It ends by checking that tapping the button finishes the activity.
 */
package prod.apptest.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prod.apptest.com.Screens.loaded;
import static prod.apptest.com.Screens.routes;
import static prod.apptest.com.Screens.server;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import merchant.MerchantServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PageLoadingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class OpenWebActivityTest {
    /**
     * Counts the ImageView children placed directly under the decor view, which is where the
     * pinned close button is expected. A duplicate added on reconfiguration would raise the count
     * above 1.
     */
    static int closeButtons(OpenWebActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int count = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            count += decor.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void secondaryBrowserShowsThePageWithAPinnedCloseButton() throws Exception {
        MerchantServer site = server(routes());
        try {
            // The page URL goes in through the Url extra, and its trailing slash is kept in what
            // the WebView loads.
            OpenWebActivity web = Robolectric.buildActivity(OpenWebActivity.class,
                    new Intent().putExtra("Url", site.url() + "/")).setup().get();
            assertEquals(site.url() + "/", loaded(web));
            assertTrue(web.webSettings.supportZoom());
            assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            View close = web.floatingWindow.config.view;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) close.getLayoutParams();
            assertEquals(80, params.width);
            assertEquals(30, params.leftMargin);

            Configuration landscape = new Configuration(web.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            web.onConfigurationChanged(landscape);
            assertEquals(1, closeButtons(web));
            assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

            web.floatingWindow.config.view.performClick();
            assertTrue(web.isFinishing());
        } finally {
            // The server is stopped even when an assertion fails, so its port is released.
            site.stop();
        }
    }
}
