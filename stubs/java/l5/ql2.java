// Stand-in for Google Mobile Ads' client factory (ad service): there is no remote service to reach.
package l5;

public class ql2 {
}
