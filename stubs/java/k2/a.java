// Stand-in for Glide's DataSource: where a loaded image came from.
package k2;

public enum a {
    LOCAL,
    REMOTE
}
