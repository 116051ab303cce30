/*
 * Abstract binding for a card QR-code feedback row. It holds one CardQRCodeData variable and five
 * views, which the constructor stores as final fields: a status label, an icon, expiry text, card
 * name and serial number. The subclass implements setCardData and fills these views from the
 * card's availability, expiry and text fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dallavel.nmns.model.UserQRCodeFeedback;

public abstract class QrCodeFeedbackBinding2 extends ViewDataBinding {
  // variables
  public UserQRCodeFeedback.CardQRCodeData cardData;

  // views
  public final TextView statusLabel;
  public final ImageView icon;
  public final TextView expiryText;
  public final TextView cardNameText;
  public final TextView serialNumberText;

  public QrCodeFeedbackBinding2(Object _bindingComponent, View _root, TextView statusLabel, ImageView icon,
      TextView expiryText, TextView cardNameText, TextView serialNumberText) {
    super(_bindingComponent, _root, 0);
    this.statusLabel = statusLabel;
    this.icon = icon;
    this.expiryText = expiryText;
    this.cardNameText = cardNameText;
    this.serialNumberText = serialNumberText;
  }

  // variable setters
  public abstract void setCardData(UserQRCodeFeedback.CardQRCodeData cardData);
}
