// Stand-in for the exception of an obfuscated struct-packing library (package d), which no
// registry serves: a class or buffer that c_2 cannot pack or unpack.
package d;

public class h extends Exception {

    public h(String message) {
        super(message);
    }

    public h(String message, Throwable cause) {
        super(message, cause);
    }
}
