/*
 * Declares an empty final class that implements v0_2 and adds nothing.
 */
package proto;

import com.google.protobuf.v0_2;

public final class ProtoMarker implements v0_2 {
}
