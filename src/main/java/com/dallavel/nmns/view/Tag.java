/*
 * Marker interface with no members to implement.
 */
package com.dallavel.nmns.view;

public interface Tag {
}
