package com.telvanex.voplayer;

/**
 * Stands in for the player SDK's cue settings (WebVTT/DVB): region in percent (left, top, right,
 * bottom), position c, size d, alignment e, and the line the cue snaps to.
 */
public class VOSubtitleSettingsAttributes {
    public int left;
    public int top;
    public int right = 100;
    public int bottom = 100;
    public int c = 50;
    public int d = 100;
    public int e;
    public boolean snapToLine = true;
    public int line = -1;
}
