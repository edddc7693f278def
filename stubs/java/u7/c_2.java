// Stand-in for jsoup's HttpConnection (+ its Request c_3 and base b_2): hands on to the served org.jsoup;
// a URL of the app store goes to the store page's stand-in named by the system property "standin.store".
package u7;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class c_2 {
    private static final String STORE = "https://play.google.com/";

    /** The request: its timeout and headers. */
    public c_3 a_4 = new c_3();
    private final Connection connection;

    public c_2(String url) {
        String store = System.getProperty("standin.store");
        if (store != null && url.startsWith(STORE)) {
            url = store + url.substring(STORE.length());
        }
        connection = Jsoup.connect(url);
    }

    /** Sends the GET request and parses the page. */
    public Document b() throws IOException {
        return new Document(connection.timeout(a_4.e).headers(a_4.headers).get());
    }

    /** The headers of a request. */
    public static class b_2 {
        final Map<String, String> headers = new LinkedHashMap<>();

        /** Sets a header. */
        public b_2 f(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A request: the headers and the timeout in milliseconds (0 waits without end). */
    public static class c_3 extends b_2 {
        public int e;
    }

    /** A parsed page. */
    public static class Document {
        private final org.jsoup.nodes.Document document;

        Document(org.jsoup.nodes.Document document) {
            this.document = document;
        }

        /** The elements that match the CSS query. */
        public List<Element> N(String cssQuery) {
            List<Element> found = new ArrayList<>();
            for (org.jsoup.nodes.Element element : document.select(cssQuery)) {
                found.add(new Element(element));
            }
            return found;
        }
    }

    /** An element of a page. */
    public static class Element {
        private final org.jsoup.nodes.Element element;

        Element(org.jsoup.nodes.Element element) {
            this.element = element;
        }

        /** The element's own text, without that of its children. */
        public String K() {
            return element.ownText();
        }
    }
}
