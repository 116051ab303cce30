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
        return base + "/" + host + path;
    }
}
