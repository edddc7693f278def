// Stand-in for Google Mobile Ads' object wrapper (ad service): wraps an object handed to the service; with no service, nothing reads it.
package j5;

public class b_2<T> {
    public b_2(T wrapped) {
    }
}
