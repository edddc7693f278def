// Hands each hidden string on, undecoded, to the stand-in server: serverAddress() + hidden + "/".
package app.crypto;

public class Crypto {

    public static String decrypt(String hidden) {
        return serverAddress() + hidden + "/";
    }

    public static String serverAddress() {
        return System.getProperty("standin.server", "http://localhost:8080/");
    }
}
