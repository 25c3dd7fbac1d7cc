/*
 * Copies the WebView's rendering into the Surface that the streamer service supplies for the
 * shared video. The media callback posts it on the WebView for each requested frame. It locks
 * either the whole surface or only a 1x1 rectangle, depending on the WebView's repaint flag, and
 * posts the canvas either way. The method is synchronized on this object, and MainActivity$3 sets
 * or clears the activity's surface while holding the same lock, so the surface cannot be swapped
 * in the middle of a draw.
 */
package com.galsario.cobrowser;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

class MainActivity$16 implements Runnable
{
    final MainActivity activity;
    /**
     * These four fields remember the last logged canvas size and scroll position. They exist only
     * so that verbose logging prints changes and not every frame.
     */
    private int lastCanvasWidth = 0;
    private int lastCanvasHeight = 0;
    private int lastScrollX = 0;
    private int lastScrollY = 0;

    MainActivity$16(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * When the surface is null (no session started, or it has stopped), the method only logs a
     * warning and draws nothing.
     */
    @Override
    public synchronized void run()
    {
        if (MainActivity.log.isVerboseEnabled())
        {
            MainActivity.log.verbose("MainActivity::run drawing");
        }

        if (activity.surface == null)
        {
            if (MainActivity.log.isWarnEnabled())
            {
                MainActivity.log.warn("MainActivity::run surface not ready");
            }
        }
        else
        {
            try
            {
                Canvas canvas;
                StWebView stWebView = (StWebView) activity.webView;

                // lock the whole surface only when a repaint is pending
                if (stWebView.needsRepaint())
                {
                    // A null dirty rectangle locks the whole surface, so the full page can be
                    // redrawn.
                    canvas = activity.surface.lockCanvas(null);
                }
                else
                {
                    // Without a pending repaint, only a 1x1 area is locked and the page is not
                    // drawn. Posting the canvas still hands a frame to the consumer without the
                    // cost of drawing the page.
                    canvas = activity.surface.lockCanvas(new Rect(0, 0, 1, 1));
                }

                // The size and scroll values are compared and stored only when verbose logging is
                // on. With logging off, these fields never change.
                if (MainActivity.log.isVerboseEnabled())
                {
                    if ((lastCanvasWidth != canvas.getWidth()) || (lastCanvasHeight != canvas.getHeight()))
                    {
                        lastCanvasWidth = canvas.getWidth();
                        lastCanvasHeight = canvas.getHeight();
                        MainActivity.log.verbose("MainActivity::run canvas width:" + canvas.getWidth() + " height:" + canvas.getHeight());
                    }

                    if ((lastScrollX != activity.webView.getScrollX()) || (lastScrollY != activity.webView.getScrollY()))
                    {
                        lastScrollX = activity.webView.getScrollX();
                        lastScrollY = activity.webView.getScrollY();
                        MainActivity.log.verbose("MainActivity::run webview scrollX:" + activity.webView.getScrollX() + " scrollY:" +
                            activity.webView.getScrollY());
                    }
                }

                // View.draw paints content in the view's own coordinates, which include the
                // scroll. Shifting by the negative scroll places the visible area at the surface
                // origin. For example, with scrollY 300, page row 300 lands on surface row 0.
                canvas.translate(-activity.webView.getScrollX(), -activity.webView.getScrollY());

                if (stWebView.needsRepaint())
                {
                    if (MainActivity.log.isVerboseEnabled())
                    {
                        MainActivity.log.verbose("MainActivity::capture+");
                    }

                    // The WebView draws straight into the surface's canvas. No separate bitmap is
                    // made.
                    activity.webView.draw(canvas);

                    if (MainActivity.log.isVerboseEnabled())
                    {
                        MainActivity.log.verbose("MainActivity::capture-");
                    }

                    // The flag is cleared only after a full draw, so later frames take the 1x1
                    // path until onFrameRequested(true) sets it again.
                    stWebView.setRepaintFlag(false);
                }

                // The canvas is posted on both paths. This is what delivers a frame to the
                // surface's consumer.
                activity.surface.unlockCanvasAndPost(canvas);

                if (MainActivity.log.isVerboseEnabled())
                {
                    MainActivity.log.verbose("MainActivity::run draw done");
                }
            }
            catch (Surface.OutOfResourcesException e)
            {
                // lockCanvas can throw this when the surface has no buffer available. The frame is
                // skipped and only logged.
                if (MainActivity.log.isWarnEnabled())
                {
                    MainActivity.log.warn("MainActivity::run draw failed", e);
                }
            }
            catch (IllegalArgumentException e)
            {
                // lockCanvas can also throw IllegalArgumentException, for example when the surface
                // is no longer valid. This is logged the same way.
                if (MainActivity.log.isWarnEnabled())
                {
                    MainActivity.log.warn("MainActivity::run draw failed", e);
                }
            }
            catch (Exception e)
            {
                // Any other failure only prints a stack trace, so a failed frame never ends the
                // posted runnable with an exception.
                e.printStackTrace();
            }
        }
    }
}
