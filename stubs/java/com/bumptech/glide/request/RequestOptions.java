// Stand-in for Glide's RequestOptions: placeholder and the drawable class to decode to.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;

public class RequestOptions {
    private int placeholder;
    private Class<? extends Drawable> decodeClass;

    /** Shows the given resource while the image loads. */
    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /** Takes the key that tells versions of the same image apart; this stand-in has no cache for it to key. */
    public RequestOptions signature(Key signature) {
        return this;
    }

    /** Ends a chain of options; they are used as they are. */
    public RequestOptions autoClone() {
        return this;
    }

    public RequestOptions decodeAs(Class<? extends Drawable> decodeClass) {
        this.decodeClass = decodeClass;
        return this;
    }

    /** Takes over the options that the other sets. */
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholder != 0) {
            placeholder = other.placeholder;
        }
        if (other.decodeClass != null) {
            decodeClass = other.decodeClass;
        }
        return this;
    }

    public int getPlaceholderId() {
        return placeholder;
    }

    public Class<? extends Drawable> decodeClass() {
        return decodeClass;
    }
}
