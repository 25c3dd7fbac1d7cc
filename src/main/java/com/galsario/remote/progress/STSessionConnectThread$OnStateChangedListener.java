package com.galsario.remote.progress;

import com.galsario.remote.bean.ProgressStateBean;

/**
 * Receives the single final state that run() reports on the connect thread.
 */
public interface STSessionConnectThread$OnStateChangedListener {
    void onStateChanged(ProgressStateBean result);
}
