// Stand-in for Glide's RequestListener: told when an image request fails (b) or its image is ready (a).
package d3;

import e3.h_2;

import k2.a;

import n2.r_2;

public interface e_2 {
    /** Returns true when it has handled the failure itself. */
    boolean b(r_2 e, Object model, h_2 target, boolean isFirstResource);

    /** Returns true when it has handled the image itself, so it is not shown in the view. */
    boolean a(Object resource, Object model, h_2 target, a dataSource, boolean isFirstResource);
}
