/*
 * Single callback, publicInterface(), with no parameters or result.
 */
package com.alvotia.danman.model;

public interface PublicInterface {
    void publicInterface();

}
