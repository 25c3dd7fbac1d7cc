/*
 * Provides empty default handlers for each event ServiceConnector delivers, so a subclass
 * overrides only the events it needs. ReplyHandler and the connection callback call them with
 * values unpacked from service messages.
 */
package com.galsario.streamer.service.agent;

public class ResultCallback {
	public void onParticipantChanged(int id, String name, boolean isHost, boolean isControl, boolean isAvailable) {
	}

	public void onStatusChanged(int server, int session) {
	}

	public void onStartServerReply(String uuid, String token, int port) {
	}

	public void onRegistered() {
	}

	public void onServiceConnected() {
	}

	public void onVerifyResult(boolean result, int code, String message) {
	}

	public void onCreateAccountResult(boolean result, int code, String message) {
	}

	public void onForgotPasswordResult(boolean result, int code, String message) {
	}
}
