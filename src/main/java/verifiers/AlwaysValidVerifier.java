/*
 * Declares no members, so any behavior comes from what the implemented interface supplies.
 */
package verifiers;

import com.google.protobuf.v0_2;

public final class AlwaysValidVerifier implements v0_2 {}
