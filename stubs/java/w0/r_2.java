// Stand-in for the lifecycle library's ProcessLifecycleOwner (obfuscated as w0.r_2): the app's lifecycle, ON_START when its first activity starts (again once all have stopped).
package w0;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class r_2 implements i_2 {
    /** The one process lifecycle owner. */
    public static final r_2 j = new r_2();

    /** Its lifecycle: {@code g.a(observer)} adds an observer. */
    public final e_2 g = new Registry();

    private final List<d_2> adapters = new ArrayList<>();
    private Application watched;
    private int startedActivities;

    private r_2() {
    }

    private void dispatch(e_2.a event) {
        for (d_2 adapter : new ArrayList<>(adapters)) {
            adapter.a(this, event, false, new n_2());
        }
    }

    /** Watches the activity starts and stops of the running Application (a new Application starts afresh). */
    private void watchActivities() {
        Application app = currentApplication();
        if (app == null || app == watched) {
            return;
        }
        watched = app;
        adapters.clear();
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(new ActivityCounter());
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running Application", e);
        }
    }

    /** The observer's generated adapter {@code <ObserverClass>_LifecycleAdapter}, made with the observer. */
    private static d_2 adapterOf(h_2 observer) {
        Class<?> observerClass = observer.getClass();
        String name = observerClass.getName() + "_LifecycleAdapter";
        try {
            Class<?> adapterClass = Class.forName(name, true, observerClass.getClassLoader());
            for (Constructor<?> constructor : adapterClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(observer)) {
                    return (d_2) constructor.newInstance(observer);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + name, e);
        }
        throw new IllegalArgumentException(name + " has no constructor taking " + observerClass.getName());
    }

    private class Registry extends e_2 {
        @Override
        public void a(h_2 observer) {
            watchActivities();
            d_2 adapter = adapterOf(observer);
            adapters.add(adapter);
            if (startedActivities > 0) {
                adapter.a(r_2.this, e_2.a.ON_START, false, new n_2());
            }
        }
    }

    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                dispatch(e_2.a.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
