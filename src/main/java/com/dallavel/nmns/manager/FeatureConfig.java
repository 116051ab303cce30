/*
 * Holds a fixed table of which server API calls each API version string supports, an empty cache
 * map, and a lazily built ApiVersionWorker that getInstance returns. Versions "1" to "4" each list
 * the same fourteen call names, all mapped to TRUE. Every member is static, and the static fields
 * initialize from top to bottom when the class is first used. Because lazyWorker reads the lazy
 * value during that initialization, the worker is created as soon as FeatureConfig loads, not on
 * the first getInstance call.
 */
package com.dallavel.nmns.manager;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class FeatureConfig {
    /**
     * Kotlin's lazy with a single initializer uses synchronized initialization by default, so the
     * worker is built once even if several threads reach it.
     */
    public static final Lazy _lazyWorker = LazyKt.lazy(ApiVersionWorkerInitializer.INSTANCE);
    // Supported API calls for each server API version.
    public static final HashMap _featureSetsByVersion = MapsKt.hashMapOf(
            new Pair("1", MapsKt.hashMapOf(
                        new Pair<>("get_info", Boolean.TRUE),
                        new Pair<>("get_link", Boolean.TRUE),
                        new Pair<>("get_exhhall", Boolean.TRUE),
                        new Pair<>("get_exh", Boolean.TRUE),
                        new Pair<>("get_theme_guide", Boolean.TRUE),
                        new Pair<>("get_time_guide", Boolean.TRUE),
                        new Pair<>("get_audio_guide", Boolean.TRUE),
                        new Pair<>("get_custom_category", Boolean.TRUE),
                        new Pair<>("get_geofence", Boolean.TRUE),
                        new Pair<>("get_beacon", Boolean.TRUE),
                        new Pair<>("get_survey", Boolean.TRUE),
                        new Pair<>("get_news", Boolean.TRUE),
                        new Pair<>("get_banner", Boolean.TRUE),
                        new Pair<>("get_floor", Boolean.TRUE)
                        )),
            new Pair("2", MapsKt.hashMapOf(
                        new Pair<>("get_info", Boolean.TRUE),
                        new Pair<>("get_link", Boolean.TRUE),
                        new Pair<>("get_exhhall", Boolean.TRUE),
                        new Pair<>("get_exh", Boolean.TRUE),
                        new Pair<>("get_theme_guide", Boolean.TRUE),
                        new Pair<>("get_time_guide", Boolean.TRUE),
                        new Pair<>("get_audio_guide", Boolean.TRUE),
                        new Pair<>("get_custom_category", Boolean.TRUE),
                        new Pair<>("get_geofence", Boolean.TRUE),
                        new Pair<>("get_beacon", Boolean.TRUE),
                        new Pair<>("get_survey", Boolean.TRUE),
                        new Pair<>("get_news", Boolean.TRUE),
                        new Pair<>("get_banner", Boolean.TRUE),
                        new Pair<>("get_floor", Boolean.TRUE)
                        )),
            new Pair("3", MapsKt.hashMapOf(
                        new Pair<>("get_info", Boolean.TRUE),
                        new Pair<>("get_link", Boolean.TRUE),
                        new Pair<>("get_exhhall", Boolean.TRUE),
                        new Pair<>("get_exh", Boolean.TRUE),
                        new Pair<>("get_theme_guide", Boolean.TRUE),
                        new Pair<>("get_time_guide", Boolean.TRUE),
                        new Pair<>("get_audio_guide", Boolean.TRUE),
                        new Pair<>("get_custom_category", Boolean.TRUE),
                        new Pair<>("get_geofence", Boolean.TRUE),
                        new Pair<>("get_beacon", Boolean.TRUE),
                        new Pair<>("get_survey", Boolean.TRUE),
                        new Pair<>("get_news", Boolean.TRUE),
                        new Pair<>("get_banner", Boolean.TRUE),
                        new Pair<>("get_floor", Boolean.TRUE)
                        )),
            new Pair("4", MapsKt.hashMapOf(
                        new Pair<>("get_info", Boolean.TRUE),
                        new Pair<>("get_link", Boolean.TRUE),
                        new Pair<>("get_exhhall", Boolean.TRUE),
                        new Pair<>("get_exh", Boolean.TRUE),
                        new Pair<>("get_theme_guide", Boolean.TRUE),
                        new Pair<>("get_time_guide", Boolean.TRUE),
                        new Pair<>("get_audio_guide", Boolean.TRUE),
                        new Pair<>("get_custom_category", Boolean.TRUE),
                        new Pair<>("get_geofence", Boolean.TRUE),
                        new Pair<>("get_beacon", Boolean.TRUE),
                        new Pair<>("get_survey", Boolean.TRUE),
                        new Pair<>("get_news", Boolean.TRUE),
                        new Pair<>("get_banner", Boolean.TRUE),
                        new Pair<>("get_floor", Boolean.TRUE)
                        ))
            );
    /**
     * Starts empty. featureCache below refers to this same map object, so entries written under
     * either name appear under both.
     */
    public static final HashMap _featureCache = new HashMap<>();

    // The callers read the three above under these names.
    public static final HashMap<String, HashMap<String, Boolean>> featureSets = _featureSetsByVersion;
    /**
     * These are plain reference assignments and not copies. For example, featureSets.get("2") and
     * _featureSetsByVersion.get("2") return the same inner map. A version outside "1" to "4", such
     * as "5", has no entry, so get returns null.
     */
    public static final HashMap featureCache = _featureCache;
    /**
     * This line must stay below _lazyWorker. Static fields initialize in textual order, so moving
     * it above would call getValue on a null field and throw during class loading.
     */
    public static final ApiVersionWorker lazyWorker = (ApiVersionWorker) _lazyWorker.getValue();

    /**
     * Returns the worker already created during class initialization, with no further setup.
     */
    public static ApiVersionWorker getInstance() {
        return lazyWorker;
    }
}
