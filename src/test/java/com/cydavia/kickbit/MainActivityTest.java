/*
 * Robolectric tests launch MainActivity as the home-screen launcher would and check what it leaves
 * behind: the start page its web view loads, the orientation lock, file-scheme cookie settings,
 * intent replacement, the push-message permission level and the packaged resource ids. A
 * CookieManager shadow records each file-scheme cookie call in a static list that @Before clears,
 * so a test sees only its own launch's calls. Most tests share the launch() and loadedUrl()
 * helpers.
 */
package com.cydavia.kickbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.FileSchemeCookieManager.class)
public class MainActivityTest {

    /** Records each file-scheme cookie setting; Robolectric's own manager ignores them. */
    @Implements(CookieManager.class)
    public static class FileSchemeCookieManager extends ShadowCookieManager {
        /**
         * Static, so it outlives each test and must be cleared before each one; every call
         * appends, so two calls show up as two entries.
         */
        static final List<Boolean> accepted = new ArrayList<>();

        @Implementation
        protected static void setAcceptFileSchemeCookies(boolean accept) {
            accepted.add(accept);
        }
    }

    @Before
    public void resetCookieManager() {
        FileSchemeCookieManager.accepted.clear();
    }

    /**
     * Returns the controller rather than the activity so a test can keep driving it, as
     * newIntentBecomesTheActivityIntent does.
     */
    private static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String loadedUrl(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Robolectric WebView shadow records the last loadUrl argument; the real page is never
        // rendered.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void launchLoadsTheStartPageFromConfigXml() throws Exception {
        MainActivity activity = launch().get();
        assertEquals("file:///android_asset/www/index.html", loadedUrl(activity));
        // Also checks that the start page is packaged and non-empty: read() returns -1 only at end
        // of stream.
        try (InputStream page = activity.getAssets().open("www/index.html")) {
            assertTrue(page.read() != -1);
        }
    }

    @Test
    public void phoneIsLockedToPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launch().get().getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenKeepsFreeRotation() {
        MainActivity activity = launch().get();
        assertTrue(MainActivity.isLargeScreen(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void launchAcceptsFileSchemeCookies() {
        launch();
        // MainActivity's call comes before the web view; Cordova's cookie manager repeats it after.
        assertEquals(Arrays.asList(true, true), FileSchemeCookieManager.accepted);
    }

    @Test
    public void newIntentBecomesTheActivityIntent() {
        ActivityController<MainActivity> controller = launch();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kickbit://again"));
        // Android's getIntent keeps returning the launch intent unless the activity calls
        // setIntent, so this only passes if MainActivity replaces it on a new intent.
        controller.newIntent(intent);
        assertEquals(intent, controller.get().getIntent());
    }

    @Test
    public void pushMessagePermissionIsDeclaredAtSignatureLevel() throws Exception {
        PermissionInfo info = launch().get().getPackageManager()
                .getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        // getProtection strips the flag bits, leaving only the base protection level.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
    }

    @Test
    public void resourceIdsMatchThePackagedResources() {
        MainActivity activity = launch().get();
        Resources resources = activity.getResources();
        // Mapping each generated id back to its entry name shows that R points at the resources
        // actually packaged.
        assertEquals("config", resources.getResourceEntryName(R.xml.config));
        assertEquals("icon", resources.getResourceEntryName(R.drawable.icon));
        assertEquals("kickbit", activity.getString(R.string.app_name));
        assertEquals(activity.getString(R.string.app_name), activity.getString(R.string.launcher_name));
        // The title comes from activity_name.
        assertEquals(activity.getString(R.string.activity_name), activity.getTitle().toString());
    }
}
