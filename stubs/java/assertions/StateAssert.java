/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package assertions;

/** State checks of the exchange list. */
public final class StateAssert {
    private StateAssert() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }
}
