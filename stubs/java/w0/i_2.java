// Stand-in for the lifecycle library's LifecycleOwner (obfuscated as w0.i_2): what has a lifecycle.
package w0;

public interface i_2 {
}
