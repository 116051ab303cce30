/*
 * Declares an empty abstract base class with no members, so it gives no behaviour to a subclass.
 */
package com.dallavel.nmns.manager;

public abstract class BaseManager {
}
