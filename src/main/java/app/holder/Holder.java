package app.holder;

import common.TypedBase;

public abstract class Holder {
    /**
     * Declares no members of its own; everything comes from TypedBase parameterized on Holder.
     */
    public static class Subscriber extends TypedBase<Holder> {
    }
}
