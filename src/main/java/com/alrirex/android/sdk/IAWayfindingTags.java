/*
 * Immutable tag filter: an include set and an exclude set, each with its own mode. Filters compare
 * by value, so equal filters work as map keys or can be tested against NONE.
 */
package com.alrirex.android.sdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Which graph edges a route may use: edges carrying any (or all) of the include tags, and none
 * (or not all) of the exclude tags.
 */
public class IAWayfindingTags {

    public enum Mode {
        ANY,
        ALL
    }

    /**
     * NONE has both sets empty and both modes ANY; any instance built that way equals it.
     */
    public static final IAWayfindingTags NONE =
            new IAWayfindingTags(Collections.<String>emptySet(), Mode.ANY, Collections.<String>emptySet(), Mode.ANY);

    public final Set<String> includeTags;
    public final Mode includeMode;
    public final Set<String> excludeTags;
    public final Mode excludeMode;

    public IAWayfindingTags(Set<String> includeTags, Mode includeMode, Set<String> excludeTags, Mode excludeMode) {
        // Copies each set and then wraps it, so later changes to the caller's sets do not show
        // here; a null set throws NullPointerException from the HashSet constructor.
        this.includeTags = Collections.unmodifiableSet(new HashSet<>(includeTags));
        this.includeMode = includeMode;
        this.excludeTags = Collections.unmodifiableSet(new HashSet<>(excludeTags));
        this.excludeMode = excludeMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IAWayfindingTags other = (IAWayfindingTags) o;
        return includeTags.equals(other.includeTags) && includeMode == other.includeMode
                && excludeTags.equals(other.excludeTags) && excludeMode == other.excludeMode;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal filters hash alike.
        return Objects.hash(includeTags, includeMode, excludeTags, excludeMode);
    }
}
