/*
 * Empty marker class; receiving its type is the whole signal.
 */
package com.alvotia.danman.eventbus;

public class KillGuidePageActivity {
}
