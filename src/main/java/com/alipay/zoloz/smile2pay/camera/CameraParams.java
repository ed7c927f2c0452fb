/*
 * Holds camera frame settings (width, height, frame format, rotation, mirror flag) and a file
 * descriptor, and carries them across a Parcel. writeToParcel and readFromParcel use the same
 * fixed order: four ints, one byte for the mirror flag, then the descriptor. CREATOR rebuilds
 * instances through the protected constructor.
 */
package com.alipay.zoloz.smile2pay.camera;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class CameraParams implements Parcelable {


    /**
     * 宽度
     */
    private int width;

    /**
     * 高度
     */
    private int height;

    /**
     * 帧格式
     */
    private int frameFormat;

    private int rotate;

    /**
     * 是否镜像
     */
    private boolean mirror;

    ParcelFileDescriptor parcelFileDescriptor;

    public CameraParams() {
    }

    protected CameraParams(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Changing one method
     * without the other shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        width = source.readInt();
        height = source.readInt();
        frameFormat = source.readInt();
        rotate = source.readInt();
        // The flag arrives as one byte, so any nonzero value reads as true.
        mirror = source.readByte() != 0;
        parcelFileDescriptor = source.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    public static final Parcelable.Creator<CameraParams> CREATOR = new Parcelable.Creator<CameraParams>() {
        public CameraParams createFromParcel(Parcel source) {
            return new CameraParams(source);
        }

        public CameraParams[] newArray(int size) {
            return new CameraParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraParams{" +
                "width=" + width +
                ", height=" + height +
                ", frameFormat=" + frameFormat +
                ", rotate=" + rotate +
                ", isMirror=" + mirror +
                ", parcelFileDescriptor=" + parcelFileDescriptor +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(frameFormat);
        dest.writeInt(rotate);
        dest.writeByte((byte) (mirror ? 1 : 0));
        // The caller's flags are passed on unchanged to the descriptor's own write.
        dest.writeParcelable(parcelFileDescriptor, flags);
    }

}
