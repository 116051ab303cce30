/*
 * Fills a card row from one CardQRCodeData: the name, the serial number, an expiry line, a status
 * label and the card layout's opacity. setCardData stores the data, sets bit 0 and requests a
 * rebind, and invalidateAll sets bit 1. executeBindings clears the flags under the lock and reads
 * the card's fields once, treating a null card as unavailable and not expired. It records
 * availability in bits 3 and 7 or bits 2 and 6, and expiry in bit 5 or bit 4. Bit 3 alone gates
 * formatting the expiry date, and bit 1 alone sets the status label text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallavel.nmns.model.UserQRCodeFeedback;

public final class QrCodeFeedbackBindingImpl extends QrCodeFeedbackBinding2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final ConstraintLayout cardLayout;

    static {
        sViewsWithIds.put(2131297166, 6);
    }

    public QrCodeFeedbackBindingImpl(View root, DataBindingComponent __bindingComponent) {
        // Seven slots: slots 1 to 5 are tagged views, and slot 6, the icon, is found through the
        // single id in sViewsWithIds.
        this(__bindingComponent, root, ViewDataBinding.mapBindings(__bindingComponent, root, 7, null, sViewsWithIds));
    }

    private QrCodeFeedbackBindingImpl(DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        super(__bindingComponent, root, (TextView) bindings[5], (ImageView) bindings[6], (TextView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.statusLabel.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.cardLayout = (ConstraintLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.expiryText.setTag(null);
        this.cardNameText.setTag(null);
        this.serialNumberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setCardData(UserQRCodeFeedback.CardQRCodeData cardData) {
        this.cardData = cardData;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UserQRCodeFeedback.CardQRCodeData cardData = this.cardData;
        long cardDataDirty = dirtyFlags & 3L;
        boolean cardDataIsAvailable;
        String cardDataGetCardName;
        String serialNumberString;
        int statusLabelVisibility;
        float cardLayoutAlpha;
        if (cardDataDirty != 0L) {
            String cardDataGetSeriaNumber;
            boolean cardDataIsExpired;
            // A null card reads as unavailable and not expired, which gives a visible status
            // label, full opacity and the fixed expiry string.
            if (cardData != null) {
                cardDataGetSeriaNumber = cardData.getSeria_number();
                cardDataIsAvailable = cardData.isAvailable();
                cardDataGetCardName = cardData.getCard_name();
                cardDataIsExpired = cardData.isExpired();
            } else {
                cardDataGetSeriaNumber = null;
                cardDataIsAvailable = false;
                cardDataGetCardName = null;
                cardDataIsExpired = false;
            }
            if (cardDataDirty != 0L) {
                // Example: an available, unexpired card after setCardData gives 1 | 136 | 16 =
                // 153, so bit 3 is set. An unavailable, expired card gives 1 | 68 | 32 = 101, with
                // bit 3 clear.
                dirtyFlags |= cardDataIsAvailable ? 136L : 68L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= cardDataIsExpired ? 32L : 16L;
            }
            // The serial is formatted into a string resource whenever the card part is dirty,
            // whether or not the card is available.
            serialNumberString = serialNumberText.getResources().getString(2131886823, cardDataGetSeriaNumber);
            // GONE when available, so the label takes no space; VISIBLE otherwise.
            statusLabelVisibility = cardDataIsAvailable ? View.GONE : View.VISIBLE;
            // Expired cards are drawn at half opacity, others at full.
            cardLayoutAlpha = cardDataIsExpired ? 0.5F : 1.0F;
        } else {
            // Placeholders only: the apply block tests the same 3 mask as this branch, so these
            // values never reach a view.
            cardLayoutAlpha = 0.0F;
            serialNumberString = null;
            statusLabelVisibility = 0;
            cardDataIsAvailable = false;
            cardDataGetCardName = null;
        }
        // bit 3 is set only when the card is available
        String expiryDateString;
        // Formats the date only when bit 3 is set, which happens only after an available card has
        // been seen in this pass.
        if ((8L & dirtyFlags) != 0L) {
            String cardDataGetExpiryDate = cardData != null ? cardData.getExpiry_date() : null;
            expiryDateString = expiryText.getResources().getString(2131886840, cardDataGetExpiryDate);
        } else {
            expiryDateString = null;
        }
        long expiryDirty = 3L & dirtyFlags;
        // Unavailable cards show a fixed string resource in place of the date; available cards
        // show the date formatted above.
        String expiryTextValue = expiryDirty != 0L
                ? !cardDataIsAvailable ? expiryText.getResources().getString(2131886822) : expiryDateString
                : null;
        // The label text depends on no variable, so it is set only when bit 1 is set, which in
        // this class only invalidateAll does.
        if ((dirtyFlags & 2L) != 0L) {
            TextViewBindingAdapter.setText(this.statusLabel,
                    "(" + this.statusLabel.getResources().getString(2131886821) + ")");
        }
        if (expiryDirty != 0L) {
            this.statusLabel.setVisibility(statusLabelVisibility);
            TextViewBindingAdapter.setText(this.expiryText, expiryTextValue);
            TextViewBindingAdapter.setText(this.cardNameText, cardDataGetCardName);
            TextViewBindingAdapter.setText(this.serialNumberText, serialNumberString);
            // View.setAlpha exists from API 11, hence the guard.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.cardLayout.setAlpha(cardLayoutAlpha);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 both refreshes the card fields through the 3 mask and triggers the one-time
            // status label text.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Id 3 matches the id setCardData passes to notifyPropertyChanged. Other ids return false.
        if (3 == variableId) {
            setCardData((UserQRCodeFeedback.CardQRCodeData) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
