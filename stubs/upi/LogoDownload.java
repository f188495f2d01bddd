// Stand-in for the media download that fetches bank logos by URL: answers with the bytes it holds for a URL.
package upi;

import java.io.FileNotFoundException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class LogoDownload {
    public static final Map<String, byte[]> files = new HashMap<>(Map.of("https://logos.example/snr.png", Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGNg6KxGIOI4AJ8TEEEVRLasAAAAAElFTkSuQmCC")));

    public static byte[] fetch(String url) throws FileNotFoundException {
        byte[] bytes = files.get(url);
        if (bytes == null) {
            throw new FileNotFoundException(url);
        }
        return bytes;
    }
}
