package com.galsario.remote;

import android.os.Handler;

/**
 * Handler that dialogs report to with SessionEventHandler's message codes (101 stops the
 * session).
 */
public class MessageHandler extends Handler {
}
