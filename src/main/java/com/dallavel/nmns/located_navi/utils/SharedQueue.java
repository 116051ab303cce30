/*
 * Holds one static, untyped LinkedList that every caller shares through the class itself.
 */
package com.dallavel.nmns.located_navi.utils;

import java.util.LinkedList;

public abstract class SharedQueue {
    public static final LinkedList pending = new LinkedList();
}
