/*
 * Splits a raw id string into an optional prefix, the id itself and trailing tags, and some tags
 * switch on debug flags in Common while parsing.
 */
package com.galsario.cobrowser.utils;

import android.text.TextUtils;

import junit.framework.Assert;

public class Spid {
	private static final String DVM_TEST_TAG = "dvmtest";
	private static final String BETA_TAG = "beta";
	private String prefix = null;
	private String spid = null;

	public Spid(String orig) {
		Assert.assertNotNull("Can not create Spid from null string", orig);
		String spid = orig;
		String tag = null;
		// Strip trailing "@@@@@@"-separated tags, applying the known ones
		while (spid.contains("@@@@@@")) {
			int pos = spid.lastIndexOf("@@@@@@");
			tag = spid.substring(pos + "@@@@@@".length());
			spid = spid.substring(0, pos);
			if (DVM_TEST_TAG.equals(tag)) {
				Common.setNetworkDebug(true);
			}
			if (BETA_TAG.equals(tag)) {
				Common.setVerboseLog(true);
			}
		}
		// Optional prefix enclosed in "@@@...@@@"
		if(spid.startsWith("@@@"))
		{
		  tag = spid.substring("@@@".length());
		  int suffixPos = tag.indexOf("@@@");
		  // That remainder then gives prefix "p" and id "abc"; with no closing "@@@" the id keeps
		  // its leading marker.
		  if(suffixPos > 0)
		  {
		    prefix = tag.substring(0, suffixPos);
		    spid = tag.substring(suffixPos + "@@@".length());
		  } else if(suffixPos == 0)
		  {
		    spid = tag.substring("@@@".length());
		  }
		}
		// An empty id is stored as null.
		this.spid = TextUtils.isEmpty(spid) ? null : spid;
	}

	public static Spid parse(String orig) {
		return (new Spid(orig));
	}

	public String getPrefix() {
		  return prefix;
	}
	
	public String getSpid() {
		return spid;
	}
}
