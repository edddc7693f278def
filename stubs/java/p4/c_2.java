// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (ad service).
package p4;

public interface c_2 {
    void a(b_2 initializationStatus);
}
