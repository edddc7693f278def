// Stand-in for Google Mobile Ads' app-open full-screen content holder (ad service): b is the full-screen callback.
package l5;

public class ih2 {
    public Object b;
}
