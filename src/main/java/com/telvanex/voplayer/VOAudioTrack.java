/*
 * Stores a track's name, language, codec and flag d. The longer constructors chain down to the
 * five-argument one, which ignores e, so every extra flag is dropped.
 */
package com.telvanex.voplayer;

public  class VOAudioTrack {
    public String name = null;
    public String language = null;
    public String codec = null;
    public boolean d = false;

    public VOAudioTrack(String n, String l, String c, boolean d, boolean e) {
        name = n;
        language = l;
        codec = c;
        this.d = d;
    }

    public VOAudioTrack(String n, String l, String c, boolean d, boolean e, boolean f) {
        this(n, l, c, d, e);
    }

    public VOAudioTrack(String n, String l, String c, boolean d, boolean e, boolean f, boolean g) {
        this(n, l, c, d, e, f);
    }

    /**
     * a and b return language and name, or "default" when they are null.
     */
    public String a() {
        return (language == null) ? "default" : language;
    }

    public String b() {
        return (name == null) ? "default" : name;
    }
}
