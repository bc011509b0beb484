/*
 * Contract for screens that supply the toolbar navigation icon and handle its click.
 */
package org.belmetor.auto.presentation.widgets;

import android.support.annotation.DrawableRes;

public interface ToolbarNavigation {

    void onNavigationClick();

    @DrawableRes
    int getNavigationIcon();
}
