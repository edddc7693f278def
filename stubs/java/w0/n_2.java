// Stand-in for the lifecycle library's MethodCallsLogger (obfuscated as w0.n_2): which observer methods one event dispatch has called.
package w0;

import java.util.HashMap;
import java.util.Map;

public class n_2 {
    /** Method name -> bit mask of the call kinds already made in this dispatch. */
    public final Map<String, Integer> a = new HashMap<>();
}
