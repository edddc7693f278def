package app.holder;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class Holder {
    /**
     * Declares no members of its own; everything comes from AdLoadCallback parameterized on Holder.
     */
    public static class Subscriber extends AdLoadCallback<Holder> {
    }
}
