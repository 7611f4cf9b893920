/*
 * Launches MainActivity in Robolectric with the same launcher intent Android's home screen sends,
 * then prints the title, the URL its web view last loaded and the requested orientation.
 */
package com.cydavia.kickbit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric launches MainActivity as Android's launcher would. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume to visible, so its content
        // view and web view exist before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast assumes the activity's first content child is its WebView; any other view there
        // throws ClassCastException.
        WebView webView = (WebView) content.getChildAt(0);
        System.out.println("title: " + activity.getTitle());
        System.out.println("url: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("orientation: " + activity.getRequestedOrientation());
    }
}
