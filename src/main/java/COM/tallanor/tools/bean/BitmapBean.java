/*
 * Pairs a name with a Bitmap so the two can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must stay in step: the name string goes first and the bitmap's own
 * parcel data follows, and they are read back in that same order.
 */
package com.tallanor.tools.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BitmapBean implements Parcelable {
    
    private String name;
    
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getDw() {
        return bitmap;
    }

    public void setDw(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The bitmap must be set before parceling, because its writeToParcel is called on the
        // field directly.
        bitmap.writeToParcel(dest, 0);
    }

    public static final Parcelable.Creator<BitmapBean> CREATOR = new Parcelable.Creator<BitmapBean>() {
        @Override
        public BitmapBean createFromParcel(Parcel source) {
            BitmapBean app = new BitmapBean();
            app.name = source.readString();
            app.bitmap = Bitmap.CREATOR.createFromParcel(source);
            return app;
        }

        @Override
        public BitmapBean[] newArray(int size) {
            return new BitmapBean[size];
        }
    };
}
