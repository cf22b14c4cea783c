/*
 * Callback contract: implementers receive an action id and its name through handleOver.
 */
package com.alvotia.danman.model;

public interface UserInfoSkipInterface {

    void handleOver(int userActionId, String userActionName);

}
