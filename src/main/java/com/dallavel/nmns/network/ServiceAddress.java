package com.dallavel.nmns.network;

/**
 * Where the museum's web service is reached. The code names its service hosts in full URLs; when
 * the system property (or environment variable) NMNS_SERVICE_URL is set, for example to
 * http://127.0.0.1:8765, every such URL is sent to that address instead, keeping its path and
 * query and naming the original host in the first path segment. Unset, the URLs stay as written.
 */
public final class ServiceAddress {

    public static final String SETTING = "NMNS_SERVICE_URL";

    private ServiceAddress() {
    }

    public static String base() {
        String value = System.getProperty(SETTING);
        if (value == null || value.isEmpty()) {
            value = System.getenv(SETTING);
        }
        return value == null || value.isEmpty() ? null : value.replaceAll("/+$", "");
    }

    public static String resolve(String url) {
        String base = base();
        if (base == null || url == null || url.startsWith(base + "/")) {
            return url;
        }
        String trimmed = url.trim();
        int scheme = trimmed.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        String rest = trimmed.substring(scheme + 3);
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "/" : rest.substring(slash);
        return encode(base + "/" + host + path);
    }

    /**
     * A device's HTTP stack sends the characters that an address may not hold (a keyword's Chinese
     * characters, spaces) percent-encoded as UTF-8; the JVM's sends them raw, which a server
     * refuses (400), so they are encoded here as a device sends them.
     */
    private static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            if (c > ' ' && c <= '~') {
                out.append((char) c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    out.append('%').append(String.format("%02X", b & 0xFF));
                }
            }
        }
        return out.toString();
    }
}
