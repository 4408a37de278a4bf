package app.ui.skin;

import app.ui.base.ColorPalette;

/**
 * Marker interface for the colors of a skin.
 */
public interface SkinColors extends ColorPalette
{
}
