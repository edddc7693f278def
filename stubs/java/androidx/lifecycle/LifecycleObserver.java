// Stand-in for the lifecycle library's LifecycleObserver: marks a class that observes a lifecycle.
package androidx.lifecycle;

public interface LifecycleObserver {
}
