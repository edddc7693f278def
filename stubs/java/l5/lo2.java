// Stand-in for Google Mobile Ads' built request (ad service): carries nothing the stand-in needs.
package l5;

public class lo2 {
    public lo2(oo2 builder) {
    }
}
