// Stand-in for Google Mobile Ads' request builder (ad service): d holds the test device ids.
package l5;

import java.util.HashSet;

public class oo2 {
    public final HashSet<String> d = new HashSet<>();
}
