// Stand-in for thoughtbot's expandablecheckrecyclerview MultiCheckExpandableGroup: that library is
// not served here; built on the served com.thoughtbot:expandablerecyclerview.
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

/**
 * Any number of children may be checked at once; a click changes only the clicked child.
 */
public class MultiCheckExpandableGroup extends CheckedExpandableGroup {

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        selectedChildren[childIndex] = checked;
    }
}
