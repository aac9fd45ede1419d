/*
 * Parcelable holder of three resource ids for one onboarding slide: an image, a label and an
 * animation.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds resources for onboarding slides.
 */
public class OnboardingItem implements Parcelable {

    private int mImageRes;
    private int mLabelRes;
    private int mAnimationRes;

    public OnboardingItem(int imageRes, int labelRes, int animationRes) {
        mImageRes = imageRes;
        mLabelRes = labelRes;
        mAnimationRes = animationRes;
    }

    public int getImageRes() {
        return mImageRes;
    }

    public int getLabelRes() {
        return mLabelRes;
    }

    public int getAnimationRes() {
        return mAnimationRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ids in a fixed order. The Parcel constructor reads them back in the same
        // order, so both methods must change together.
        dest.writeInt(this.mImageRes);
        dest.writeInt(this.mLabelRes);
        dest.writeInt(this.mAnimationRes);
    }

    protected OnboardingItem(Parcel in) {
        this.mImageRes = in.readInt();
        this.mLabelRes = in.readInt();
        this.mAnimationRes = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<OnboardingItem> CREATOR = new Creator<OnboardingItem>() {
        @Override
        public OnboardingItem createFromParcel(Parcel source) {
            return new OnboardingItem(source);
        }

        @Override
        public OnboardingItem[] newArray(int size) {
            return new OnboardingItem[size];
        }
    };
}
