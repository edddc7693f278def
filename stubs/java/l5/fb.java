// Stand-in for Google Mobile Ads' mediation adapter creator (ad service): no adapters exist.
package l5;

public class fb {
}
