package com.telvanex.voplayer;

public  class VOAudioTrack {
    public String name = null;
    public String language = null;
    public String codec = null;
    public boolean isDefault = false;

    public VOAudioTrack(String n, String l, String c, boolean d, boolean e) {
        name = n;
        language = l;
        codec = c;
        isDefault = d;
    }

    public VOAudioTrack(String n, String l, String c, boolean d, boolean e, boolean f) {
        this(n, l, c, d, e);
    }

    public VOAudioTrack(String n, String l, String c, boolean d, boolean e, boolean f, boolean g) {
        this(n, l, c, d, e, f);
    }

    public String getName() {
        return (language == null) ? "default" : language;
    }

    public String getLanguage() {
        return (name == null) ? "default" : name;
    }
}
