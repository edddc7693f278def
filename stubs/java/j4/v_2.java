// Stand-in for Google Mobile Ads' VideoOptions (ad service): options of a native ad's video.
package j4;

public class v_2 {
    public static class a {
    }

    public v_2(a builder, Object unused) {
    }
}
