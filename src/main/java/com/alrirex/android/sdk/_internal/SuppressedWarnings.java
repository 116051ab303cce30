/*
 * Empty class annotated with SuppressFBWarnings; it has no members or behaviour.
 */
package com.alrirex.android.sdk._internal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings
public final class SuppressedWarnings {}
