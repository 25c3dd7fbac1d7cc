/*
 * Base class for worker threads, named after the subclass's simple name, e.g. "a.b.Outer$Worker"
 * becomes "Worker"; subclasses supply run().
 */
package com.galsario.remote.utils;

public abstract class ThreadHelper extends Thread {
	
	private static String mTag = SystemInfo.TAG;
	
	public ThreadHelper() {
		super.setName(getSimpleClassName(getClass()));
	}
	
	protected void setTag(String tag) {
		ThreadHelper.mTag = tag;
	}
	
	public static String getSimpleClassName(Class clss) {
		String className = clss.getName();
		int lastDot = className.lastIndexOf(".");
		String simpleName = className.substring(lastDot + 1);
		int lastDollar = simpleName.lastIndexOf("$");
		return simpleName.substring(lastDollar + 1);
	}
	
	abstract public void run();
}
