/*
 * Group for a multi-check expandable list that also carries an icon resource id. It keeps its own
 * reference to the children so that getItemsSize can report how many there are.
 */
package org.belmetor.auto.presentation.features.bids.adapters.double_list;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

public class MultiCheckParent extends MultiCheckExpandableGroup {
    private int iconResId;
    private List<ChildItem> items;

    public MultiCheckParent(String title, List<ChildItem> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
        this.items = items;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getItemsSize(){
        return this.items.size();
    }
}
