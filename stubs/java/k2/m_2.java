// Stand-in for Glide's Key: a value that tells versions of an image apart (equal keys, same version).
package k2;

public interface m_2 {
}
