/*
 * Contact details plus a mutable needsUpdate flag that holders may set.
 */
package com.selvolor.data;

import com.selvolor.jid.Jid;

public class Contact extends ContactInfo {
    public boolean needsUpdate;

    public Contact(Jid jid) {
        super(jid);
    }
}
