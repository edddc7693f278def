// Stand-in for Google Mobile Ads' VideoController (ad service): no ad has video content.
package j4;

public class u_2 {
    public static abstract class a {
        /** The video ended. */
        public void a() {
        }
    }

    /** Whether the ad has video content: never. */
    public boolean a() {
        return false;
    }

    public void b(a callback) {
    }
}
