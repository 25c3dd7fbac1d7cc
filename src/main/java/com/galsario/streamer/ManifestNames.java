package com.galsario.streamer;

public final class ManifestNames {
}
