/*
 * Callback with a single method, called when a dialog is dismissed.
 */
package com.alvotia.danman.model;

public interface DialogDismissInterface {
    void dialogDismiss();
}
