package base;

import android.app.Application;

/**
 * The Application that MyApplication extends.
 */
public class BaseApplication extends Application {
}
