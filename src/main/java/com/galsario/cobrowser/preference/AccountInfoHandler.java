/*
 * Carries account-verification results to the account-info fragment as messages handled on this
 * handler's looper. A success message calls setShowSignin(false) on the fragment, a cancel message
 * only logs, and any other message code throws.
 */
package com.galsario.cobrowser.preference;

import android.os.Handler;
import android.os.Message;

class AccountInfoHandler extends Handler
{
    public static final int MSG_VERIFY_SUCCESS = 0;
    public static final int MSG_VERIFY_CANCEL = 1;
    final FragmentAccountInfo fragment;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so this form must
     * be built on a thread that has one, such as the UI thread.
     */
    public AccountInfoHandler(FragmentAccountInfo fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Uses the looper of the given handler, so messages run on that handler's thread instead of
     * the constructing thread's.
     */
    public AccountInfoHandler(FragmentAccountInfo fragment, Handler handler)
    {
        super(handler.getLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_VERIFY_SUCCESS:
                if (FragmentAccountInfo.LOG.isDebugEnabled())
                    FragmentAccountInfo.LOG.debug("FragmentAccountInfo::handleMessage MSG_VERIFY_SUCCESS");
                fragment.setShowSignin(false);
                break;

            case MSG_VERIFY_CANCEL:
                if (FragmentAccountInfo.LOG.isDebugEnabled())
                    FragmentAccountInfo.LOG.debug("FragmentAccountInfo::handleMessage MSG_VERIFY_CANCEL");
                break;

            default:
                // Fails loudly on an unexpected code instead of ignoring it.
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
