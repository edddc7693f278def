// Stand-in for Google Mobile Ads' app-open ad (ad service): never made, as no load succeeds.
package l5;

import app.holder.Holder;

public class hh2 extends Holder {
    public vm2 a;
    public ih2 b;
}
