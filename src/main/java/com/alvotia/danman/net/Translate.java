/*
 * An empty class with no fields or methods.
 */
package com.alvotia.danman.net;

public class Translate {
}
