// Stand-in for the lifecycle library's GeneratedAdapter: the generated class that calls an observer's annotated methods.
package androidx.lifecycle;

public interface GeneratedAdapter {
    void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger);
}
