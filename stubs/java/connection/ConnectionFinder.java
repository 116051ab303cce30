/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package connection;

/** Finds connections for a call; counts the failures reported to it. */
public class ConnectionFinder {
    public int failures;

    public void trackFailure() {
        failures++;
    }
}
