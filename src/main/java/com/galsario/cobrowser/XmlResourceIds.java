/*
 * Int constants named after XML resources, two analytics configurations and five preference
 * screens, each given as a fixed literal.
 */
package com.galsario.cobrowser;

public final class XmlResourceIds {
	public static final int google_analytics = 2131034112;
	public static final int google_analytics_free = 2131034113;

	public static final int preference_about = 2131034114;
	public static final int preference_general = 2131034115;
	public static final int preference_header = 2131034116;
	public static final int preference_help = 2131034117;
	public static final int preference_settings = 2131034118;
}
