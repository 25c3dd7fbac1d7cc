package com.galsario.streamer.jni;

/**
 * Base of the objects that have a peer in the native streamer core. Each subclass creates and
 * releases its native state itself (its init call in the constructor, its deinit in finalize).
 */
public abstract class ANativeObject {
}
