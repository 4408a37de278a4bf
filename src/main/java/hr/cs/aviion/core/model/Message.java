/*
 * Represents one message with a title, content, read flag, creation time and IDs. Identity rests
 * on referenceID alone, in both equals and hashCode. The Parcel form writes the fields in a fixed
 * order that the Parcel constructor reads back, with the read flag as a byte and the date as
 * milliseconds.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class Message implements Parcelable, Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized messages readable across compatible class
	 * changes.
	 */
	public static final long serialVersionUID = -6051025447579814820L;
	public String content;
	public String id;
	public String operatorID;
	public boolean read;
	public String referenceID;
	public Date timeCreated;
	public String title;

	public Message() {

	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Message)) {
			return false;
		}
		Message m = (Message) o;
		// Two messages with the same referenceID are equal whatever their other fields hold.
		return referenceID.equals(m.referenceID);
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public boolean getMessageRead() {
		return read;
	}

	public String getOperatorID() {
		return operatorID;
	}

	public String getReferenceID() {
		return referenceID;
	}

	public Date getTimeCreated() {
		return timeCreated;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		return referenceID.hashCode();
	}

	public boolean isRead() {
		return this.read;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * Writes the same field as setRead; getMessageRead and isRead likewise both return it.
	 */
	public void setMessageRead(final boolean isRead) {
		this.read = isRead;
	}

	public void setOperatorID(final String operatorID) {
		this.operatorID = operatorID;
	}

	public void setRead(final boolean read) {
		this.read = read;
	}

	public void setReferenceID(final String referenceID) {
		this.referenceID = referenceID;
	}

	public void setTimeCreated(final Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	// implementation of parcelable interface

	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {

		@Override
		public Message createFromParcel(final Parcel in) {
			return new Message(in);
		}

		@Override
		public Message[] newArray(final int size) {
			return new Message[size];
		}
	};

	public Message(final Parcel in) {
		// The field order here must match writeToParcel: content, id, operatorID, read,
		// referenceID, timeCreated, title.
		this.content = in.readString();
		this.id = in.readString();
		this.operatorID = in.readString();
		// Any nonzero byte reads as true; writeToParcel writes 1 or 0.
		this.read = in.readByte() != 0;
		this.referenceID = in.readString();
		long date = in.readLong();
		// -1 marks a missing date; any other value becomes a Date with those milliseconds, so 0
		// gives the start of the epoch.
		this.timeCreated = date == -1 ? null : new Date(date);
		this.title = in.readString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.content);
		dest.writeString(this.id);
		dest.writeString(this.operatorID);
		dest.writeByte((byte) (this.read ? 1 : 0));
		dest.writeString(this.referenceID);
		dest.writeLong(this.timeCreated != null ? this.timeCreated.getTime() : -1);
		dest.writeString(this.title);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
