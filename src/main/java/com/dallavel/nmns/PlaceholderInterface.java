/*
 * Declares an empty interface with no methods or constants.
 */
package com.dallavel.nmns;

public interface PlaceholderInterface
{
}
