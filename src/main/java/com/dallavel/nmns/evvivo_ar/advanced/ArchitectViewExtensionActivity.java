package com.dallavel.nmns.evvivo_ar.advanced;

import com.dallavel.nmns.evvivo_ar.SimpleArActivity;

/**
 * Shows a sample that declares required extensions; the world is started as in
 * SimpleArActivity.
 */
public class ArchitectViewExtensionActivity extends SimpleArActivity {
}
