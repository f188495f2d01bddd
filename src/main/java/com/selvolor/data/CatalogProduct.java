/*
 * A catalog product that adds a title, link and footer to the base product's id, description and
 * images, and travels between components as a Parcelable. The parcel constructor and writeToParcel
 * must keep the same field order, base fields first, or the strings would be read into the wrong
 * fields.
 */
package com.selvolor.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CatalogProduct extends Product {
    public final String title;
    public final String link;
    public final String footer;

    public static final Parcelable.Creator<CatalogProduct> CREATOR = new Parcelable.Creator<CatalogProduct>() {
        @Override
        public CatalogProduct createFromParcel(Parcel in) {
            return new CatalogProduct(in);
        }

        @Override
        public CatalogProduct[] newArray(int size) {
            return new CatalogProduct[size];
        }
    };

    public CatalogProduct(String id, String title, String description, String link, String footer, List<String> images) {
        super(id, description, images);
        this.title = title;
        this.link = link;
        this.footer = footer;
    }

    private CatalogProduct(Parcel in) {
        // The base fields come off the parcel first, matching super.writeToParcel, so the three
        // strings read next are the ones written after them.
        super(in);
        title = in.readString();
        link = in.readString();
        footer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(title);
        out.writeString(link);
        out.writeString(footer);
    }
}
