// Stand-in for thoughtbot's expandablecheckrecyclerview CheckableChildRecyclerViewAdapter: that
// library is not served here; built on the served com.thoughtbot:expandablerecyclerview adapter
// (groups start collapsed, a group click toggles it).
package com.thoughtbot.expandablecheckrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Two-level list whose children are checkable. The checked state lives in the groups
 * (CheckedExpandableGroup); rows only show it.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CCVH> implements OnChildCheckChangedListener {

    private OnCheckChildClickListener childClickListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
    }

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    /**
     * @param childIndex the child's index within group
     */
    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group,
                                                    int childIndex);

    @Override
    public CCVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        CCVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.setOnChildCheckedListener(this);
        return holder;
    }

    @Override
    public void onBindChildViewHolder(CCVH holder, int flatPosition, ExpandableGroup group, int childIndex) {
        CheckedExpandableGroup checkedGroup = (CheckedExpandableGroup) group;
        holder.onBindViewHolder(flatPosition, checkedGroup.isChildChecked(childIndex));
        onBindCheckChildViewHolder(holder, flatPosition, checkedGroup, childIndex);
    }

    /**
     * A row was clicked: the group records the new state, shown rows of the group are redrawn,
     * and the child click listener is told.
     */
    @Override
    public void onChildCheckChanged(View view, boolean checked, int flatPosition) {
        ExpandableListPosition position = expandableList.getUnflattenedPosition(flatPosition);
        int groupIndex = position.groupPos;
        int childIndex = position.childPos;
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.groups.get(groupIndex);
        group.onChildClicked(childIndex, checked);
        refreshChildren(groupIndex);
        if (childClickListener != null) {
            childClickListener.onCheckChildCLick(view, checked, group, childIndex);
        }
    }

    /**
     * Sets one child's state as a click would, and tells the child click listener with a null
     * view.
     */
    public void checkChild(boolean checked, int groupIndex, int childIndex) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.groups.get(groupIndex);
        group.onChildClicked(childIndex, checked);
        refreshChildren(groupIndex);
        if (childClickListener != null) {
            childClickListener.onCheckChildCLick(null, checked, group, childIndex);
        }
    }

    /**
     * Unchecks every child of every group.
     */
    public void clearChoices() {
        for (int i = 0; i < expandableList.groups.size(); i++) {
            ((CheckedExpandableGroup) expandableList.groups.get(i)).clearSelections();
            refreshChildren(i);
        }
    }

    public void setChildClickListener(OnCheckChildClickListener listener) {
        childClickListener = listener;
    }

    /**
     * Redraws the child rows of the group if it is expanded.
     */
    private void refreshChildren(int groupIndex) {
        if (!expandableList.expandedGroupIndexes.get(groupIndex)) {
            return;
        }
        ExpandableListPosition group = ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groupIndex, -1, -1);
        notifyItemRangeChanged(expandableList.getFlattenedFirstChildIndex(group),
                expandableList.groups.get(groupIndex).getItemCount());
        group.recycle();
    }
}
