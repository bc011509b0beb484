// Stand-in for thoughtbot's expandablecheckrecyclerview: that library is not served here. Link
// from a child row to its adapter.
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

public interface OnChildCheckChangedListener {
    /**
     * The row at flatPosition in the adapter was clicked and its Checkable is now checked (or
     * not).
     */
    void onChildCheckChanged(View view, boolean checked, int flatPosition);
}
