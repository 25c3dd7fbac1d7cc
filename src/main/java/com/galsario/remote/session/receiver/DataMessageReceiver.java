/*
 * Mirrors the command receiver for the data channel: each pass fills a fresh SessionDataBean from
 * the native read and dispatches it by header string to a registered DataHandler. A false read
 * result stops the loop even without an interrupt, and data with an unregistered header is
 * ignored.
 */
package com.galsario.remote.session.receiver;

import com.galsario.remote.JNILib;
import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ThreadHelper;

import java.util.HashMap;

public class DataMessageReceiver extends ThreadHelper {

    private final static StLogger logger = StLogger.create("Lib.Client-Receiver", StLogger.LEVEL_DEBUG);	
    
	public interface DataHandler {
		public void handle(SessionDataBean data);
	}
	
	/**
	 * One handler per header; a repeated key overwrites the earlier entry, and handle() is called
	 * on this receiver's thread.
	 */
	private HashMap<String, DataHandler> handlers = new HashMap<String, DataHandler>();
	
	public void addHandler(String key, DataHandler handler) {
		handlers.put(key, handler);
	}
	
	public void removeHandler(String key) {
		handlers.remove(key);
	}
	
	@Override
	public void run() {
		if (logger.isDebugEnabled()) {
			logger.debug("DataMessageReceiver::run+");
		}
		while (!isInterrupted()) {
			SessionDataBean data = new SessionDataBean();
			boolean succ = JNILib.nativeSessionDataRead(data);
			if (succ) {
				String header = data.getHeaderString();
				DataHandler handler = handlers.get(header); 
				if (handler != null)
					handler.handle(data);
			} else {
				break;
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("DataMessageReceiver::run-");
		}
	}
	
	@Override
	public void interrupt() {
		super.interrupt();
	}	

}
