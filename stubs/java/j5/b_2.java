// Stand-in for Google Mobile Ads' object wrapper (ad service): wraps an object handed to the service.
package j5;

public class b_2<T> {
    private final T wrapped;

    public b_2(T wrapped) {
        this.wrapped = wrapped;
    }
}
