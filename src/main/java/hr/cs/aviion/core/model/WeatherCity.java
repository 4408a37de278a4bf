/*
 * Holds one city's weather readout as strings and parcels it for Android components; equality,
 * hashing and toString all rely on cityName.
 */
package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WeatherCity implements Serializable, Parcelable {

	public String cityName;
	public String temperature;
	public String weather;
	public String weatherKey;
	public String image;

	public WeatherCity() {

	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWeatherKey() {
		return weatherKey;
	}

	public void setWeatherKey(String weatherKey) {
		this.weatherKey = weatherKey;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Cities are equal by cityName alone, so two readings for the same city with different
	 * temperatures still match. cityName must be non-null, because both equals and hashCode
	 * dereference it.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof WeatherCity)) return false;

		WeatherCity that = (WeatherCity) o;

		return cityName.equals(that.cityName);

	}

	@Override
	public int hashCode() {
		return cityName.hashCode();
	}

	@Override
	public String toString() {
		// For example, cityName "Split" and temperature "24" give "Split - 24"; a null part prints
		// as "null".
		return cityName + " - " + temperature;
	}

	/**
	 * Reads the five strings in the order writeToParcel writes them: city, temperature, weather,
	 * key, image.
	 */
	public WeatherCity(Parcel parcel) {
		this.cityName = parcel.readString();
		this.temperature = parcel.readString();
		this.weather = parcel.readString();
		this.weatherKey = parcel.readString();
		this.image = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to this order must be made in the Parcel constructor too.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.cityName);
		parcel.writeString(this.temperature);
		parcel.writeString(this.weather);
		parcel.writeString(this.weatherKey);
		parcel.writeString(this.image);
	}

	public static final Parcelable.Creator<WeatherCity> CREATOR = new Parcelable.Creator<WeatherCity>() {

		@Override
		public WeatherCity createFromParcel(Parcel parcel) {
			return new WeatherCity(parcel);
		}

		@Override
		public WeatherCity[] newArray(int size) {
			return new WeatherCity[size];
		}
	};

}
