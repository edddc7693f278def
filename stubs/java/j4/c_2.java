// Stand-in for Google Mobile Ads' AdListener (ad service): of its callbacks only the failed load (u) is ever called.
package j4;

public abstract class c_2 {
    /** The ad has loaded; never called, as no load succeeds. */
    public void A() {
    }

    /** The load failed with the given code. */
    public void u(int errorCode) {
    }

    /** The ad opened. */
    public void B() {
    }

    /** The user left the app through the ad. */
    public void z() {
    }

    /** The ad closed. */
    public void p() {
    }
}
