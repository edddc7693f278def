// Stand-in for Glide's AndroidResourceSignature: a signature of the night-mode bits and the app version key.
package g3;

import android.content.res.Configuration;

import k2.m_2;

public class a implements m_2 {
    /** The configuration bits this signature is made of. */
    public static final int d = Configuration.UI_MODE_NIGHT_MASK;

    public a(int nightMode, m_2 applicationVersion) {
    }
}
