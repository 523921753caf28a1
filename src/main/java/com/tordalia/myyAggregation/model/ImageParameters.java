/*
 * Parcelable holder of six camera layout values. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order; if the order differs, values land in the wrong fields
 * when restored.
 */
package com.tordalia.myyAggregation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Camera screen state kept across a restart: orientation, rotation and the cover sizes.
 */
public class ImageParameters implements Parcelable {
    public boolean mIsPortrait;
    public int RoateDegress;
    public int mDisplayOrientation;
    public int mLayoutOrientation;
    public int mCoverHeight;
    public int mCoverWidth;

    public ImageParameters() {
    }

    private ImageParameters(Parcel in) {
        // The boolean travels as one byte: 1 reads as true and any other value as false.
        mIsPortrait = in.readByte() == 1;
        RoateDegress = in.readInt();
        mDisplayOrientation = in.readInt();
        mLayoutOrientation = in.readInt();
        mCoverHeight = in.readInt();
        mCoverWidth = in.readInt();
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsPortrait ? 1 : 0));
        dest.writeInt(RoateDegress);
        dest.writeInt(mDisplayOrientation);
        dest.writeInt(mLayoutOrientation);
        dest.writeInt(mCoverHeight);
        dest.writeInt(mCoverWidth);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel; newArray
     * only allocates.
     */
    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
