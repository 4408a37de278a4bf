/*
 * Holds an image's top-left position and its width and height, all zero by default.
 */
package app.drm.check.image;

public class ImageBounds {
    public int top = 0;
    public int left = 0;
    public int width = 0;
    public int height = 0;

    public ImageBounds(ImageSpec imgSpec) {
    }
}
