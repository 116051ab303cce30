/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package okhttp3;

/** A call's event listener (type only). */
public class n_2 {
}
