package com.galsario.streamer;

public final class ResourceIds {
}
