/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package connection;

/** One connection and the counters the exchange keeps on it. */
public class RealConnection {
    public final ConnectionPool pool;
    public final Object route;
    public Object http2Connection;
    public boolean noNewExchanges;
    public int refusedStreamCount;
    public int routeFailureCount;
    public int successCount;

    public RealConnection(ConnectionPool pool, Object route) {
        this.pool = pool;
        this.route = route;
    }
}
