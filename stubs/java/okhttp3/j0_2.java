/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package okhttp3;

/** A response being built; m is the exchange it came from. */
public class j0_2 {
    public Object m;
}
