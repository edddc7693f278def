// Stand-in for Glide's AndroidResourceSignature: a signature of the night-mode bits and the app version key.
package g3;

import android.content.res.Configuration;

import k2.m_2;

public class a implements m_2 {
    /** The configuration bits this signature keeps. */
    public static final int d = Configuration.UI_MODE_NIGHT_MASK;

    private final int nightMode;
    private final m_2 applicationVersion;

    public a(int nightMode, m_2 applicationVersion) {
        this.nightMode = nightMode;
        this.applicationVersion = applicationVersion;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a && nightMode == ((a) other).nightMode
                && applicationVersion.equals(((a) other).applicationVersion);
    }

    @Override
    public int hashCode() {
        return 31 * applicationVersion.hashCode() + nightMode;
    }
}
