// Stand-in for Glide's RequestListener: told when an image request fails or its image is ready.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener {
    /** Returns true when it has handled the failure itself. */
    boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource);

    /** Returns true when it has handled the image itself, so it is not shown in the view. */
    boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);
}
