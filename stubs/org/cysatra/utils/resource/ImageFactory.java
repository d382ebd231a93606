// Stand-in for the maker's org.cysatra.utils library, which can't be had: an image cache that reads
// a bundle's images from the classpath.
package org.cysatra.utils.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageFactory {

    private static final Map<String, Image> images = new HashMap<String, Image>();

    /**
     * The image at path inside the bundle, made on first use and reused after. Paths may use '\'
     * or '/'; the bundle's files lie at the root of the classpath.
     */
    public static Image getImage(String bundleId, String path) {
        String resource = path.replace('\\', '/');
        return images.computeIfAbsent(bundleId + "/" + resource, key -> {
            try (InputStream in = ImageFactory.class.getClassLoader().getResourceAsStream(resource)) {
                if (in == null) {
                    throw new IllegalArgumentException("No image " + resource + " in " + bundleId);
                }
                return new Image(Display.getDefault(), in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
