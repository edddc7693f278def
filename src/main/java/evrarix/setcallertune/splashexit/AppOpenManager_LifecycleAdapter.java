package evrarix.setcallertune.splashexit;

import w0.d_2;
import w0.e_2;
import w0.i_2;
import w0.n_2;

/**
 * Forwards ON_START to AppOpenManager.onStart and ignores every other event.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(i_2 owner, e_2.a event, boolean onAny, n_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a.ON_START) {
            if (hasLogger) {
                // record the call and skip it if onStart was already delivered
                Integer calls = logger.a.get("onStart");
                int mask;
                if (calls != null) {
                    mask = calls;
                } else {
                    mask = 0;
                }
                // Bit 1 marks onStart. A stored 0 becomes 1 and the call goes through; a stored 1
                // skips it.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
        }
    }
}
