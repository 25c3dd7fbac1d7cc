/*
 * Declares an empty class with no fields or methods.
 */
package com.galsario.cobrowser.constants;

public class Constants {
}
