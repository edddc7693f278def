// Stand-in for Google Mobile Ads' InitializationStatus (ad service).
package p4;

public interface b_2 {
}
