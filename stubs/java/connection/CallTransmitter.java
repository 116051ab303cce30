/* Stand-in for OkHttp internals (the exchange code that R8 merged into manager.SignQRCodeClickListener names them under these short packages; not served under these names): the members that class calls only. */
package connection;

import java.io.IOException;

/** The call side of an exchange: told when a message of the exchange is done. */
public class CallTransmitter {
    public int messagesDone;

    /** Counts the finished message and hands the failure, if any, back to the caller. */
    public IOException messageDone(Object exchange, boolean requestDone, boolean responseDone, IOException failure) {
        if (requestDone || responseDone) {
            messagesDone++;
        }
        return failure;
    }
}
