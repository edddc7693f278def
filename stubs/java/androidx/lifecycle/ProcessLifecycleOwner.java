// Stand-in for the lifecycle library's ProcessLifecycleOwner: the app's lifecycle, ON_START when its first activity starts (again once all have stopped).
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final Lifecycle lifecycle = new Registry();

    private final List<GeneratedAdapter> adapters = new ArrayList<>();
    private Application watched;
    private int startedActivities;

    private ProcessLifecycleOwner() {
    }

    /** The one process lifecycle owner. */
    public static ProcessLifecycleOwner get() {
        return INSTANCE;
    }

    /** Its lifecycle. */
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void dispatch(Lifecycle.Event event) {
        for (GeneratedAdapter adapter : new ArrayList<>(adapters)) {
            adapter.callMethods(this, event, false, new MethodCallsLogger());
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
    private static GeneratedAdapter adapterOf(LifecycleObserver observer) {
        Class<?> observerClass = observer.getClass();
        // An observer without a generated adapter class makes this throw, while the real library
        // falls back to calling its annotated methods by reflection.
        String name = observerClass.getName() + "_LifecycleAdapter";
        try {
            Class<?> adapterClass = Class.forName(name, true, observerClass.getClassLoader());
            for (Constructor<?> constructor : adapterClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(observer)) {
                    return (GeneratedAdapter) constructor.newInstance(observer);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + name, e);
        }
        throw new IllegalArgumentException(name + " has no constructor taking " + observerClass.getName());
    }

    private class Registry extends Lifecycle {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Activity counting begins only with the first observer, so activities already started
            // by then are never counted and get no ON_START replay; the real owner counts from app
            // start.
            watchActivities();
            GeneratedAdapter adapter = adapterOf(observer);
            adapters.add(adapter);
            if (startedActivities > 0) {
                adapter.callMethods(ProcessLifecycleOwner.this, Lifecycle.Event.ON_START, false, new MethodCallsLogger());
            }
        }
    }

    /**
     * Only ON_START is ever sent here; the real owner also sends ON_CREATE, ON_RESUME, ON_PAUSE
     * and, after a short delay, ON_STOP.
     */
    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                dispatch(Lifecycle.Event.ON_START);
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
