/*
 * Receives swipe actions of type ZoomListView.Action.
 */
package com.alvotia.danman.ui.view.comiclookview;

import java.util.EventListener;

public interface SwipeListener extends EventListener
{
	public void OnAction(ZoomListView.Action action);
}
