package org.belmetor.auto.presentation.features.bids.adapters.double_list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child row of a two-level service list: its name. The flag given to the constructor is not
 * kept; the adapter's checkChild calls set the state shown. Parcelable because ExpandableGroup
 * asks it of its items; no group is parcelled here.
 */
public class ChildItem implements Parcelable {
    private String name;

    public ChildItem(String name, boolean isSelected) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
