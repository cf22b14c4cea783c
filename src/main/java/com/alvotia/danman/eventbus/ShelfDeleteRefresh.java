/*
 * Carries shelf delete or edit state in one of several shapes: a product value alone, or viewed
 * and edit flags with an optional position. Fields not named by the chosen constructor keep their
 * defaults.
 */
package com.alvotia.danman.eventbus;

public class ShelfDeleteRefresh {

    public int Product;

    public boolean isViewed;


    public boolean isEditStatus;

    /**
     * -1 marks no position; only the three-argument constructor replaces it.
     */
    public int position = -1;

    public ShelfDeleteRefresh() {
    }

    public ShelfDeleteRefresh(int Product) {
        this.Product = Product;
    }

    public ShelfDeleteRefresh(boolean isViewed, boolean isEditStatus) {
        this.isViewed = isViewed;
        this.isEditStatus = isEditStatus;
    }

    public ShelfDeleteRefresh(boolean isViewed, boolean isEditStatus,int position) {
        this.isViewed = isViewed;
        this.isEditStatus = isEditStatus;
        this.position = position;
    }

}
