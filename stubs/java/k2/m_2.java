// Stand-in for Glide's Key: a value that tells versions of an image apart.
package k2;

public interface m_2 {
}
