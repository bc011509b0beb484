// Stand-in for thoughtbot's expandablecheckrecyclerview CheckedExpandableGroup: that library is
// not served here; built on the served com.thoughtbot:expandablerecyclerview.
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Arrays;
import java.util.List;

/**
 * A group whose children each carry a checked flag, all unchecked at first. Subclasses decide in
 * onChildClicked how a click changes the flags.
 */
public abstract class CheckedExpandableGroup extends ExpandableGroup {

    /**
     * One flag per child, in the order of getItems().
     */
    public boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        selectedChildren = new boolean[items.size()];
    }

    public boolean isChildChecked(int childIndex) {
        return selectedChildren[childIndex];
    }

    public void clearSelections() {
        Arrays.fill(selectedChildren, false);
    }

    /**
     * The child at childIndex was set to checked (or unchecked) by the user or by the adapter.
     */
    public abstract void onChildClicked(int childIndex, boolean checked);
}
