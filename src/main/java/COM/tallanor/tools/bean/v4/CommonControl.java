package com.tallanor.tools.bean.v4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A control command of the V4 server: what to control ("Temperature", "Light", ...) and its
 * parameters as "name=value" texts.
 */
public class CommonControl implements Parcelable {
    private String name;
    private List<String> parameters;

    public CommonControl() {
    }

    protected CommonControl(Parcel in) {
        name = in.readString();
        parameters = in.createStringArrayList();
    }

    public static final Creator<CommonControl> CREATOR = new Creator<CommonControl>() {
        @Override
        public CommonControl createFromParcel(Parcel in) {
            return new CommonControl(in);
        }

        @Override
        public CommonControl[] newArray(int size) {
            return new CommonControl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(parameters);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getParameters() {
        return parameters;
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }
}
