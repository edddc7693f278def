// Stand-in for Google Mobile Ads' AdRequest (ad service): a request carries nothing the stand-in needs.
package j4;

public class f_2 {
    public static class a {
    }

    public f_2(a builder) {
    }
}
