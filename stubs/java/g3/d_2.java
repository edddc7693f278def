// Stand-in for Glide's ObjectKey: a signature made from one object.
package g3;

import k2.m_2;

public class d_2 implements m_2 {
    public d_2(Object object) {
    }
}
