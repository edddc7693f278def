package base;

import g.h_2;

/**
 * The activity base of the app's screens: an h_2 with nothing more.
 */
public class BaseActivity extends h_2 {
}
