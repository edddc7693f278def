package calronia;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * The activity base of SecondSplashActivity, with its runtime permission helper.
 */
public class SplashBaseActivity extends AppCompatActivity {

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
