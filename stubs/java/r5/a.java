// Stand-in for jsoup's entry and validation helpers (connect, isTrue, notNull): hands on to the served org.jsoup.
package r5;

import org.jsoup.helper.Validate;

import u7.c_2;

public class a {

    /** A connection to the given URL (Jsoup.connect). */
    public static c_2 c(String url) {
        return new c_2(url);
    }

    /** Throws IllegalArgumentException with the message when the value is false. */
    public static void x(boolean value, String message) {
        Validate.isTrue(value, message);
    }

    /** Throws IllegalArgumentException with the message when the object is null. */
    public static void J(Object object, String message) {
        Validate.notNull(object, message);
    }
}
