package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the ImagePicker library's settings (not on Maven Central), with the field names
 * its callers use: colours c..i, camera-only j, multiple k, folder mode l, number indicator m,
 * camera button n, most pictures o, titles p..r, save folder t, folder name u, done button v,
 * selected pictures w, request code x.
 */
public class Config implements Parcelable {
    public static String y = "Camera";

    public String c, d, e, f, g, h, i;
    public boolean j, k, l, m, n;
    public int o;
    public String p, q, r, t, u;
    public boolean v;
    public ArrayList<Image> w = new ArrayList<>();
    public int x;

    public Config() {
    }

    protected Config(Parcel in) {
        c = in.readString();
        d = in.readString();
        e = in.readString();
        f = in.readString();
        g = in.readString();
        h = in.readString();
        i = in.readString();
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        j = flags[0];
        k = flags[1];
        l = flags[2];
        m = flags[3];
        n = flags[4];
        v = flags[5];
        o = in.readInt();
        p = in.readString();
        q = in.readString();
        r = in.readString();
        t = in.readString();
        u = in.readString();
        w = in.createTypedArrayList(Image.CREATOR);
        x = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (String s : new String[]{c, d, e, f, g, h, i}) {
            dest.writeString(s);
        }
        dest.writeBooleanArray(new boolean[]{j, k, l, m, n, v});
        dest.writeInt(o);
        for (String s : new String[]{p, q, r, t, u}) {
            dest.writeString(s);
        }
        dest.writeTypedList(w);
        dest.writeInt(x);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
