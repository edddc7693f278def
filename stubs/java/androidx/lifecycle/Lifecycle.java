// Stand-in for the lifecycle library's Lifecycle, with its Event enum.
package androidx.lifecycle;

public abstract class Lifecycle {

    /** Adds an observer of this lifecycle's events. */
    public abstract void addObserver(LifecycleObserver observer);

    /** Lifecycle events. */
    public enum Event {
        ON_START
    }
}
