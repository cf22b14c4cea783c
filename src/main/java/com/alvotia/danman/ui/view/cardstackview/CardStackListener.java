package com.alvotia.danman.ui.view.cardstackview;

import android.view.View;

/**
 * Events of a CardStackLayoutManager. A swipe reports onCardDisappeared and onCardSwiped for the
 * leaving card, then onCardAppeared for the new top card.
 */
public interface CardStackListener {

    /**
     * ratio is the drag distance over the swipe threshold, 0 to 1.
     */
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    /**
     * A drag was released before the threshold and the card went back.
     */
    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
