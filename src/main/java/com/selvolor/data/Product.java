/*
 * Base Parcelable product holding an id, a description and a list of image strings.
 */
package com.selvolor.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Product implements Parcelable {
    public final String id;
    public final String description;
    public final List<String> images;

    protected Product(String id, String description, List<String> images) {
        this.id = id;
        this.description = description;
        this.images = images;
    }

    protected Product(Parcel in) {
        // Reads the fields in the order writeToParcel writes them; a subclass then reads its own
        // fields after these.
        this(in.readString(), in.readString(), in.createStringArrayList());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(description);
        out.writeStringList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
