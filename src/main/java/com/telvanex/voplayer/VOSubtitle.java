/*
 * Holds one subtitle cue: its text, optional raw bytes, type and format codes, per-character
 * attributes and, for some types, settings attributes. Besides getters it converts the text for
 * display, either into simple HTML with line breaks or into plain text through Html.fromHtml, and
 * puts a TTML styling buffer onto one line.
 */
package com.telvanex.voplayer;

import android.text.Html;

import java.io.UnsupportedEncodingException;

public class VOSubtitle
{
    public static final String TAG = "VOSubtitle";

    public String mText;
    public String mTtmlStylingBuffer;
    public byte[] mRAWText;
    public int mSubType;
    public int mFileId;
    public int mSubtitleFormat;
    public VOSubtitleCharAttributes mSubCharArrayAttributes[];
    public VOSubtitleSettingsAttributes mSubSettingsAttributes; // valid only for WebVTT and DVB subtitles
    public boolean mbMustBeDisplayed;

    /**
     * Codes for mSubType; getSettingsAttributes checks for Type_WEBVTT and Type_DVB.
     */
    public static final byte Type_Unknown   = 0;
    public static final byte Type_SUB_FILE  = 1;
    public static final byte Type_CC_CEA608 = 2;
    public static final byte Type_WEBVTT    = 3;
    public static final byte Type_SMPTE     = 4;
    public static final byte Type_DVB = 5;
    public static final byte Type_TTML = 6;

    /**
     * Codes for mSubtitleFormat.
     */
    public static final byte Format_Unknown = 0;
    public static final byte Format_ASCII = 1;
    public static final byte Format_UTF8 = 2;
    public static final byte Format_UTF16 = 3;

    public int getType() { return mSubType; }
    public String getText() { return mText; }

    public int getFileId() { return mFileId; }
    public int getFormat() { return mSubtitleFormat; }

    public byte[] getRAWText() { return mRAWText; }

    public VOSubtitleCharAttributes[] getCharArrayAttributes() { return mSubCharArrayAttributes; }

    /**
     * Creates a cue of unknown type and format with no attributes and mFileId 0.
     */
    public VOSubtitle(String text)
    {
        mText = text;
        mRAWText = null;
        mSubType = Type_Unknown;
        mFileId = 0;
        mSubtitleFormat = Format_Unknown;
        mSubCharArrayAttributes = null;
        mSubSettingsAttributes = null;
        mbMustBeDisplayed = false;
        mTtmlStylingBuffer = null;
    }

    public void setText(String text) { mText = text; }
    /**
     * Decodes the bytes with the named charset, throwing UnsupportedEncodingException if the name
     * is not supported; mRAWText is not changed.
     */
    public void setText (byte text[], String encoding) throws UnsupportedEncodingException {
        mText = new String(text, encoding);
    }

    /**
     * Unlike the text-only constructor, takes the format code and character attributes from the
     * caller; the type stays unknown.
     */
    public VOSubtitle (String text, VOSubtitleCharAttributes subcharattributes[], int format)
    {
        mText = text;
        mRAWText = null;
        mSubType = Type_Unknown;
        mSubtitleFormat = format;
        mSubCharArrayAttributes = subcharattributes;
        mSubSettingsAttributes = null;
        mbMustBeDisplayed = false;
        mTtmlStylingBuffer = null;
    }

    /**
     * Returns null for every type other than WebVTT and DVB, even if settings were stored.
     */
    public VOSubtitleSettingsAttributes getSettingsAttributes ()
    {
        if(mSubType == Type_WEBVTT || mSubType == Type_DVB)
            return mSubSettingsAttributes;
        else
            return null;
    }

    public String getTextHtml ()
    {
        StringBuilder buf = new StringBuilder();

        buf.append("<p>");
        // CRLF pairs are replaced first so each becomes one break rather than two, then lone LF
        // and CR are replaced; for example a CRLF b LF c becomes <p>a<br>b<br>c</p>.
        buf.append(mText.replaceAll("\r\n", "<br>"));
        buf.append("</p>");

        return buf.toString().replaceAll("\n", "<br>").replaceAll("\r", "<br>");
    }

    /**
     * Line breaks become <br /> so they come back as newlines after the HTML parse.
     */
    public String getTextPlanned ()
    {
		// Spaces become &nbsp; so Html.fromHtml keeps runs of spaces instead of collapsing them.
		// The result therefore holds non-breaking spaces.
		return Html.fromHtml(mText.replace(" ", "&nbsp;").replace("\n", "<br />")).toString();

    }

    /**
     * Returns null when no buffer is set; otherwise removes every line-break character so the
     * styling sits on a single line.
     */
    public String getTtmlStylingBuffer() {
    	if (mTtmlStylingBuffer==null)
    		return null;
		else
    		return mTtmlStylingBuffer.replaceAll("\r\n", "")
					.replaceAll("\r", "")
					.replaceAll("\n", "")
					.replaceAll("\"", "\\\"");
    }
}
