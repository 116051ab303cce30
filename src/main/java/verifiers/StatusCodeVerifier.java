/*
 * Treats a number as valid exactly when Code.forNumber maps it to a status code: 0 passes, 99
 * fails. One shared static instance is used.
 */
package verifiers;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class StatusCodeVerifier implements Internal.EnumVerifier {
    public static final StatusCodeVerifier instance = new StatusCodeVerifier();

    @Override
    public final boolean isInRange(int i) {
        return Code.forNumber(i) != null;
    }
}
