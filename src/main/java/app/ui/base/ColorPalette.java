package app.ui.base;

/**
 * The colours of a skin. An implementation gives the seven base colours; the other names that the
 * widgets and dialogs ask for are derived from them.
 */
public interface ColorPalette {

    int getBackgroundColor();

    int getBackgroundSecondaryColor();

    int getShapeColor();

    int getTextColor();

    int getTextPrimaryColor();

    int getTextSecondaryColor();

    int getHighlightColor();

    default int textColor() {
        return getTextColor();
    }

    default int primaryColor() {
        return getHighlightColor();
    }

    default int secondaryColor() {
        return getTextSecondaryColor();
    }

    default int accentColor() {
        return getHighlightColor();
    }

    default int getAccentColor() {
        return accentColor();
    }

    default int getTintColor() {
        return getHighlightColor();
    }

    /** Text on a focused or selected control, whose fill is the accent colour. */
    default int focusedColor() {
        return getBackgroundColor();
    }

    default int getFocusedColor() {
        return focusedColor();
    }

    default int getNormalColor() {
        return getBackgroundSecondaryColor();
    }

    default int borderColor() {
        return getShapeColor();
    }

    default int windowBackground() {
        return getBackgroundColor();
    }

    default int dialogBackground() {
        return getBackgroundSecondaryColor();
    }

    default int backgroundColor() {
        return getBackgroundColor();
    }

    default int popupColor() {
        return getBackgroundSecondaryColor();
    }

    default int getForegroundColor() {
        return getTextColor();
    }

    default int getInactiveColor() {
        return getTextSecondaryColor();
    }
}
