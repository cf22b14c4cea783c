/*
 * Empty marker class whose type alone is the whole message.
 */
package com.alvotia.danman.eventbus;

public class RefreshRechargeDialog {
}
