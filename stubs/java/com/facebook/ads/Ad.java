// Stand-in for Audience Network's Ad (ad service): the common type of every ad handed to a listener.
package com.facebook.ads;

public interface Ad {
}
