// Stand-in for Glide's ObjectKey: a signature made from one object.
package g3;

import k2.m_2;

public class d_2 implements m_2 {
    private final Object object;

    public d_2(Object object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && object.equals(((d_2) other).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
