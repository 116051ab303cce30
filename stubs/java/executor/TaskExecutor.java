/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package executor;

/** Runs queued tasks; the exchange list's owner in its task role. */
public class TaskExecutor {
}
