// Stand-in for Google Mobile Ads' ad listener wrapper (ad service): a is the listener told of failed loads.
package l5;

import j4.c_2;

public class xk2 {
    final c_2 a;

    public xk2(c_2 listener) {
        this.a = listener;
    }
}
