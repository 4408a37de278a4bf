/*
 * Empty type, accepted by the ImageBounds constructor.
 */
package app.drm.check.image;

public class ImageSpec {
}
