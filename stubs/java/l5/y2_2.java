// Stand-in for Google Mobile Ads' native ad options parcel (ad service).
package l5;

import m4.d_2;

public class y2_2 {
    public y2_2(d_2 options) {
    }
}
