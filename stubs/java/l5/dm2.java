// Stand-in for Google Mobile Ads' client registry (ad service): holds the one client factory.
package l5;

public class dm2 {
    public static final dm2 j = new dm2();

    public final ql2 b = new ql2();
}
