/*
 * Declares an empty final class with no fields or methods.
 */
package com.alvotia.danman.autocalc.utils;

public final class EmptyHolderOne {
}
