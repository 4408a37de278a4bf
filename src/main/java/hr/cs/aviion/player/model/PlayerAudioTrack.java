package hr.cs.aviion.player.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * An audio track as the player screens list it. Two tracks with the same name and language are
 * the same track (the controller drops duplicates through a set).
 */
public class PlayerAudioTrack implements Serializable {
    public int id;
    public String name;
    public String language;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerAudioTrack)) return false;
        PlayerAudioTrack that = (PlayerAudioTrack) o;
        return Objects.equals(name, that.name) && Objects.equals(language, that.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, language);
    }

    @Override
    public String toString() {
        return name + " (" + language + ")";
    }
}
