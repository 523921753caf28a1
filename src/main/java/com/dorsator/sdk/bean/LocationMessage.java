/*
 * Parcelable place record, so places can travel in Intent bundles as HUDSDK does with start and
 * end. writeToParcel and the private Parcel constructor must handle the fields in exactly the same
 * order.
 */
package com.dorsator.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/** a place: coordinates, name, address and city */
public class LocationMessage implements Parcelable {
    private LatLng latLng;
    private String name, addressDesc, city, cityCode;

    public LocationMessage() {
    }

    private LocationMessage(Parcel in) {
        // A leading 1 means two doubles follow; a 0 leaves latLng null.
        if (in.readInt() == 1) latLng = new LatLng(in.readDouble(), in.readDouble());
        name = in.readString();
        addressDesc = in.readString();
        city = in.readString();
        cityCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence flag is needed because a null latLng cannot be written: null writes 0 and
        // then the four strings, while non-null writes 1, latitude, longitude, then the strings.
        dest.writeInt(latLng == null ? 0 : 1);
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
        dest.writeString(name);
        dest.writeString(addressDesc);
        dest.writeString(city);
        dest.writeString(cityCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     */
    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        public LocationMessage createFromParcel(Parcel in) {
            return new LocationMessage(in);
        }

        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
