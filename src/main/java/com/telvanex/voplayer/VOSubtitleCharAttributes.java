/*
 * Bundles the display attributes of one subtitle character by splitting six constructor values
 * into two objects.
 */
package com.telvanex.voplayer;

import app.subtitle.CharStyleAttributes;
import app.subtitle.TaggedCharValue;

public class VOSubtitleCharAttributes
{
    public CharStyleAttributes styleAttributes;
    public TaggedCharValue glyphAttributes;

    public VOSubtitleCharAttributes(byte font,
                                   int foregroundColor,
                                   byte fontStyle,
                                   byte fontAttributes,
                                   int backgroundColor,
                                   char char_value)
    {
        // Font, foreground colour and font style go to the style object; font attributes,
        // background colour and the character itself go to the glyph object.
        styleAttributes = new CharStyleAttributes(font,foregroundColor,fontStyle);
        glyphAttributes = new TaggedCharValue(fontAttributes,backgroundColor,char_value);
    }

}
