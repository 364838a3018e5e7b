/*
 * Parcelable state of a countdown timer, holding remaining time, total duration, a last-used
 * timestamp and paused, dismissed and running flags. SunProtectionTimer reads current to size its
 * countdown and writes current back on each tick, so this object carries progress across Intents.
 * Setting running or paused always clears dismissed, and resetTimer restores current from
 * duration.
 */
package de.dorleto.care.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TimerWrapper implements Parcelable {

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<TimerWrapper> CREATOR = new Creator<TimerWrapper>() {

        @Override
        public TimerWrapper createFromParcel(Parcel source) {
            return new TimerWrapper(source);
        }

        @Override
        public TimerWrapper[] newArray(int size) {
            return new TimerWrapper[size];
        }
    };

    private long mCurrent;
    private long mDuration;
    private boolean mIsPaused = false;
    private boolean mIsDismissed = false;
    private boolean mIsRunning = false;
    private long mLastUsedMillis;

    /**
     * All fields start at zero or false until set.
     */
    public TimerWrapper() {
        // Creates an empty timer without reading from a Parcel
    }

    public TimerWrapper(Parcel in) {
        readFromParcel(in);
    }

    public long getCurrent() {
        return mCurrent;
    }

    public void setCurrent(long mCurrent) {
        this.mCurrent = mCurrent;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void isDismissed(boolean isDismissed) {
        mIsDismissed = isDismissed;
    }

    public boolean isDismissed() {
        return mIsDismissed;
    }

    /**
     * Any change to the running state, true or false, also clears dismissed, so a timer that is
     * started or stopped is no longer dismissed.
     */
    public void isRunning(boolean isRunning) {
        mIsRunning = isRunning;
        isDismissed(false);
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * As with isRunning, any change to the paused state also clears dismissed.
     */
    public void isPaused(boolean isPaused) {
        mIsPaused = isPaused;
        isDismissed(false);
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Restores remaining time to the full duration and clears all three flags, so a 60000 ms timer
     * at 12000 goes back to 60000; lastUsedMillis is kept.
     */
    public void resetTimer() {
        mCurrent = mDuration;

        mIsPaused = false;
        mIsRunning = false;
        mIsDismissed = false;
    }

    public long getLastUsedMillis() {
        return mLastUsedMillis;
    }

    public void setLastUsedMillis(long mLastUsedMillis) {
        this.mLastUsedMillis = mLastUsedMillis;
    }

    /**
     * Reads must follow exactly the order writeToParcel uses: three longs, then paused, dismissed
     * and running.
     */
    private void readFromParcel(Parcel in) {
        mCurrent = in.readLong();
        mDuration = in.readLong();
        mLastUsedMillis = in.readLong();
        // Flags travel as the strings "true" or "false"; any other string parses to false.
        mIsPaused = Boolean.parseBoolean(in.readString());
        mIsDismissed = Boolean.parseBoolean(in.readString());
        mIsRunning = Boolean.parseBoolean(in.readString());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout, and readFromParcel must mirror it field
        // for field.
        dest.writeLong(mCurrent);
        dest.writeLong(mDuration);
        dest.writeLong(mLastUsedMillis);
        dest.writeString(Boolean.toString(mIsPaused));
        dest.writeString(Boolean.toString(mIsDismissed));
        dest.writeString(Boolean.toString(mIsRunning));
    }
}
