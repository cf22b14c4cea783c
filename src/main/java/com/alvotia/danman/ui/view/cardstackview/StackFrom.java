package com.alvotia.danman.ui.view.cardstackview;

/**
 * Where the cards under the top one peek out: None keeps them hidden behind it, Top shows their
 * upper edges above it.
 */
public enum StackFrom {
    None, Top
}
