package org.belmetor.auto.presentation.features.bids.adapters.double_list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child row of a two-level service list: its name and an initial checked flag (the adapter's
 * checkChild calls set the state actually shown).
 */
public class ChildItem implements Parcelable {
    private String name;
    private boolean isSelected;

    public ChildItem(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

    protected ChildItem(Parcel in) {
        name = in.readString();
        isSelected = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildItem> CREATOR = new Creator<ChildItem>() {
        @Override
        public ChildItem createFromParcel(Parcel in) {
            return new ChildItem(in);
        }

        @Override
        public ChildItem[] newArray(int size) {
            return new ChildItem[size];
        }
    };
}
