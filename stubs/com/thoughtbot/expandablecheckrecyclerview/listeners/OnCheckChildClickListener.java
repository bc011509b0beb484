// Stand-in for thoughtbot's expandablecheckrecyclerview OnCheckChildClickListener: that library is
// not served here.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

/**
 * Told after a child's checked state changed.
 */
public interface OnCheckChildClickListener {
    /**
     * @param v the child's row, or null when the change came from
     *          CheckableChildRecyclerViewAdapter.checkChild rather than a click
     */
    void onCheckChildCLick(View v, boolean checked, CheckedExpandableGroup group, int childIndex);
}
