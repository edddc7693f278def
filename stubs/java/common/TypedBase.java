// Stand-in for Google Mobile Ads' load callback (ad service): the stand-in only ever reports a failed load.
package common;

public abstract class TypedBase<T> {
    /** The ad loaded; the ad stand-in never calls it. */
    public void onLoaded(T ad) {
    }

    /** The load failed with the given code; called on the main looper. */
    public void onLoadFailed(int errorCode) {
    }
}
