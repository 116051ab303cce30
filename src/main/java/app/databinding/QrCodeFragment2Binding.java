/*
 * Binds the QR screen's layout and writes the countdown text under the code. The constructor maps
 * nine tagged views, passes most of them to the base binding and keeps the countdown view. The
 * setters mark dirty bits and ask for a rebind; executeBindings then takes and clears those bits
 * and writes the countdown when a relevant bit is set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.dallavel.nmns.drawer.nmns_account.QrCodeViewModel;

import databinding.QrCodeFragmentBinding;

/**
 * The binding of qr_code_fragment2: the QR screen's views (tagged binding_1 to binding_7) under the
 * screen's base binding. Its bound variables are the view model (id 16), which the layout binds
 * to no view, and the countdown, which shows under the code (binding_8).
 */
public final class QrCodeFragment2Binding extends QrCodeFragmentBinding {
    /**
     * Bit 1 marks the view model, bit 4 the countdown text and bit 2 a full invalidation; -1
     * starts with every bit dirty.
     */
    public long mDirtyFlags = -1L;
    private final TextView mboundView8;
    public QrCodeFragment2Binding(View root, DataBindingComponent __bindingComponent) {
        // Nine slots: index 0 is the root ConstraintLayout and index 8 the countdown view.
        this(__bindingComponent, root, ViewDataBinding.mapBindings(__bindingComponent, root, 9, null, null));
    }

    private QrCodeFragment2Binding(DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        super(__bindingComponent, root, com.bumptech.glide.load.engine.d_2.b((View) bindings[1]), (View) bindings[7],
                (View) bindings[3], (TextView) bindings[2], (View) bindings[5], (NetworkImageView) bindings[4],
                (View) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 2, so the first pass writes the countdown even if no setter has
        // run yet.
        invalidateAll();
    }

    public final void setViewModel(QrCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void setCountdownText(String countdownText) {
        this.mCountdownText = countdownText;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the same lock, so a setter that runs after this
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Mask 6 covers bits 2 and 4. A view model change alone (flags 1) gives 1 & 6 = 0, so
        // nothing is written.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(mboundView8, mCountdownText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    /**
     * Id 16 is the view model. Unknown ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (16 != variableId) {
            return false;
        }
        setViewModel((QrCodeViewModel) variable);
        return true;
    }
}
