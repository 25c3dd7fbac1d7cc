/*
 * A final class that declares no members.
 */
package com.galsario.cobrowser;

public final class DrawableIds {
}
