/*
 * Converts VOSubtitle cues into displayable output in two ways. buildSubtitleData picks by
 * subtitle type and returns a RenderedSubtitle holding an HTML fragment, inline CSS declarations
 * and class names; image cues are parsed by buildSmpteImage from an embedded base64 PNG plus TTML
 * origin and extent attributes. applyCharStyles instead builds a SpannableString with
 * per-character colour, style and background spans and puts it on a TextView, but only for type 2
 * cues. Both entry points are static and share no mutable state beyond the two precompiled
 * patterns.
 */
package app.subtitle;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.telvanex.voplayer.VOSubtitle;
import com.telvanex.voplayer.VOSubtitleCharAttributes;
import com.telvanex.voplayer.VOSubtitleSettingsAttributes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubtitleRenderer {     //字幕渲染器

    /**
     * Groups 1 and 3 capture the two numeric values with their units; for example, tts:origin="10%
     * 80%" yields "10%" and "80%". Groups 2 and 4 hold only the units.
     */
    public static final Pattern originPattern = Pattern.compile("tts:origin=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"", Pattern.DOTALL);
    public static final Pattern extentPattern = Pattern.compile("tts:extent=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"", Pattern.DOTALL);

    /**
     * Holds the HTML body, the inline CSS declarations and the CSS class names; className starts
     * empty so that it is never null.
     */
    public static final class RenderedSubtitle {             //自定义子类封装渲染内容
        public String html;
        public String css;
        public String className = "";
    }

    /**
     * A null subtitle returns null; every other case returns a non-null result whose fields are
     * set according to getType.
     */
    public static RenderedSubtitle buildSubtitleData(VOSubtitle subtitle) {
        if (subtitle == null) {
            return null;
        }

        switch (subtitle.getType()) {
            case 3: {
                RenderedSubtitle vtt = new RenderedSubtitle();
                vtt.html = "<div class ='text-sub text-webvtt'>" + subtitle.getTextHtml() + "</div>";
                VOSubtitleSettingsAttributes vo_settings = subtitle.getSettingsAttributes();
                // The width is clipped so the box does not run past 100 percent: with c=80 and
                // d=40, c+d=120 exceeds 100, so the width becomes 100-80=20. The left offset is
                // then 80-40/2=60, which centres the box on c.
                vtt.css = ((vo_settings.d != 100 && (vo_settings.c + vo_settings.d) > 100) ? "width: " + (100 - vo_settings.c) + "%; " : "width: " + vo_settings.d + "%; ");
                vtt.css += ((vo_settings.d < 100) ? "left: " + (vo_settings.c - (vo_settings.d / 2)) + "%; " : "");

                // Alignment codes 0 and 3 align left, codes 2 and 4 align right, and any other
                // value centres the box as a table with auto horizontal margins.
                switch (vo_settings.e) {
                    case 3:
                        vtt.css += "text-align: left; ";
                        vtt.css += "justify-content: flex-start; ";
                        break;
                    case 0:
                        vtt.css += "text-align: left; ";
                        vtt.css += "justify-content: flex-start; ";
                        break;
                    case 4:
                        vtt.css += "text-align: right; ";
                        vtt.css += "justify-content: flex-end; ";
                        break;
                    case 2:
                        vtt.css += "text-align: right; ";
                        vtt.css += "justify-content: flex-end; ";
                        break;
                    default:
                        vtt.css += "text-align: center; ";
                        vtt.css += "display: table; ";
                        vtt.css += "margin: 0 auto; ";
                }
                // Cleared explicitly so that callers see an empty class, not the default from
                // construction.
                vtt.className = "";
                return vtt;
            }
            case 4: {
                return buildSmpteImage(subtitle);
            }
            case 6: {
                // A type 6 cue with no smpte:image tag is passed through as raw markup with the
                // TTML classes and no inline CSS.
                if (!subtitle.getText().contains("<smpte:image")) {
                    RenderedSubtitle ttml = new RenderedSubtitle();
                    ttml.html = subtitle.getText();
                    ttml.css = "";
                    ttml.className = "text-sub text-ttml";
                    return ttml;
                } else {
                    return buildSmpteImage(subtitle);
                }
            }
            default: {
                // Every other type is pinned to the bottom at full width; the class includes the
                // file id so that rules can target cues from one file.
                RenderedSubtitle bdd = new RenderedSubtitle();
                bdd.html = subtitle.getTextHtml();
                bdd.css = ("text-align:center;top:auto;bottom:0px;width:100%;");
                bdd.className = "text-sub text-srt text-sub-fileid-" + subtitle.getFileId();
                return bdd;
            }
        }
    }

//渲染png格式  图片！
    public static RenderedSubtitle buildSmpteImage(VOSubtitle subtitle) {
        // Starts with empty fields so that any failure to find the payload still returns a blank,
        // non-null result.
        RenderedSubtitle img = new RenderedSubtitle();
        img.html = "";
        img.css = "";
        img.className = "";
        // Matches either capitalisation of base64, then skips to the end of that tag, so the
        // payload is the text after the next '>'.
        int start = subtitle.getText().indexOf("ase64");
        if (start == -1) {
            return img;
        }
        // Get the rest of the base64 string
        String sub = subtitle.getText().substring(start);
        start = sub.indexOf(">");
        if (start == -1) {
            return img;
        }
        sub = sub.substring(start + 1);

        // The payload runs up to the next '<', so element 0 is the base64 data without the closing
        // tag.
        String[] dataArr = sub.split("<");
        // The empty inline-block span at 100 percent height acts as a strut, so the image lines up
        // with the bottom of the container.
        img.html = "<div><span style=\"vertical-align:bottom; display:inline-block; height: 100%;\"></span><img class=\"text-png\" src=\"data:image/png;base64," + dataArr[0] + "\"></div>";


        // "-1" marks an attribute that was not found.
        String extentWidth = "-1", extentHeight = "-1", originLeft = "-1", originTop = "-1";
        Matcher matcher = extentPattern.matcher(subtitle.getText());
        if (matcher.find()) {
            extentWidth = matcher.group(1);
            extentHeight = matcher.group(3);
        }
        matcher = originPattern.matcher(subtitle.getText());
        if (matcher.find()) {
            originLeft = matcher.group(1);
            originTop = matcher.group(3);
        }
        // The check relies on reference identity: a variable that was never reassigned still
        // points at the "-1" literal, while values taken from the matcher are new strings. If no
        // attribute matched, the image is pinned to the bottom; if only extent matched, the output
        // becomes "top: -1; left: -1; width: ...".
        img.css = (originTop == "-1" && originLeft == "-1" && extentWidth == "-1" && extentHeight == "-1") ? "top: auto; bottom: 0px" : "top: " + originTop + "; left: " + originLeft + "; width: " + extentWidth + "; height: " + extentHeight;
        img.className = "img-smpte";
        return img;
    }

    // Render subtitles applying char styles.
    public static void applyCharStyles(VOSubtitle subtitle, TextView textView) {//为文字应用风格显示
        if (subtitle != null) {
            String subtitleText = subtitle.getTextPlanned();

            if (subtitleText != null) {
                switch (subtitle.getType()) {
                    case 2: {
                        VOSubtitleCharAttributes[] char_attrib_array = subtitle.getCharArrayAttributes();

                        // x indexes the attribute array separately from the text index i, so
                        // attributes map in order onto the characters that are not skipped.
                        int x = 0;

                        SpannableString spannalbeString = new SpannableString(subtitleText);

                        for (int i = 0; i < subtitleText.length(); i++) {
                            // Skip whitespace that is also a control character.
                            if (!(Character.isWhitespace(subtitleText.charAt(i)) && Character.getType(subtitleText.charAt(i)) == Character.CONTROL))
                            {
                                // Characters beyond the end of the attribute array, or with no
                                // array at all, get no spans.
                                if (char_attrib_array != null && x < char_attrib_array.length) {
                                    // Set text foreground color.

                                    int color = char_attrib_array[x].styleAttributes.value;
                                    // The colour is read as 0xRRGGBB and its top byte is ignored;
                                    // for example, 0x00FF8000 gives red 255, green 128 and blue 0.
                                    int red = (color & 0x00FF0000) >> 16;
                                    int green = (color & 0x0000FF00) >> 8;
                                    int blue = color & 0x000000FF;
                                    int alpha = 0;

                                    // Flag 0 gives a fully transparent foreground, flag 1 an
                                    // opaque one, and any other value half transparency at 128.
                                    switch (char_attrib_array[x].styleAttributes.flags) {
                                        case 0:
                                            alpha = 0;
                                            break;
                                        case 1:
                                            alpha = 255;
                                            break;
                                        default:
                                            alpha = 128;
                                            break;
                                    }

                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.argb(alpha, red, green, blue));
                                    // Every span covers exactly one character, from i to i+1.
                                    spannalbeString.setSpan(colorSpan, i, (i + 1), Spanned.SPAN_COMPOSING);

                                    // Set text style (italic/bold)
                                    boolean italic = (char_attrib_array[x].styleAttributes.style & 0x2) == 0x2;
                                    // Style bits: 0x1 underline, 0x2 italic, 0x4 bold, 0x8
                                    // strikethrough.
                                    boolean bold = (char_attrib_array[x].styleAttributes.style & 0x4) == 0x4;
                                    boolean strikethrough = (char_attrib_array[x].styleAttributes.style & 0x8) == 0x8;
                                    boolean underline = (char_attrib_array[x].styleAttributes.style & 0x1) == 0x1;

                                    // This works because Typeface.NORMAL, BOLD, ITALIC and
                                    // BOLD_ITALIC are 0, 1, 2 and 3: bold alone gives 0+1=BOLD,
                                    // and italic with bold gives 2+1=BOLD_ITALIC.
                                    int style = Typeface.NORMAL;

                                    if (italic) {
                                        style = Typeface.ITALIC;
                                    }
                                    if (bold) {
                                        style++;
                                    }

                                    StyleSpan styleSpan = new StyleSpan(style);
                                    spannalbeString.setSpan(styleSpan, i, (i + 1), Spanned.SPAN_COMPOSING);

                                    StrikethroughSpan strikethroughSpan = null;
                                    if (strikethrough) {
                                        strikethroughSpan = new StrikethroughSpan();
                                    }
                                    spannalbeString.setSpan(strikethroughSpan, i, (i + 1), Spanned.SPAN_COMPOSING);

                                    UnderlineSpan underlineSpan = null;
                                    if (underline) {
                                        underlineSpan = new UnderlineSpan();
                                    }

                                    spannalbeString.setSpan(underlineSpan, i, (i + 1), Spanned.SPAN_COMPOSING);

                                    // Set text background color.
                                    color = char_attrib_array[x].glyphAttributes.value;
                                    char borderAlpha = char_attrib_array[x].glyphAttributes.marker;
                                    red = (color & 0x00FF0000) >> 16;
                                    green = (color & 0x0000FF00) >> 8;
                                    blue = color & 0x000000FF;
                                    alpha = 0;

                                    // The background is visible only when bit 0 of the glyph flags
                                    // is set, with alpha equal to 255 minus the marker; for
                                    // example, a marker of 55 gives 200, and a marker above 255
                                    // gives 0.
                                    if ((char_attrib_array[x].glyphAttributes.flags & 0x01) == 1) {
                                        alpha = borderAlpha > 255 ? 255 - 255 : 255 - borderAlpha;
                                    }

                                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.argb(alpha, red, green, blue));
                                    spannalbeString.setSpan(backgroundColorSpan, i, (i + 1), Spanned.SPAN_COMPOSING);

                                    // Next forced char style.
                                    x++;
                                }
                            }
                        }

                        // Reset textView styles.
                        textView.setTypeface(Typeface.MONOSPACE);
                        // The view is set to a monospace typeface, stretched horizontally by 1.3
                        // with the shadow removed, before the styled text is applied.
                        textView.setTextScaleX(1.3f);
                        textView.setShadowLayer(0.0f, 0, 0, 0);
                        textView.setText(spannalbeString);
                        break;
                    }
                    default: {
                        // Every type other than 2 clears the view instead of showing unstyled
                        // text.
                        textView.setText(null);
                    }

                }

            } else textView.setText(null);

        }
    }
}
