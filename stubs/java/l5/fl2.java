// Stand-in for Google Mobile Ads' ad size parcel (ad service): the app-open size.
package l5;

public class fl2 {
    public static fl2 h() {
        return new fl2();
    }
}
