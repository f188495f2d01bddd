/*
 * Wraps a raw jid string as an immutable value. Its equality, hash and text all come from that
 * string, so it works as a map key.
 */
package com.selvolor.jid;

public final class Jid {
    private final String raw;

    public Jid(String raw) {
        this.raw = raw;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Jid && raw.equals(((Jid) other).raw);
    }

    @Override
    public int hashCode() {
        return raw.hashCode();
    }

    @Override
    public String toString() {
        return raw;
    }
}
