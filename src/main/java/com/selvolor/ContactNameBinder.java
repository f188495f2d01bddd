package com.selvolor;

import android.view.View;
import android.widget.TextView;

import com.selvolor.data.ContactInfo;

public class ContactNameBinder {
    private final TextView nameView;

    public ContactNameBinder(View row, int textViewId) {
        this.nameView = row.findViewById(textViewId);
    }

    // The display name, else the fallback name, else the number part of the jid.
    public void bind(ContactInfo contact) {
        if (contact.displayName != null) {
            nameView.setText(contact.displayName);
        } else if (contact.fallbackName != null) {
            nameView.setText(contact.fallbackName);
        } else {
            nameView.setText(contact.rawJid.split("@")[0]);
        }
    }
}
