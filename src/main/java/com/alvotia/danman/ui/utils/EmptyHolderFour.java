/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.alvotia.danman.ui.utils;

public final class EmptyHolderFour {
}
