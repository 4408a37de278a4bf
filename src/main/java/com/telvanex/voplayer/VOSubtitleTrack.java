/*
 * Describes a subtitle track by language, name and index, with a() returning the name and b() the
 * language, each falling back to default when null.
 */
package com.telvanex.voplayer;

public class VOSubtitleTrack
{
    public String language = null;
    public String name = null;
    /**
     * Holds the track index passed to either constructor.
     */
    public int c = 0;

    public VOSubtitleTrack(String language0, String name0, int trackIndex0, boolean newLine, int tid)
    {
        this.language = language0;
        this.name = name0;
        c = trackIndex0;
    }
    
    /**
     * Keeps the same three values as the shorter constructor.
     */
    public VOSubtitleTrack(String language0, String name0, int trackIndex0, boolean newLine, int tid, boolean isInternal, boolean isOutBand, boolean isThumbnail)
    {
        // Subtitle file
        this.language = language0;
        this.name = name0;
        c = trackIndex0;
    }

    public String a()
    {
        if (name != null)
            return name;
        else
            return "default";
    }

    public String b()
    {
        if (language != null)
            return language;
        else
            return "default";
    }
}
