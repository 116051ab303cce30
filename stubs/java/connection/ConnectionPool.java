/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package connection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The pool the connections live in; keeps the routes that failed to connect. */
public class ConnectionPool {
    public final List<Object> failedRoutes = new ArrayList<>();

    public void connectFailed(Object route, IOException failure) {
        failedRoutes.add(route);
    }
}
