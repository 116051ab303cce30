package com.squareup.picasso;

/**
 * Helper of this app under a library package name. Its one caller (the Bluetooth scan status
 * logger, kind 3) makes it and keeps nothing of it, so it only holds what it was given.
 */
public final class m_2 {
    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
