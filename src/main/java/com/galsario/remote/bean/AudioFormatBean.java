/*
 * Holds one audio format as four ints: sample rate, bits per sample, frame size and channel count.
 * They are set through the four-argument constructor or the setters, and nothing checks or relates
 * them, so the frame size need not equal bits times channels.
 */
package com.galsario.remote.bean;

import proguard.annotation.Keep;

@Keep
public class AudioFormatBean {
	private int sampleRate;
	private int sampleBits;
	private int frameSize;
	private int channels;

	public AudioFormatBean() {
		super();
	}

	public AudioFormatBean(int sampleRate, int sampleBits, int frameSize, int channels) {
		super();
		this.sampleRate = sampleRate;
		this.sampleBits = sampleBits;
		this.frameSize = frameSize;
		this.channels = channels;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public int getSampleBits() {
		return sampleBits;
	}

	public void setSampleBits(int sampleBits) {
		this.sampleBits = sampleBits;
	}

	public int getFrameSize() {
		return frameSize;
	}

	public void setFrameSize(int frameSize) {
		this.frameSize = frameSize;
	}

	public int getChannels() {
		return channels;
	}

	public void setChannels(int channels) {
		this.channels = channels;
	}
}
