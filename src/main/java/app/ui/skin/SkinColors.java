package app.ui.skin;

/**
 * Marker interface for the colors of a skin.
 */
public interface SkinColors
{
}
