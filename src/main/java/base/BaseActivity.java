package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of the app's screens: an AppCompatActivity with nothing more.
 */
public class BaseActivity extends AppCompatActivity {
}
