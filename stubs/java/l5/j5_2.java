// Stand-in for Google Mobile Ads' native ad implementation (ad service): never made, as no load succeeds.
package l5;

import java.util.List;

import m4.k_2;

public abstract class j5_2 extends k_2 {
    /** The images. */
    public List<i5_2> b;
    /** The icon. */
    public i5_2 c;
}
