// Stand-in for the lifecycle library's LifecycleObserver (obfuscated as w0.h_2): marks a class that observes a lifecycle.
package w0;

public interface h_2 {
}
