/*
 * Hosts a Cordova web app: onCreate adjusts orientation, window and theme by screen size and API
 * level, enables file-URL cookies, then starts Cordova on launchUrl; onNewIntent keeps getIntent
 * current.
 */
package com.cydavia.kickbit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{

    /**
     * Keeps only the screen-size bits; large and xlarge pass, while small, normal and undefined
     * fail.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        if (!isLargeScreen(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runs before super.onCreate so the theme applies before any view is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setTheme(android.R.style.Theme_Black_NoTitleBar);
        }
        super.onCreate(savedInstanceState);

        // Any failure here is swallowed so startup still proceeds.
        try {
            CookieManager.setAcceptFileSchemeCookies(true);
        } catch (Throwable t) {
        }

        super.init();
        super.loadUrl(launchUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
