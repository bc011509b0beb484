/*
 * Callback that receives a swipe menu draw offset and an active-gesture flag.
 */
package org.belmetor.auto.presentation.widgets.swipemenu;

public interface SwipeMenuHolder {

    void onSwipeMenuDraw(float dX, boolean isCurrentlyActive);

}
