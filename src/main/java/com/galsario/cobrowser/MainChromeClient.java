/*
 * Passes the web view's load progress and page titles on to MainActivity. Progress fills the
 * progress bar; at 100 the bar fades out and the title bar returns to editing mode. Each title
 * that arrives is stored as the activity's page title.
 */
package com.galsario.cobrowser;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MainChromeClient extends WebChromeClient
{
    final MainActivity activity;

    MainChromeClient(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        activity.progressBar.setProgress(progress);
        // The isShown check means VISIBLE is set only when the bar is hidden, not again on every
        // tick below 100.
        if(progress < 100 && !activity.progressBar.isShown())
            activity.progressBar.setVisibility(View.VISIBLE);

        if(progress == 100)
        {
            Animation fadeout = AnimationUtils.loadAnimation(activity.getApplicationContext(), android.R.anim.fade_out);
            activity.progressBar.startAnimation(fadeout);
            activity.progressBar.setVisibility(View.INVISIBLE);

            // Ends the loading mode that MainWebViewClient set when the page started.
            activity.fullbarController.setMode(TitleBarController.MODE_EDITING);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::onReceivedTitle title:"+title);
        activity.pageTitle = title;
    }
}
