/*
 * Runs a loop that reads command messages from the native session layer into a new SessionCmdBean
 * each time and passes each one to the handler registered under its header string. Callers
 * register handlers by key and start the thread. The loop ends when the thread is interrupted or
 * when the native read returns false; messages whose header has no handler are dropped.
 */
package com.galsario.remote.session.receiver;

import com.galsario.remote.JNILib;
import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ThreadHelper;

import java.util.HashMap;

public class CmdMessageReceiver extends ThreadHelper {

    private final static StLogger logger = StLogger.create("Lib.Client-Receiver", StLogger.LEVEL_DEBUG);	
    
	public interface CmdHandler {
		public void handle(SessionCmdBean cmd);
	}
	
	/**
	 * Keyed by header string; adding a second handler under the same key replaces the first.
	 * Handlers run on this receiver's thread.
	 */
	private HashMap<String, CmdHandler> handlers = new HashMap<String, CmdHandler>();
	
	public void addHandler(String key, CmdHandler handler) {
		handlers.put(key, handler);
	}
	
	public void removeHandler(String key) {
		handlers.remove(key);
	}
	
	@Override
	public void run() {
		if (logger.isDebugEnabled()) {
			logger.debug("CmdMessageReceiver::run+");
		}
		while (!isInterrupted()) {
			SessionCmdBean cmd = new SessionCmdBean();
			boolean succ = JNILib.nativeSessionCmdRead(cmd);
			if (succ) {
				String header = cmd.getHeaderString();
				CmdHandler handler = handlers.get(header); 
				if (handler != null)
					handler.handle(cmd);
			} else {
				break;
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("CmdMessageReceiver::run-");
		}
	}
	
	@Override
	public void interrupt() {
		super.interrupt();
	}	

}
