/*
 * Checked exception that carries a calculation error message to callers.
 */
package com.alvotia.danman.autocalc.core;

public class AutoCalcException extends Exception {
    public AutoCalcException(String message) {
        super(message);
    }
}
