package calronia;

import android.content.pm.PackageManager;

import g.h_2;

import java.util.List;

/**
 * The activity base of SecondSplashActivity, with its runtime permission helper.
 */
public class SplashBaseActivity extends h_2 {

    /**
     * Adds permission to the list when it is not granted yet. Returns true when it was granted
     * already or its rationale may be shown.
     */
    public boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }
}
