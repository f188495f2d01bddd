// Stand-in for the Support Library's ColorUtils: blends two ARGB colours.
package android.support.v4.graphics;

public class ColorUtils {

    public static int blendARGB(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        int alpha = (int) (((color1 >>> 24) & 0xff) * inverse + ((color2 >>> 24) & 0xff) * ratio);
        int red = (int) (((color1 >> 16) & 0xff) * inverse + ((color2 >> 16) & 0xff) * ratio);
        int green = (int) (((color1 >> 8) & 0xff) * inverse + ((color2 >> 8) & 0xff) * ratio);
        int blue = (int) ((color1 & 0xff) * inverse + (color2 & 0xff) * ratio);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
