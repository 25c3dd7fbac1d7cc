package com.galsario.remote.session;

/**
 * A key event code as InputSender sends it: data is the key code.
 */
public class EventCode
{
	public int data;
}
