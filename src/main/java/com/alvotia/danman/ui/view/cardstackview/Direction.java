package com.alvotia.danman.ui.view.cardstackview;

/**
 * Side a card leaves the stack to.
 */
public enum Direction {
    Left, Right
}
