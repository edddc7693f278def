// Stand-in for the lifecycle library's Lifecycle (obfuscated as w0.e_2), with its Event enum (a).
package w0;

public abstract class e_2 {

    /** Adds an observer of this lifecycle's events. */
    public abstract void a(h_2 observer);

    /** Lifecycle events. */
    public enum a {
        ON_START
    }
}
