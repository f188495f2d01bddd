/*
 * Static concatenation helpers. Java string concatenation turns null arguments into "null", while
 * newBuilder throws on a null string.
 */
package core;

public class StringHelper {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concatObject(String s, Object o) {
        return s + o;
    }

    public static String concatAll(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
