// Stand-in for Google Mobile Ads' load callback (ad service): it only ever hears of a failed load.
package common;

public abstract class TypedBase<T> {
    /** The load failed with the given code; called on the main looper. */
    public void onLoadFailed(int errorCode) {
    }
}
