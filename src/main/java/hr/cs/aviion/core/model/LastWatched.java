/*
 * Records where a viewer stopped in a series: the season number and the reference IDs of the
 * season and episode. It passes through Parcels or Java serialization. writeToParcel and the
 * Parcel constructor use the same order (season number, season ID, episode ID) and must change
 * together.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LastWatched implements Serializable, Parcelable {

	/**
	 * Defaults to 0, and the two-argument constructor leaves it unchanged; only the setter or a
	 * Parcel sets another number.
	 */
	public int lastWatchedSeasonNumber = 0;
	public String lastWatchedSeasonReferenceId;
	public String lastWatchedEpisodeReferenceId;

	public LastWatched() {

	}

	/**
	 * Suits callers that do not know the season number, which then stays at its default.
	 */
	public LastWatched(String lastWatchedSeasonReferenceId, String lastWatchedEpisodeReferenceId) {
		super();
		this.lastWatchedSeasonReferenceId = lastWatchedSeasonReferenceId;
		this.lastWatchedEpisodeReferenceId = lastWatchedEpisodeReferenceId;
	}

	public String getLastWatchedEpisodeReferenceId() {
		return lastWatchedEpisodeReferenceId;
	}

	public int getLastWatchedSeasonNumber() {
		return lastWatchedSeasonNumber;
	}

	public String getLastWatchedSeasonReferenceId() {
		return lastWatchedSeasonReferenceId;
	}

	public void setLastWatchedEpisodeReferenceId(String lastWatchedEpisodeReferenceId) {
		this.lastWatchedEpisodeReferenceId = lastWatchedEpisodeReferenceId;
	}

	public void setLastWatchedSeasonNumber(int lastWatchedSeasonNumber) {
		this.lastWatchedSeasonNumber = lastWatchedSeasonNumber;
	}

	public void setLastWatchedSeasonReferenceId(String lastWatchedSeasonReferenceId) {
		this.lastWatchedSeasonReferenceId = lastWatchedSeasonReferenceId;
	}

	// implementation of parcelable interface

	public static final Parcelable.Creator<LastWatched> CREATOR = new Parcelable.Creator<LastWatched>() {

		@Override
		public LastWatched createFromParcel(final Parcel in) {
			return new LastWatched(in);
		}

		@Override
		public LastWatched[] newArray(final int size) {
			return new LastWatched[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; readString returns null for
	 * a null string written on the other side.
	 */
	public LastWatched(final Parcel in) {
		this.lastWatchedSeasonNumber = in.readInt();
		this.lastWatchedSeasonReferenceId = in.readString();
		this.lastWatchedEpisodeReferenceId = in.readString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.lastWatchedSeasonNumber);
		dest.writeString(this.lastWatchedSeasonReferenceId);
		dest.writeString(this.lastWatchedEpisodeReferenceId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
