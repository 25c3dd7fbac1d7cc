/*
 * Connects the web view's navigation to MainActivity. Every link loads in this same view. Each
 * page start updates the title bar's URL and mode and resets the activity's current URL and title.
 * Both page start and page finish refresh the options menu. Form resubmissions are always resent,
 * and load errors are only logged.
 */
package com.galsario.cobrowser;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient
{
    final MainActivity activity;

    MainWebViewClient(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::shouldOverrideUrlLoading url:"+url);

        // Loading url here and returning true keeps navigation inside this web view instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::onPageStarted url:"+url);

        activity.fullbarController.setUrl(url);
        // Every load, typed or followed, shows the stop icon until MainChromeClient reports 100.
        activity.fullbarController.setMode(TitleBarController.MODE_LOADING);

        activity.currentUrl = url;
        // Cleared so that the previous page's title is not kept; MainChromeClient.onReceivedTitle
        // fills in the new one.
        activity.pageTitle = null;

        // The menu refresh runs after currentUrl and pageTitle are updated, so it sees the new
        // page. Any exception it throws is printed and ignored.
        try
        {
            activity.optionsMenuHelper.refreshMenu();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::onPageFinished url:"+url);

        try
        {
            activity.optionsMenuHelper.refreshMenu();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend)
    {
        if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::onFormResubmission");
        // Sending resend posts the form data again without asking the user; dontResend is never
        // used.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // No error page or message is shown; the error reaches only the debug log.
        if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::onReceivedError errorCode:"+errorCode+" description:"+description+" failingUrl:"+failingUrl);
    }
}
