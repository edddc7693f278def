// Stand-in for Google Mobile Ads' native-ad-loaded listener wrapper (ad service).
package l5;

import m4.k_2;

public class s5_2 {
    public s5_2(k_2.a listener) {
    }
}
