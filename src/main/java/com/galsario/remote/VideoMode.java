/*
 * Holds renderer and decoder type codes; the no-argument form keeps both at 1.
 */
package com.galsario.remote;

public class VideoMode {
    public int decoderType = 1;
    public int renderType = 1;

    public VideoMode(int renderType, int decoderType) {
        this.renderType = renderType;
        this.decoderType = decoderType;
    }

    public VideoMode() {
    }
}
