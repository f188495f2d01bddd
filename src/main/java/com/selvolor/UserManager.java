/*
 * Keeps the own user as a process-wide singleton.
 */
package com.selvolor;

public class UserManager {
    private static final UserManager instance = new UserManager();
    private Me me;

    public static UserManager getInstance() {
        return instance;
    }

    /** The own user, null until registered. */
    public Me getMe() {
        return me;
    }

    public void setMe(String jid) {
        // Each call replaces the held Me with a new one, so earlier references keep the old jid.
        me = new Me(jid);
    }

    /**
     * Immutable: the jid is fixed when the Me is built.
     */
    public static class Me {
        public final String jid;

        Me(String jid) {
            this.jid = jid;
        }
    }
}
