package com.dallavel.nmns.drawer.nmns_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.host.AppTestRunner;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ServiceAddress;
import com.dallavel.nmns.stub.MuseumServiceStub;

import app.databinding.QrCodeFragment2Binding;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The member card's QR code screen, opened from the account page. */
@RunWith(AppTestRunner.class)
public class QrCodeFragmentTest {

    private final MuseumServiceStub stub = new MuseumServiceStub();

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty(ServiceAddress.SETTING);
        MuseumDataManager.getInstance().qrCodeFeedback = null;
        UserLoginManager.getInstance().clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theAccountPagesMemberCardOpensItsQrCode() throws Exception {
        System.setProperty(ServiceAddress.SETTING, stub.start());
        UserLoginInfo info = new UserLoginInfo();
        info.setId("u7");
        info.setUserName("Visitor");
        info.setServerLoginToken("token-u7");
        UserLoginManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), info);
        // The cards the account page keeps once get_user_cards has answered: one valid card.
        UserQRCodeFeedback feedback = new Gson().fromJson("{\"result\":\"OK\",\"data\":{\"dinosaur_card_name\":\"Dino card\","
                + "\"cards\":{\"annual\":{\"card_name\":\"Annual pass\",\"status\":\"Y\",\"qrcode\":\"NMNS-u7-0001\",\"image\":\"\"}}}}",
                UserQRCodeFeedback.class);
        MuseumDataManager.getInstance().qrCodeFeedback = feedback;

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.replaceFragment(new UserInfoFragment(), "UserInfoFragment");
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoFragment account = (UserInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("UserInfoFragment");
        account.rootView.findViewById(2131297457).performClick();
        // The card's code is drawn on the misc thread and put in the image on the UI thread; the
        // UI tasks run one at a time from the click on, since a later layout of the image (no image
        // URL) shows the placeholder again, and once zxing's classes are loaded (an earlier test in
        // this JVM drew codes) the code comes before the screen's first layout.
        java.util.function.Supplier<Drawable> shownImage = () -> {
            Fragment opened = activity.getSupportFragmentManager().findFragmentByTag("QrCodeFragment");
            return opened != null && opened.getView() != null ? ((QrCodeFragment) opened).binding.qrImage.getDrawable() : null;
        };
        long end = System.currentTimeMillis() + 30000;
        while (!(shownImage.get() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("QrCodeFragment");
        assertTrue(shown instanceof QrCodeFragment);
        QrCodeFragment qr = (QrCodeFragment) shown;
        assertTrue(qr.binding instanceof QrCodeFragment2Binding);
        assertNotNull(qr.binding.viewModel);
        assertEquals("Annual pass", ((TextView) qr.binding.cardInclude.c).getText().toString());
        assertEquals("Dino card", qr.binding.nameText.getText().toString());
        Drawable drawn = qr.binding.qrImage.getDrawable();
        assertTrue(drawn instanceof BitmapDrawable);
        // The drawn code reads back as the card's code.
        Bitmap code = ((BitmapDrawable) drawn).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("NMNS-u7-0001", new QRCodeReader().decode(image).getText());
    }
}
