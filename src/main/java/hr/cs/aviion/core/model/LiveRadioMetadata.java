/*
 * Carries now-playing details for a live radio stream: album, artist, channel and song names. It
 * can be filled through setters, Java-serialized, or sent as a Parcel, where all four strings go
 * in one fixed order.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveRadioMetadata implements Parcelable, Serializable {

	public String albumName;
	public String artistName;
	public String channelName;
	public String songName;

	/**
	 * Leaves all four names null until they are set.
	 */
	public LiveRadioMetadata() {

	}

	public String getAlbumName() {
		return albumName;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getSongName() {
		return songName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	// implementation of parcelable interface

	public static final Parcelable.Creator<LiveRadioMetadata> CREATOR = new Parcelable.Creator<LiveRadioMetadata>() {

		@Override
		public LiveRadioMetadata createFromParcel(final Parcel in) {
			return new LiveRadioMetadata(in);
		}

		@Override
		public LiveRadioMetadata[] newArray(final int size) {
			return new LiveRadioMetadata[size];
		}
	};

	/**
	 * Reads album, artist, channel and song in the order writeToParcel writes them. Parcel strings
	 * carry no names, so swapping either side would shift values into the wrong fields.
	 */
	public LiveRadioMetadata(final Parcel in) {
		this.albumName = in.readString();
		this.artistName = in.readString();
		this.channelName = in.readString();
		this.songName = in.readString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.albumName);
		dest.writeString(this.artistName);
		dest.writeString(this.channelName);
		dest.writeString(this.songName);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

}
