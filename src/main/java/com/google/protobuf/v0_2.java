package com.google.protobuf;

/**
 * Marker interface with no members; the classes that implement it only declare the type.
 */
public interface v0_2 {
}
