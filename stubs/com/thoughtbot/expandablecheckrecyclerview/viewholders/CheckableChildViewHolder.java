// Stand-in for thoughtbot's expandablecheckrecyclerview CheckableChildViewHolder: that library is
// not served here; built on the served com.thoughtbot:expandablerecyclerview.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * A child row with a Checkable. A click on the row toggles it and tells the adapter.
 */
public abstract class CheckableChildViewHolder extends ChildViewHolder implements View.OnClickListener {

    private OnChildCheckChangedListener listener;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * The view showing the checked state (for instance a CheckedTextView).
     */
    public abstract Checkable getCheckable();

    /**
     * Shows the stored state; called by the adapter when the row is bound.
     */
    public void onBindViewHolder(int flatPosition, boolean checked) {
        getCheckable().setChecked(checked);
    }

    public void setOnChildCheckedListener(OnChildCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Checkable checkable = getCheckable();
        checkable.toggle();
        if (listener != null) {
            listener.onChildCheckChanged(v, checkable.isChecked(), getAdapterPosition());
        }
    }
}
