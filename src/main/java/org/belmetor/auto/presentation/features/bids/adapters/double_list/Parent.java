/*
 * Expandable list group of ChildItem entries that also carries an icon resource id.
 */
package org.belmetor.auto.presentation.features.bids.adapters.double_list;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Parent extends ExpandableGroup<ChildItem> {
    private int iconResId;

    public Parent(String title, List<ChildItem> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o instanceof Parent) {
            Parent m = (Parent) o;
            // Equality rests on the icon id alone, so two groups with different titles or children
            // but the same icon are equal. hashCode returns that same id to match.
            if (this.getIconResId() == m.getIconResId()) equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return getIconResId();
    }
}
