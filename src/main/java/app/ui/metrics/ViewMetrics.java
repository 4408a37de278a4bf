/*
 * Mutable holder of text size, line spacing, padding and a two-axis offset.
 */
package app.ui.metrics;

public class ViewMetrics {
    public int textSize = 25;
    public int lineSpacing = 1;
    public int padding = 0;

    public int offsetX;
    public int offsetY;
}
