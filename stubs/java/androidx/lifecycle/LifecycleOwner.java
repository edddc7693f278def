// Stand-in for the lifecycle library's LifecycleOwner: what has a lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
}
