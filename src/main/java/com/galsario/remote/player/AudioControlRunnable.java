/*
 * Applies a captured audio flag to the fragment's sessionRoles when run on the handler that
 * AudioControlCmdHandler posted it to.
 */
package com.galsario.remote.player;

class AudioControlRunnable implements Runnable {
    final AudioControlCmdHandler outer;

    final boolean enabled;

    AudioControlRunnable(AudioControlCmdHandler outer, boolean enabled) {
        this.outer = outer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        outer.fragment.sessionRoles.setAudioEnabled(enabled);
    }
}
