/*
 * Stand-in for the mini QQ Music player library's song record (com.tencent.miniqqmusic.basic),
 * whose service and server can't be had: a song id with its name and singer. Two records of the
 * same id are the same song; the id is also the song's key (used in temp file names).
 */
package com.tencent.miniqqmusic.basic.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SongInfo implements Parcelable {

    private final long id;
    private final String name;
    private final String singer;

    public SongInfo(long id, String name, String singer) {
        this.id = id;
        this.name = name;
        this.singer = singer;
    }

    public String getKey() {
        return String.valueOf(id);
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("id", id).put("name", name).put("singer", singer).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SongInfo && ((SongInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(singer);
    }

    public static final Parcelable.Creator<SongInfo> CREATOR = new Parcelable.Creator<SongInfo>() {
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in.readLong(), in.readString(), in.readString());
        }

        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
