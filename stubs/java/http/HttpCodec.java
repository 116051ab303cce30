/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package http;

import connection.RealConnection;

import java.io.IOException;

/** Encodes requests and decodes responses on one connection. */
public interface HttpCodec {
    RealConnection connection();

    okhttp3.j0_2 readResponseHeaders(boolean expectContinue) throws IOException;
}
