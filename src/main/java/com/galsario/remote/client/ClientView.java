/*
 * Tracks one session view: the server bean it targets, that server's uid, the locally chosen
 * resolution and touch mode, and a map of servers. The setters only store the local choices.
 * getServerBean then copies them onto the bean on every read, so the bean changes only when it is
 * fetched. The map can be cleared under its own lock and is listed in toString.
 */
package com.galsario.remote.client;

import android.content.Context;

import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.utils.StLogger;

import java.util.HashMap;
import java.util.Map;

public class ClientView {
	private static final StLogger logger = StLogger.getLogger("Lib.Client-View",StLogger.LEVEL_DEBUG);
	/**
	 * String-keyed, and clearServers synchronizes on the map object itself.
	 */
	private Map<String, ServerBean> servers = new HashMap<String, ServerBean>();
	private String sessionTitle;
	private boolean connected;
	private boolean active = false;

	private long startTime;
	
	private ServerBean serverBean;
	private String uid;

	private String resolution;
	private TouchMode touchMode;

	/**
	 * Keeps the server bean and takes its uid from it. A null server throws.
	 */
	public ClientView(Context context, ServerBean server) {
		super();
		// uid is copied once, so it keeps the server's uid from construction time.
		this.uid = server.getMacUid();
		setServerBean(server);
	}

	public String getSessionTitle() {
		return sessionTitle;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public String getResolution() {
		return resolution;
	}

	public void setResolution(final String resolution, Context context) {
		// The context argument is not used. The string reaches the server bean only at the next
		// getServerBean call.
		this.resolution = resolution;
	}

	public TouchMode getTouchMode() {
		return touchMode;
	}

	public void setTouchMode(TouchMode touchMode, Context context) {
		this.touchMode = touchMode;
	}

	public long getStartTime() {
		return startTime;
	}

	public void clearServers() {
		synchronized (servers) {
			servers.clear();
		}
	}

	public ServerBean getServerBean() {
		// The bean is updated on each read, so a later setResolution or setTouchMode takes effect
		// the next time the bean is fetched.
		applySettings(serverBean);
		return serverBean;
	}

	// Copies the locally chosen resolution and touch mode onto the server bean
	private void applySettings(ServerBean serverBean) {
		if (serverBean != null)
		{
			// A null local choice leaves the bean's own value unchanged.
			if (resolution != null)
				serverBean.setMacResolution(resolution);
	
			if (touchMode != null)
				serverBean.setMacSessionTouchMode(touchMode);
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		if (serverBean == null)
			sb.append("null");
		else
		{
			// Produces, for example, "online<short form> size:2 item[0]:... item[1]:...",
			// numbering map entries from 0 in iteration order.
			sb.append((serverBean.getMacOnline() ? "online" : "offline"));
			sb.append(serverBean.toLessString());
		}

		sb.append(" size:" + servers.size());
		int index = 0;
		for (Map.Entry<String, ServerBean> entry : servers.entrySet()) {
			sb.append(" item[" + (index++) + "]:" + entry.getValue().toLessString());
		}

		return sb.toString();
	}

	public boolean matchesServer(ServerBean server) {
		// Compares through the bean's own uid check, not the cached uid field.
		return serverBean.isSameUid(server);
	}

	private String formatAddress(ServerBean server) {
		return String.format("%s:%d", server.getMacIP(), server.getMacPort());
	}

	/**
	 * Synchronized on this ClientView, and called from the constructor.
	 */
	private synchronized void setServerBean(ServerBean serverBean) {
		this.serverBean = serverBean;
	}

}
