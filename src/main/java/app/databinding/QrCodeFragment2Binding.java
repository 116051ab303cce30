package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallavel.nmns.drawer.nmns_account.QrCodeViewModel;

/**
 * The binding of qr_code_fragment2. Its one variable is the view model (id 16); the layout binds
 * no view to it, so a rebind only clears the dirty flags.
 */
public final class QrCodeFragment2Binding extends ViewDataBinding {
    /**
     * All bits start set so the first pass binds everything.
     */
    public long mDirtyFlags = -1L;
    public QrCodeViewModel viewModel;

    public QrCodeFragment2Binding(View root, DataBindingComponent __bindingComponent) {
        this(__bindingComponent, root, ViewDataBinding.mapBindings(__bindingComponent, root, 1, null, null));
    }

    private QrCodeFragment2Binding(DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        super(__bindingComponent, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
