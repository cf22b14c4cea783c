/*
 * Holds a position with its top and bottom heights as public ints; toString prints all three
 * fields.
 */
package com.alvotia.danman.model;

public class ComicLookImageHeigth {
    public int possition;
    public int HeigthTop;
    public int HeigthBottom;

    @Override
    public String toString() {
        return "ComicLookImageHeigth{" +
                "possition=" + possition +
                ", HeigthTop=" + HeigthTop +
                ", HeigthBottom=" + HeigthBottom +
                '}';
    }
}
