// Stand-in for Volley's Response: its listener (b_2) and error listener (a).
package f2;

public class q_2 {

    /** Gets the response body of a request that succeeded. */
    public interface b_2 {
        void a(Object response);
    }

    /** Gets the error of a request that failed. */
    public interface a {
        void a(u_2 error);
    }
}
