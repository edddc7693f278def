// Stand-in for Google Mobile Ads' app-open orientation parcel (ad service).
package l5;

public class pl2 {
    public pl2(int orientation) {
    }
}
