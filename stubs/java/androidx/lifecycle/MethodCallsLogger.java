// Stand-in for the lifecycle library's MethodCallsLogger: which observer methods one event dispatch has called.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MethodCallsLogger {
    /** Method name -> bit mask of the call kinds already made in this dispatch. */
    public final Map<String, Integer> mCalledMethods = new HashMap<>();
}
