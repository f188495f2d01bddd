package com.selvolor.protocol;

public class MessageStatus {

    /** Status codes rise with delivery progress (4 = reached the server). */
    public static int compare(int status, int other) {
        return Integer.compare(status, other);
    }
}
