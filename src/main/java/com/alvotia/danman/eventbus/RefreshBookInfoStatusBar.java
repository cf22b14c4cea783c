/*
 * Empty marker class with no fields; its type alone is the signal.
 */
package com.alvotia.danman.eventbus;

public class RefreshBookInfoStatusBar {
}
