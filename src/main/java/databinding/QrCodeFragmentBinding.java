package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;

import com.dallavel.nmns.drawer.nmns_account.QrCodeViewModel;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;

/**
 * The data-binding base of the member card QR code screen (QrCodeFragment): the card's QR image,
 * its name, the share, close and card buttons, and the variables the screen sets.
 */
public abstract class QrCodeFragmentBinding extends ViewDataBinding {
    public final com.bumptech.glide.load.engine.d_2 cardInclude;
    public final View closeButton;
    public final View contentLayout;
    public final TextView nameText;
    public final View progressView;
    public final NetworkImageView qrImage;
    public final View shareButton;
    public Boolean loading;
    public UserQRCodeFeedback.CardQRCodeData qrCodeData;
    public UserLoginInfo userInfo;
    public QrCodeViewModel viewModel;
    public String mCountdownText;
    public Boolean countdownVisible;

    public QrCodeFragmentBinding(Object bindingComponent, View root, com.bumptech.glide.load.engine.d_2 cardInclude,
            View closeButton, View contentLayout, TextView nameText, View progressView, NetworkImageView qrImage,
            View shareButton) {
        super(bindingComponent, root, 0);
        this.cardInclude = cardInclude;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.progressView = progressView;
        this.qrImage = qrImage;
        this.shareButton = shareButton;
    }

    public String getCountdownText() {
        return mCountdownText;
    }

    /** The time left on the code, shown under it. */
    public abstract void setCountdownText(String countdownText);
}
