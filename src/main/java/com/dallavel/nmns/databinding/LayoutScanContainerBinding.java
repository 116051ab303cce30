/*
 * Inflates layout_scan_container and keeps its root FrameLayout with the inner fragmentContainer
 * view, so callers reach both without their own lookups. Both inflate paths end in bind, which
 * finds the container by id and fails at once when it is absent.
 */
package com.dallavel.nmns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dallavel.nmns.R;

/** Holds the views of layout_scan_container: the container the AR scan fragment goes into. */
public final class LayoutScanContainerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout fragmentContainer;

    public LayoutScanContainerBinding(FrameLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutScanContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutScanContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, and attaching is done by hand below.
        // With attachToParent true the parent must be non-null, and the one-argument inflate
        // passes a null parent with false.
        View root = inflater.inflate(R.layout.layout_scan_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutScanContainerBinding bind(View root) {
        FrameLayout container = root.findViewById(R.id.fragmentContainer);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: fragmentContainer");
        }
        // The root is cast unchecked, so a layout whose top view is not a FrameLayout throws
        // ClassCastException here.
        return new LayoutScanContainerBinding((FrameLayout) root, container);
    }
}
