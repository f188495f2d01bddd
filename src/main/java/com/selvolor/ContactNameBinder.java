/*
 * Shows a contact's name in one TextView of a row, looked up once at construction.
 */
package com.selvolor;

import android.view.View;
import android.widget.TextView;

import com.selvolor.data.ContactInfo;

public class ContactNameBinder {
    private final TextView nameView;

    public ContactNameBinder(View row, int textViewId) {
        this.nameView = row.findViewById(textViewId);
    }

    public void bind(ContactInfo contact) {
        // fallbackName is used only when displayName is null; an empty displayName still shows.
        nameView.setText(contact.displayName != null ? contact.displayName : contact.fallbackName);
    }
}
