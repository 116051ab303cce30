package com.dallavel.nmns.network;

/**
 * Holds one static instance field with no initializer, so it reads null until assigned.
 */
public final class NetworkHolder {
    public static NetworkHolder instance;
}
