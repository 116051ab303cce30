/*
 * Holds two XML resource ids as compile-time int constants.
 */
package com.dallavel.nmns;

public final class R$xml {
    public static final int network_security_config = 2132082689;
    public static final int provider_paths = 2132082690;
    
    private R$xml() {
    }
}
