// Stand-in for Glide's ApplicationVersionSignature: the version key of each package, by package name.
package g3;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import k2.m_2;

public class b_2 {
    public static final ConcurrentMap<String, m_2> a = new ConcurrentHashMap<>();
}
