/*
 * Runs the browser screen: a WebView with JavaScript enabled, a bookmark drawer, and a custom
 * title bar with share, join and overflow icons. As a host, it shares the WebView: it registers a
 * video source callback with the streamer media service, at the WebView's size, and the callbacks
 * draw the WebView into the Surface the service supplies. As a viewer, it places a DesktopFragment
 * over the browser for a remote session, saving the view state before and restoring it after.
 * Package fields shared with the nested helper classes (the flags, the video size, the media
 * service and the surface) decide when startRemoting really registers. onStart, onStop, layout
 * changes, server replies and edit sessions call startRemoting and stopRemoting in turn.
 */
package com.galsario.cobrowser;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsario.cobrowser.bookmark.BookmarkAdapter;
import com.galsario.cobrowser.bookmark.BookmarkManager;
import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.account.JoinSessionDialog;
import com.galsario.cobrowser.account.LoginDialog;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.menu.AppMenuHandler;
import com.galsario.cobrowser.menu.AppMenuPopup;
import com.galsario.cobrowser.preference.PreferenceViewActivity;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.cobrowser.utils.VisionLink;
import com.galsario.remote.JNILib;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.player.DesktopFragment;
import com.galsario.remote.progress.STConnectingAgent;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.service.IStreamerMediaService;
import com.galsario.streamer.service.IStreamerMediaServiceVideoCallback;
import com.galsario.streamer.service.agent.ResultCallback;
import com.galsario.streamer.service.agent.ServiceConnector;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity
{
    /**
     * 300000 ms is five minutes. onStop uses this delay for the background monitor when the
     * run-in-background preference is on, and 0 otherwise.
     */
    private static final int HOST_BACKGROUND_DELAY = 300000;
    /**
     * 600000 ms is ten minutes. On free-market builds, MainActivity$3 schedules the free-use
     * monitor with this delay each time a video session starts.
     */
    static final int HOST_FREE_DELAY = 600000;

    /**
     * Request code passed to startActivityForResult when the settings screen is opened.
     */
    public static final int REQUEST_PREFERENCES = 100;
    /**
     * onCreate binds the media service with this action and SERVICE_CLASS_NAME as an explicit
     * component.
     */
    private static final String BIND_ACTION = "com.galsario.streamer.service.IStreamerMediaService.BIND";
    private static final String SERVICE_CLASS_NAME = "com.galsario.streamer.StreamerMediaService";
    /**
     * Loaded when no home page has been saved in the preferences.
     */
    private static final String DEFAULT_URL = "http://www.homepage.example";
    /**
     * A constant true that wraps the register and unregister calls in startRemoting and
     * stopRemoting.
     */
    private static final boolean FLAG_ENABLED = true;
    /**
     * Package-visible so that the nested helper classes log under the same ST-WebView tag.
     */
    static final StLogger log = StLogger.create("ST-WebView", Log.DEBUG);
    /**
     * The index is a participant id, and index 0 is the host. Local touches always show entry 0;
     * remote ids 0 to 4 choose their own entry.
     */
    static final int[] cursorDrawables = new int[]{
        R.drawable.cursor_host,
        R.drawable.cursor1,
        R.drawable.cursor2,
        R.drawable.cursor3,
        R.drawable.cursor4
    };

    String pageTitle;
    BookmarkAdapter bookmarkAdapter;
    BookmarkManager bookmarkManager;
    ServiceConnector streamerClient;
    /**
     * Created on the first tap of the share icon. Code that uses it checks for null first.
     */
    ShareViewPopupWindow sharePopup;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    AppMenuPopup optionsMenuHelper;
    /**
     * Time of the last back press that showed the quit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Set and cleared by the service connection in MainActivity$2. startRemoting and stopRemoting
     * skip their work while it is null.
     */
    IStreamerMediaService mediaService;
    private ImageView overflowIcon;
    ImageView shareIcon;
    ImageView joinIcon;
    TitleBarController fullbarController;
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    ListView drawerList;
    View contentFrame;
    /**
     * Disabled in saveState while a remote session is showing, and set back by restoreState.
     */
    ProgressBar progressBar;
    String currentUrl;

    // Session management
    private boolean inForeground = false;
    /**
     * True after startRemoting reaches its registration step; cleared by stopRemoting. It keeps
     * registration from happening twice.
     */
    boolean videoSourceRegistered = false;
    /**
     * Set while an address edit session runs (enableSession). Layout changes then do not save
     * sizes or start remoting.
     */
    boolean remotingPaused = false;
    /**
     * videoWidth and videoHeight hold the size the video source was, or will be, registered at. A
     * value of 0 means the WebView has not been laid out, and startRemoting waits.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Written only while holding drawRunnable's lock (see MainActivity$3). The draw runnable reads
     * it under the same lock.
     */
    Surface surface = null;
    WebView webView = null;
    MainViewHandler handler = new MainViewHandler(this);
    /**
     * Set when the server reports a start with a token, and cleared in onRegistered. startRemoting
     * does nothing while it is false.
     */
    boolean sharingStarted = false;
    boolean sessionActive = false;
    /**
     * True between handler messages 4 and 5, while an account is being verified.
     */
    boolean verifying = false;
    /**
     * Holds the share token. Its text being non-empty is how most of the code tells that sharing
     * is on.
     */
    final ObservableText shareTokenHolder = new ObservableText();

    /*
     * AppMenu (options menu) listener
     */
    private AppMenuHandler menuHandler = new MainActivity$13(this);

    private final View.OnLayoutChangeListener layoutChangeListener = new MainActivity$15(this);

    /**
     * A single instance, posted on the WebView for each frame. Its own lock also guards the
     * surface field.
     */
    final Runnable drawRunnable = new MainActivity$16(this);

    private ServiceConnection mediaServiceConnection = new MainActivity$2(this);

    private IStreamerMediaServiceVideoCallback videoCallback = new MainActivity$3(this);

    /*
     * streamer info change reply
     */
    private final ResultCallback streamerObserver = new MainActivity$4(this);

    private DesktopFragment.SessionDisconnectFragmentCallback disconnectCallback = new MainActivity$5(this);

    /**
     * One bundle reused for every session. saveState fills it when a desktop session starts, and
     * MainActivity$5 reads it back in restoreState.
     */
    Bundle savedState = new Bundle();

    private STConnectingAgent.OnSessionConnectHandler connectHandler = new MainActivity$6(this);

    /**
     * Posted by onStop and removed by onStart; see HOST_BACKGROUND_DELAY.
     */
    private Runnable backgroundMonitor = new MainActivity$7(this);

    /**
     * Posted by MainActivity$3 when a video session starts on free-market builds, and removed when
     * it stops.
     */
    Runnable freeMonitor = new MainActivity$8(this);

    /**
     * Used while a remote desktop session covers the browser: the drawer cannot be opened and the
     * up indicator is hidden.
     */
    final void lockDrawer()
    {
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Reverses lockDrawer. restoreState calls it when the session ends.
     */
    final void unlockDrawer()
    {
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called after a web URL that arrived by intent has been loaded. If no share token is held
     * yet, it opens the share popup through MainActivity$14, so the user is asked to start
     * sharing.
     */
    private void checkShareStart()
    {
        if (shareTokenHolder == null || TextUtils.isEmpty(shareTokenHolder.getText()))
        {
            shareIcon.post(new MainActivity$14(this));
        }
    }

    /*
     * LifeCycle of MainActivity
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onCreate, intent=" + String.valueOf(getIntent()));
        }

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getActionBar();
        // The custom bar is shown and the home area hidden, which matches the closed drawer state
        // that MainActivity$1 restores.
        actionBar.setCustomView(R.layout.activity_main_custom_actionbar);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        bookmarkManager = new BookmarkManager(getApplicationContext());

        webView = (WebView) findViewById(R.id.main_webview);
        webView.setWebChromeClient(new MainChromeClient(this));
        webView.setWebViewClient(new MainWebViewClient(this));
        // This listener supplies the video size that startRemoting needs. Until the first layout
        // both values stay 0, and remoting waits.
        webView.addOnLayoutChangeListener(layoutChangeListener);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The media service is bound only when the streamer is supported. A failed bind is only
        // logged, mediaService stays null, and every startRemoting call returns early.
        if (Common.isStreamerSupported())
        {
            Intent serviceIntent = new Intent();

            serviceIntent.setClassName(MainActivity.this, SERVICE_CLASS_NAME);
            serviceIntent.setAction(BIND_ACTION);
            // BIND_AUTO_CREATE starts the service if it is not already running. The interface
            // arrives later, in MainActivity$2.
            boolean status = bindService(serviceIntent, mediaServiceConnection, Context.BIND_AUTO_CREATE);
            if (status)
            {
                if (log.isInfoEnabled())
                {
                    log.info("MainActivity::onCreate, bind streamer media service, " + status);
                }
            }
            else
            {
                if (log.isErrorEnabled())
                {
                    log.error("MainActivity::onCreate, bind streamer media service (" + SERVICE_CLASS_NAME + "), " + status);
                }
            }
        }

        shareIcon = (ImageView) findViewById(R.id.main_fullbar_share_icon);
        joinIcon = (ImageView) findViewById(R.id.main_fullbar_join_icon);
        overflowIcon = (ImageView) findViewById(R.id.main_fullbar_overflow);

        progressBar = (ProgressBar) findViewById(R.id.main_progressbar);

        // left navigation drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        contentFrame = findViewById(R.id.main_content_frame);
        contentFrame.requestFocus();

        // The drawer toggle uses app_name as both its open and its close description.
        drawerToggle = new MainActivity$1(this, this, drawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name);

        drawerLayout.setDrawerListener(drawerToggle);
        // The drawer lists the bookmarks in folder id 1. The list is read once, here.
        bookmarkAdapter = new BookmarkAdapter(MainActivity.this, android.R.layout.simple_list_item_2, bookmarkManager.listByFolderId(1L));
        drawerList = (ListView) findViewById(R.id.main_drawer_list);
        drawerList.setAdapter(bookmarkAdapter);
        drawerList.setOnItemClickListener(new MainActivity$9(this));

        progressBar.setVisibility(View.INVISIBLE);

        // full bar controller.
        fullbarController = new TitleBarController(this, actionBar.getCustomView(), webView, handler);

        shareIcon.setOnClickListener(new MainActivity$10(this));

        joinIcon.setOnClickListener(new MainActivity$11(this));
        joinIcon.setVisibility(View.VISIBLE);

        overflowIcon.setOnClickListener(new MainActivity$12(this));

        // This connector is a separate channel from the media service binding. It starts and stops
        // the server and reports status through streamerObserver, while the media service takes
        // the video callbacks.
        streamerClient = new ServiceConnector();
        streamerClient.setResultCallback(streamerObserver);
        streamerClient.bindStreamerService(getApplicationContext());

        // The native client is set up before handleIntent, which can open a join dialog, and is
        // closed in onDestroy.
        JNILib.nativeClientInit();
        // Called last, so that the WebView and every listener exist before a URL is loaded.
        handleIntent(getIntent());
    }

    /**
     * Chooses what to open at launch or on a new intent. By default it is the saved home page, or
     * DEFAULT_URL. ACTION_VIEW with data, or ACTION_SEND with both text and subject extras,
     * replaces it with the intent's URL. A vision link opens the join dialog; other URLs load in
     * the WebView only if they came from the home page or use http or https.
     */
    private void handleIntent(Intent intent)
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::handleIntent intent:" + intent);
        }

        Uri url = null;
        boolean launchByIntent = false;
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());

        // Load the homepage
        url = Uri.parse(preferenceStore.getBrowserHomePage() == null ? DEFAULT_URL : preferenceStore.getBrowserHomePage());

        // ACTION_VIEW without data keeps the home page and only logs a warning.
        if (Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            if (intent.getData() != null)
            {
                launchByIntent = true;
                url = intent.getData();
                if (log.isVerboseEnabled())
                {
                    log.verbose("MainActivity::handleIntent ACTION_VIEW URL:<" + url.toString() + ">");
                }
            }
            else
            {
                if (log.isWarnEnabled())
                {
                    log.warn("MainActivity::onNewIntent parsing intent failed");
                }
            }
        }
        /*
         * - when use "Share" menu, action type is Intent.ACTION_SEND - the information is shared contain in Intent extra , not
         * Intent.URI_INTENT_SCHEME
         */
        else if (Intent.ACTION_SEND.equals(intent.getAction()))
        {
            try
            {
                String title = intent.getStringExtra(Intent.EXTRA_TEXT);
                String message = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                // Both extras must be present. Only EXTRA_TEXT, held in the variable named title,
                // becomes the URL; the subject is only checked for null.
                if (title != null && message != null)
                {
                    url = Uri.parse(title);
                    launchByIntent = true;
                }

                if (log.isVerboseEnabled())
                {
                    log.verbose("MainActivity::handleIntent ACTION_SEND URL:<" + url.toString() + ">");
                }
            }
            catch (Exception e)
            {
                if (log.isWarnEnabled())
                {
                    log.warn("MainActivity::handleIntent parsing intent failed", e);
                }
            }
        }

        if (null != url)
        {
            if (VisionLink.isVisionUri(url))
            {
                if (log.isInfoEnabled())
                {
                    log.info("MainActivity::handleIntent, URI lauch session connecting, " + url.toString());
                }

                VisionLink visionLink = new VisionLink(url);
                String host = visionLink.getHost();
                // The placeholder host "vision" is replaced with the API address from the
                // preferences before the join dialog opens.
                if ("vision".equals(host))
                {
                    host = preferenceStore.getApiAddress();
                }
                showJoinDialog(host, visionLink.getSession());
            }
            else if (!launchByIntent || isWebUri(url))
            {
                webView.loadUrl(url.toString());
                if (launchByIntent)
                {
                    // Only URLs opened from outside lead to the prompt to start sharing.
                    checkShareStart();
                }
            }
            else
            {
                if (log.isWarnEnabled())
                {
                    log.warn("MainActivity::handleIntent unsupported URL scheme:<" + url.getScheme() + ">");
                }
            }
        }
    }

    /**
     * The comparison ignores case, so "HTTPS" also matches. A URI with no scheme gives a null
     * scheme, which matches neither.
     */
    private static boolean isWebUri(Uri uri)
    {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onNewIntent intent:" + intent);
        }

        // A new intent goes through the same path as a launch and loads its URL into the existing
        // WebView.
        handleIntent(intent);
    }

    @Override
    protected void onStart()
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onStart");
        }

        // startRemoting returns early unless this flag is true, so it is set before the call.
        inForeground = true;
        if (Common.isStreamerSupported())
        {
            startRemoting();
        }

        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        // The keep-screen-on flag follows the auto-lock preference each time the activity starts.
        if (!preferenceStore.isAutoLockDisabled())
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The touch indicator follows the visual-indicator preference.
        if (this.webView != null)
        {
            ((StWebView) this.webView).setIndicatorEnabled(preferenceStore.isVisualIndicatorOn());
        }

        // Back in the foreground: the background monitor that onStop posted must not stop sharing.
        handler.removeCallbacks(backgroundMonitor);
        AnalyticsHelper.startTracking(getApplicationContext());
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onStop");
        }

        // Cleared before stopRemoting, so a layout change during the stop cannot register again.
        inForeground = false;
        if (Common.isStreamerSupported())
        {
            stopRemoting();
        }

        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        // For example, with run-in-background off the delay is 0: the monitor runs on the next
        // handler turn and stops sharing if a token is held. With it on, sharing lasts five
        // minutes in the background unless onStart removes the monitor first.
        handler.postDelayed(backgroundMonitor, preferenceStore.isRunInBackground() ? HOST_BACKGROUND_DELAY : 0);
        AnalyticsHelper.stopTracking(getApplicationContext());
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        // Sets native option 11 to 1 while paused; onResume sets it back to 0.
        JNILib.nativeSetOption(11, 1);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        JNILib.nativeSetOption(11, 0);
        super.onResume();
    }

    /**
     * With a share token, the server is stopped for that token, and reuseToken is true unless the
     * renew-session-code preference is on. Without a token, plain stopServer is used.
     */
    @Override
    protected void onDestroy()
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onDestroy");
        }

        if (Common.isStreamerSupported())
        {
            // Unbinds only under the same streamer-supported condition that decided the bind in
            // onCreate.
            unbindService(mediaServiceConnection);
        }

        if (shareTokenHolder != null && !TextUtils.isEmpty(shareTokenHolder.getText()))
        {
            PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
            // reuseToken is true unless the renew-session-code preference is on.
            boolean reuseToken = !preferenceStore.isRenewSessionCode();
            streamerClient.stopServerWithToken(shareTokenHolder.getText(), reuseToken);
        }
        else
        {
            streamerClient.stopServer();
        }

        // The connector is unbound only after the stop request has been sent through it.
        streamerClient.unbindStreamerService(getApplicationContext());

        JNILib.nativeClientClose(true);

        super.onDestroy();
    }

    // sync the toggle state after onRestoreInstanceState has occurred.
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's restored open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator after a configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /*
     * options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is inflated only so that AppMenuPopup can use its items. Returning false keeps
        // the system from showing it; the overflow icon shows the popup instead.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        optionsMenuHelper = new AppMenuPopup(menu, this);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toggle handles the home and up button, which opens or closes the drawer. Nothing
        // else runs for it.
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        int id = item.getItemId();
        boolean result = true;

        switch (id)
        {
            case R.id.menu_back_id:
            {
                menuHandler.goBack();
            }
                break;

            case R.id.menu_forward_id:
            {
                menuHandler.goForward();
            }
                break;

            case R.id.menu_bookmark_id:
            {
                menuHandler.addBookmark();
            }
                break;

            case R.id.main_menu_set_homepage:
            {
                PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
                // Saves the currently shown URL as the home page that handleIntent loads next
                // time.
                preferenceStore.setBrowserHomePage(currentUrl);
            }
                break;

            case R.id.main_menu_settings:
            {
                Intent intent = new Intent(this, PreferenceViewActivity.class);
                startActivityForResult(intent, REQUEST_PREFERENCES);
            }
                break;

            default:
                // Items not handled above go to the default Activity handling, and its result is
                // returned.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        try
        {
            MenuItem item = menu.findItem(R.id.menu_back_id);
            if (item != null)
            {
                // Back and forward are enabled only when the WebView's history allows them.
                item.setEnabled(webView.canGoBack());
            }

            item = menu.findItem(R.id.menu_forward_id);
            if (item != null)
            {
                item.setEnabled(webView.canGoForward());
            }

            item = menu.findItem(R.id.menu_bookmark_id);
        }
        catch (Exception ex)
        {
            // Any failure while updating the items is printed; the method still returns true.
            ex.printStackTrace();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        }

        switch (requestCode)
        {
            // Only request code 1 is handled: the session is ended with the result's extras, and
            // codes 1 and 5 show the same messages as MainActivity$5.
            case 1:
            {
                STConnectingAgent.getInstance(getApplicationContext()).endSession(data.getExtras());
                switch (resultCode)
                {
                    case 1: // failed
                        Toast.makeText(MainActivity.this, getString(R.string.connect_failed), Toast.LENGTH_LONG).show();
                        break;

                    case 5: // idle timeout
                        Toast.makeText(MainActivity.this, getString(R.string.idle_timeout_notification), Toast.LENGTH_LONG).show();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // While a remote desktop session is showing, back goes to that session, and the exit logic
        // below does not run.
        if (forwardBackToSession())
        {
            // onBackPressed will be forwarded to desktop fragment.
            // do nothing
        }
        else
        {
            long curTime = System.currentTimeMillis();
            // Pressing back twice within 2000 ms quits. For example, presses at 10000 and 11500 ms
            // finish the activity, while a second press at 12500 ms is 2500 ms later, so it shows
            // the toast again and restarts the count.
            if ((curTime - lastBackPressTime) > 2000)
            {
                lastBackPressTime = curTime;
                Toast.makeText(getApplicationContext(), R.string.toast_quit, Toast.LENGTH_SHORT).show();
            }
            else
            {
                MainActivity.this.finish();
            }
        }
    }

    /*
     * Streamer integration
     */
    final void startRemoting()
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::startRemoting+");
        }

        if (videoSourceRegistered)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::startRemoting-, videosource already registed");
            }
        }
        else if (remotingPaused)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::startRemoting-, already started, in pause");
            }
        }
        else if (mediaService == null)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::startRemoting-, service not connected yet, retry later");
            }
        }
        else if (!sharingStarted)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::startRemoting-, sharing not started yet");
            }
        }
        else if (videoWidth == 0 || videoHeight == 0)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::startRemoting-, UI not layout correctly, retry later");
            }
        }
        else
        {
            if (!inForeground)
            {
                if (log.isVerboseEnabled())
                {
                    log.verbose("MainActivity::startRemoting-, UI not in show, retry later");
                }
            }
            else
            {
                if (log.isVerboseEnabled())
                {
                    log.verbose("MainActivity::startRemoting, Video's Width=" + videoWidth + ", Height=" + videoHeight);
                }
                try
                {
                    if (FLAG_ENABLED)
                    {
                        // The service receives the WebView's saved size, then calls back through
                        // MainActivity$3 with a surface and frame requests.
                        mediaService.registerVideoSourceCallback(videoCallback, videoWidth, videoHeight);
                    }
                }
                catch (RemoteException e)
                {
                    if (log.isWarnEnabled())
                    {
                        log.warn("MainActivity::startRemoting register callback failed", e);
                    }
                }
                catch (IllegalStateException e)
                {
                    if (log.isWarnEnabled())
                    {
                        log.warn("MainActivity::startRemoting register callback failed AIDL updated", e);
                    }
                }
                catch (NullPointerException e)
                {
                    if (log.isWarnEnabled())
                    {
                        log.warn("MainActivity::startRemoting register callback failed, check whether launch duplicated StreamerMediaService", e);
                    }
                }
                // Set after the registration attempt, so later calls return at the first check
                // until stopRemoting clears it.
                videoSourceRegistered = true;

                if (log.isVerboseEnabled())
                {
                    log.verbose("MainActivity::startRemoting-");
                }
            }
        }
    }

    /**
     * Handler message 6 with 1: an address edit session starts. While the keyboard is up its
     * resizes must not reach the shared video, so remoting pauses.
     */
    final void enableSession()
    {
        remotingPaused = true;
    }

    /**
     * Handler message 6 with 0: the edit session ends, and remoting resumes at the WebView's
     * current size.
     */
    final void disableSession()
    {
        remotingPaused = false;
        // The size is read directly because the layout listener did not save sizes while paused.
        // This matters when the view does not lay out again after the keyboard closes.
        videoWidth = webView.getWidth();
        videoHeight = webView.getHeight();
        if (Common.isStreamerSupported())
        {
            startRemoting();
        }
    }

    /**
     * While an account is verified the share icon takes no taps.
     */
    final void showVerifying()
    {
        shareIcon.setEnabled(false);
    }

    /**
     * Accepts taps on the share icon again after verification.
     */
    final void hideVerifying()
    {
        shareIcon.setEnabled(true);
    }

    /**
     * Unregisters the video callback, but only when a registration exists and the service is
     * connected. Otherwise it only logs, and the registered flag is left unchanged.
     */
    final void stopRemoting()
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::stopRemoting+");
        }

        if (!videoSourceRegistered)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::stopRemoting-, videosource haven't registed");
            }
        }
        else if (mediaService == null)
        {
            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::stopRemoting-, service not connected yet");
            }
        }
        else
        {
            // Queued draws are removed first, so no frame is drawn after the callback is
            // unregistered.
            webView.removeCallbacks(drawRunnable);
            try
            {
                if (FLAG_ENABLED)
                {
                    mediaService.unregisterVideoSourceCallback(videoCallback);
                }
            }
            catch (RemoteException e)
            {
                if (log.isWarnEnabled())
                {
                    log.warn("MainActivity::stopRemoting unregister callback failed", e);
                }
            }
            catch (IllegalStateException e)
            {
                if (log.isWarnEnabled())
                {
                    log.warn("MainActivity::stopRemoting unregister callback failed AIDL updated", e);
                }
            }
            catch (NullPointerException e)
            {
                if (log.isWarnEnabled())
                {
                    log.warn("MainActivity::stopRemoting unregister callback failed", e);
                }
            }
            // Cleared even when the unregister call threw, so the next startRemoting registers
            // anew.
            videoSourceRegistered = false;

            if (log.isVerboseEnabled())
            {
                log.verbose("MainActivity::stopRemoting-");
            }
        }
    }

    /**
     * Local touches reach the WebView through here and set the host cursor (entry 0). Remote
     * touches are sent directly to the WebView by MainActivity$3$1 and keep their participant's
     * cursor.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        ((StWebView) webView).setIndicatorDrawable(MainActivity.cursorDrawables[0]);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The caller's result and cancel messages are given to the login dialog before it is shown
     * under the DIALOG_LOGIN tag.
     */
    final void showLoginDialog(Message result, Message cancel)
    {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setResultMessage(result);
        loginDialog.setCancelMessage(cancel);

        loginDialog.show(MainActivity.this.getFragmentManager(), "DIALOG_LOGIN");
    }

    /**
     * Any existing DIALOG_JOIN fragment is removed in the same transaction, so at most one join
     * dialog is showing. The transaction goes on the back stack, so the back key pops it. show(ft,
     * tag) commits the transaction.
     */
    final void showJoinDialog()
    {
        final FragmentTransaction ft = MainActivity.this.getFragmentManager().beginTransaction();
        Fragment oldDialog = MainActivity.this.getFragmentManager().findFragmentByTag("DIALOG_JOIN");
        if (oldDialog != null)
        {
            ft.remove(oldDialog);
        }
        ft.addToBackStack(null);

        final JoinSessionDialog dialog = new JoinSessionDialog();
        dialog.show(ft, "DIALOG_JOIN");
    }

    /**
     * Same as showJoinDialog(), but the host and token from a vision link are passed in as the
     * dialog's arguments.
     */
    private void showJoinDialog(String host, String token)
    {
        final FragmentTransaction ft = MainActivity.this.getFragmentManager().beginTransaction();
        Fragment oldDialog = MainActivity.this.getFragmentManager().findFragmentByTag("DIALOG_JOIN");
        if (oldDialog != null)
        {
            ft.remove(oldDialog);
        }
        ft.addToBackStack(null);

        final JoinSessionDialog dialog = new JoinSessionDialog();
        Bundle args = new Bundle();
        args.putString("JOIN_SESSION_ARGUMENT_HOST", host);
        args.putString("JOIN_SESSION_ARGUMENT_TOKEN", token);
        dialog.setArguments(args);
        dialog.show(ft, "DIALOG_JOIN");
    }

    /**
     * Dismisses the DialogFragment that has the given tag. When no fragment has the tag, nothing
     * happens.
     */
    void dismissDialog(String dialogTag)
    {
        final FragmentTransaction ft = MainActivity.this.getFragmentManager().beginTransaction();
        Fragment dialog = MainActivity.this.getFragmentManager().findFragmentByTag(dialogTag);
        if (dialog != null)
        {
            ((DialogFragment) dialog).dismiss();
            ft.remove(dialog);
        }
    }

    /**
     * The MainActivity$6 instance, which turns join results into progress-dialog and desktop-view
     * updates.
     */
    public STConnectingAgent.OnSessionConnectHandler getConnectHandler()
    {
        return connectHandler;
    }

    /*
     * session start/stop process:
     * restore main activity's view states
     */
    void restoreState(Bundle data)
    {
        // A null bundle leaves every view unchanged.
        if (data != null)
        {
            // restore title bar state
            fullbarController.restoreState(data);

            // restore progress bar state
            progressBar.setEnabled(data.getBoolean("mProgressBar"));

            // restore drawer state
            unlockDrawer();
            // A menu refresh failure, including a helper that is still null, is printed and does
            // not interrupt the restore.
            try
            {
                optionsMenuHelper.refreshMenu();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void saveState(Bundle data)
    {
        // A null argument is replaced by a local bundle. Values written into it do not reach the
        // caller, whose savedState keeps the old contents.
        if (data == null)
        {
            data = new Bundle();
        }

        // save CustomerTitleBarController's state
        fullbarController.saveState(data);

        // save progress bar state, false for disable
        data.putBoolean("mProgressBar", progressBar.isEnabled());
        // The bar is disabled after its state has been recorded, so restoreState can bring back
        // the earlier value.
        progressBar.setEnabled(false);

        // lock drawer
        lockDrawer();
        try
        {
            optionsMenuHelper.refreshMenu();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the remote desktop over the browser. It tells the agent to start the display, passes
     * the server name, server info and server bean to a new DesktopFragment, and sets
     * MainActivity$5 as its disconnect callback. It hides the content frame, saves the view state,
     * and adds the fragment under SESSION_DESKTOP_FRAGMENT_TAG. Other methods look up that tag to
     * decide whether a session is showing.
     */
    final void onDesktopSessionStart()
    {
        if (log.isVerboseEnabled())
        {
            log.verbose("MainActivity::onDesktopSessionStart");
        }

        final STConnectingAgent connectingAgent = STConnectingAgent.getInstance(getApplicationContext());
        connectingAgent.startSessionDisplay();
        final Fragment desktopFragment = new DesktopFragment();
        final FragmentTransaction transaction = MainActivity.this.getFragmentManager().beginTransaction();
        // The fragment goes on the back stack together with the add below.
        transaction.addToBackStack(null);

        Bundle value = new Bundle();
        value.putString("server_name", connectingAgent.getServer().getMacName());
        value.putSerializable(ServerInfoBean.class.getCanonicalName(), connectingAgent.getServerInfo());
        value.putSerializable(ServerBean.class.getCanonicalName(), connectingAgent.getServer());
        desktopFragment.setArguments(value);
        ((DesktopFragment) desktopFragment).setDisconnectCallback(disconnectCallback);

        contentFrame.setVisibility(View.INVISIBLE);
        // The state must be saved after the frame is hidden and before the fragment is added, so
        // restoreState later finds the values that were in place before the session.
        saveState(savedState);
        transaction.add(R.id.main_drawer_layout, desktopFragment,
            "SESSION_DESKTOP_FRAGMENT_TAG").commit();
    }

    /**
     * The desktop session asks for its hint dialogs by id (showDialog): it makes them.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        final Fragment desktopFragment = getFragmentManager().findFragmentByTag("SESSION_DESKTOP_FRAGMENT_TAG");
        // Without a session fragment, the default Activity handling applies.
        return desktopFragment != null ? ((DesktopFragment) desktopFragment).onCreateDialog(id)
            : super.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
    {
        final Fragment desktopFragment = getFragmentManager().findFragmentByTag("SESSION_DESKTOP_FRAGMENT_TAG");
        // Preparing a dialog also goes to the session fragment when one is showing; otherwise
        // nothing happens.
        if (desktopFragment != null)
        {
            ((DesktopFragment) desktopFragment).onPrepareDialog(id, dialog, args);
        }
    }

    /**
     * Returns true when a desktop session is showing, after sending it message 105. Otherwise it
     * returns false, and the caller handles back itself.
     */
    final boolean forwardBackToSession()
    {
        boolean handledBack = false;
        final Fragment desktopFragment = MainActivity.this.getFragmentManager().findFragmentByTag(
            "SESSION_DESKTOP_FRAGMENT_TAG");

        if (desktopFragment != null)
        {
            DesktopFragment dpFragment = (DesktopFragment) desktopFragment;
            // 105: back key event for the desktop session
            dpFragment.getHandler().sendEmptyMessage(105);
            handledBack = true;
        }
        return handledBack;
    }
}
