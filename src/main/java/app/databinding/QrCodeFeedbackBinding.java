/*
 * ListBinding subclass whose executeBindings only clears the dirty bits, so no variable it
 * receives changes a view. setVariable accepts ids 15, 16 and 9 and keeps only the list passed for
 * 9.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.drawer.nmns_account.QrCodeViewModel;
import com.dallavel.nmns.model.UserQRCodeFeedback;

import java.util.ArrayList;

public final class QrCodeFeedbackBinding extends ListBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0, so hasPendingBindings stays false until invalidateAll sets 8.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131298307, 1);
        sparseIntArray.put(2131297772, 2);
    }

    public QrCodeFeedbackBinding(Object obj, View view, RecyclerView recyclerView, com.bumptech.glide.load.engine.d_2 loadingView) {
        super(obj, view, recyclerView, loadingView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Ids 15 and 16 return true after the cast, so a value of the wrong type throws
        // ClassCastException even though nothing is kept.
        if (15 == i) {
            UserQRCodeFeedback.UserQRCodeData data = (UserQRCodeFeedback.UserQRCodeData) obj;
            return true;
        }
        if (16 == i) {
            QrCodeViewModel viewModel = (QrCodeViewModel) obj;
            return true;
        }
        if (9 != i) {
            return false;
        }
        // Stores the list without setting a dirty bit or requesting a rebind.
        this.items = (ArrayList) obj;
        return true;
    }
}
