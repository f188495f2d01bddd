// Stand-in for the Support Library's ColorUtils under its obfuscated name a_2 (another version).
package android.support.v4.a;

public class a_2 {

    public static int b(int color1, int color2, float ratio) {
        return a.b(color1, color2, ratio);
    }
}
