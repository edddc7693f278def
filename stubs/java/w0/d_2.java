// Stand-in for the lifecycle library's GeneratedAdapter (obfuscated as w0.d_2): the generated class that calls an observer's annotated methods.
package w0;

public interface d_2 {
    void a(i_2 owner, e_2.a event, boolean onAny, n_2 logger);
}
