package com.selvolor.data;

import com.selvolor.jid.Jid;

public class ContactInfo {
    public final Jid jid;
    public final String rawJid;
    public String displayName;
    // The name shown when there is no display name; the user part of the jid until a name is known.
    public String fallbackName;

    public ContactInfo(Jid jid) {
        this.jid = jid;
        this.rawJid = jid.toString();
        int at = rawJid.indexOf('@');
        this.fallbackName = at < 0 ? rawJid : rawJid.substring(0, at);
    }
}
