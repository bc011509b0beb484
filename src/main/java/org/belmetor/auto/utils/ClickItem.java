/*
 * Single-method callback that reports a click by the item's integer position.
 */
package org.belmetor.auto.utils;

public interface ClickItem {
    void onClick(int position);
}
