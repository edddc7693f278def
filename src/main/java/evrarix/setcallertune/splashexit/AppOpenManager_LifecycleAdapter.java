/*
 * Delivers process lifecycle events to AppOpenManager: only ON_START is forwarded, to onStart, and
 * the ON_ANY pass and all other events are ignored. When a MethodCallsLogger is given, bit 1 of
 * the value stored under "onStart" marks a delivery already made, so onStart runs at most once per
 * logger.
 */
package evrarix.setcallertune.splashexit;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The manager has no ON_ANY handler, so that pass ends here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // record the call and skip it if onStart was already delivered
                Integer calls = logger.mCalledMethods.get("onStart");
                int mask;
                if (calls != null) {
                    mask = calls;
                } else {
                    mask = 0;
                }
                // Example: no entry gives mask 0, so the call goes ahead and 1 is stored; a second
                // ON_START with the same logger finds 1 and returns.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.mCalledMethods.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
        }
    }
}
