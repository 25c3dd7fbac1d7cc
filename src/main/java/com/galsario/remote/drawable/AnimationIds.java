/*
 * Holds integer ids for push animations. They are assigned in a static block, so they are not
 * compile-time constants, and other classes read them at run time instead of inlining them.
 */
package com.galsario.remote.drawable;

public final class AnimationIds {
	public static final int push_bottom_out;
	public static final int push_left_in;
	public static final int push_left_out;
	public static final int push_right_in;
	public static final int push_right_out;
	public static final int push_top_in;

	static {
		push_bottom_out = 2130968576;
		push_left_in = 2130968577;
		push_left_out = 2130968578;
		push_right_in = 2130968579;
		push_right_out = 2130968580;
		push_top_in = 2130968581;
	}
}
