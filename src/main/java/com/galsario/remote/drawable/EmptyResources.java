/*
 * Declares a final class with no members, so it holds no ids and no behavior.
 */
package com.galsario.remote.drawable;

public final class EmptyResources {
}
