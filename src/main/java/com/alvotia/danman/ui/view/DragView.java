/*
 * Declares an empty class with no fields or methods.
 */
package com.alvotia.danman.ui.view;

public class DragView {
}
