/*
 * Builds a transition name by prefixing an id: "42" gives "thumb-42".
 */
package com.selvolor.conversationrow;

public class TransitionNameHelper {

    public static String fromId(String id) {
        return "thumb-" + id;
    }
}
