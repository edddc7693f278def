// Stand-in for Volley's VolleyError: the failure of a request, with its message.
package f2;

public class u_2 extends Exception {

    public u_2(String message) {
        super(message);
    }

    public u_2(Throwable cause) {
        super(cause.toString(), cause);
    }
}
