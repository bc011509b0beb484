/*
 * Adapts the thoughtbot expandable-check library to a list of MultiCheckParent groups. The library
 * flattens groups and their visible children into adapter positions and calls the group or child
 * create and bind methods here, depending on the kind of row. Group rows show the parent's title
 * and icon, and child rows show the ChildItem's name. The library keeps the checked state and
 * reads and sets it through the Checkable that each child holder returns.
 */
package org.belmetor.auto.presentation.features.bids.adapters.double_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import org.belmetor.auto.R;

/**
 * Two-level service chooser: a group row (icon and name) per MultiCheckParent, which expands to
 * checkable rows of its ChildItems.
 */
public class MultiCheckParentAdapter extends CheckableChildRecyclerViewAdapter<MultiCheckParentAdapter.ParentViewHolder,
        MultiCheckParentAdapter.ChildCheckViewHolder> {

    /**
     * The list must hold MultiCheckParent groups whose items are ChildItem objects, because both
     * bind methods cast to those types.
     */
    public MultiCheckParentAdapter(List<MultiCheckParent> groups) {
        super(groups);
    }

    @Override
    public ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_check_parent, parent, false);
        return new ParentViewHolder(view);
    }

    @Override
    public ChildCheckViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_check_child, parent, false);
        return new ChildCheckViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(ChildCheckViewHolder holder, int flatPosition,
                                           CheckedExpandableGroup group, int childIndex) {
        // childIndex counts within the group, not the flat list. The cast throws
        // ClassCastException if the group holds another item type.
        ChildItem item = (ChildItem) group.getItems().get(childIndex);
        // Only the text is set here; the library applies the check mark through getCheckable.
        holder.ctvName.setText(item.getName());
    }

    @Override
    public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The cast relies on every group passed to the constructor being a MultiCheckParent.
        MultiCheckParent parent = (MultiCheckParent) group;
        holder.tvTitle.setText(parent.getTitle());
        holder.imgIcon.setImageResource(parent.getIconResId());
    }

    public static class ParentViewHolder extends GroupViewHolder {
        ImageView imgIcon;
        TextView tvTitle;

        public ParentViewHolder(View itemView) {
            super(itemView);
            // Plain findViewById, not ButterKnife: a missing id leaves the field null, and that
            // fails only when a group is bound.
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public static class ChildCheckViewHolder extends CheckableChildViewHolder {
        CheckedTextView ctvName;

        public ChildCheckViewHolder(View itemView) {
            super(itemView);
            ctvName = itemView.findViewById(R.id.ctvName);
        }

        @Override
        public Checkable getCheckable() {
            // Returning the CheckedTextView lets the library toggle and restore this row's check
            // state on that view.
            return ctvName;
        }
    }
}
