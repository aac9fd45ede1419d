/*
 * Base entity holding two ids: apiId, which Gson maps to the JSON "id" key, and a separate local
 * id. equals, hashCode and parceling all use both values.
 */
package com.pelnenix.android.teamcalendar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class APIObject implements Parcelable {
    @Expose
    @SerializedName("id")
    private long apiId;
    @SerializedName("api_object_ignore_for_api_id")
    private long id;

    public APIObject(long id, long apiId) {
        this.id = id;
        this.apiId = apiId;
    }

    public APIObject() {
    }

    public long getId() {
        return id;
    }

    public long getApiId() {
        return apiId;
    }

    @Override
    public String toString() {
        return "APIObject{" +
                "id=" + id +
                ", apiId=" + apiId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof rather than getClass lets subclass instances compare by the same two
        // ids.
        if (!(o instanceof APIObject)) return false;

        APIObject apiObject = (APIObject) o;

        if (id != apiObject.id) return false;
        return apiId == apiObject.apiId;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its high and low halves; for id 1 and apiId 2
        // the result is 31 * 1 + 2 = 33.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (apiId ^ (apiId >>> 32));
        return result;
    }

    // ============ Parcelable implementation ============
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then apiId, must match the reads in the Parcel constructor below.
        dest.writeLong(this.id);
        dest.writeLong(this.apiId);
    }

    protected APIObject(Parcel in) {
        this.id = in.readLong();
        this.apiId = in.readLong();
    }

    public static final Parcelable.Creator<APIObject> CREATOR = new Parcelable.Creator<APIObject>() {
        @Override
        public APIObject createFromParcel(Parcel source) {
            return new APIObject(source);
        }

        @Override
        public APIObject[] newArray(int size) {
            return new APIObject[size];
        }
    };
}
