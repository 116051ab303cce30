/*
 * Declares an empty final class whose only content is implementing v0_2.
 */
package ui.enums;

import com.google.protobuf.v0_2;

public final class EmptyEnumVerifier implements v0_2 {
}
