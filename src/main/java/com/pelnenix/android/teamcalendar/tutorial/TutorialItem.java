/*
 * Immutable, parcelable description of one tutorial step. It holds a position number, an icon
 * resource, and a label given either as a string resource or as a literal string. A labelRes of 0
 * marks the literal-string form, which the item view renders as HTML.
 */
package com.pelnenix.android.teamcalendar.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorialItem implements Parcelable {

    private final int order;
    private final int labelRes;
    private final String label;
    private final int iconRes;

    public TutorialItem(int order, int labelRes, int iconRes) {
        this.order = order;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.label = null;
    }

    public TutorialItem(int order, String label, int iconRes) {
        this.order = order;
        this.label = label;
        this.iconRes = iconRes;
        // This 0 is the marker that makes getLabel the text source.
        this.labelRes = 0;
    }

    public int getOrder() {
        return order;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    /////////////////////
    // Parcelable
    /////////////////////

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back
        // identically; adding a field means changing both.
        out.writeInt(order);
        out.writeInt(labelRes);
        out.writeString(label);
        out.writeInt(iconRes);
    }

    public static final Parcelable.Creator<TutorialItem> CREATOR = new Parcelable.Creator<TutorialItem>() {
        @Override
        public TutorialItem createFromParcel(Parcel in) {
            return new TutorialItem(in);
        }

        @Override
        public TutorialItem[] newArray(int size) {
            return new TutorialItem[size];
        }
    };

    protected TutorialItem(Parcel in) {
        order = in.readInt();
        labelRes = in.readInt();
        label = in.readString();
        iconRes = in.readInt();
    }
}
