/*
 * Shows one museum hall's details, taken from the serializable "hallInfo" extra of the launching
 * intent: title, address, phone, opening hours and image. Each text is chosen by device language,
 * with a fallback to the base field. Hall ids 2, 8, 9 and 10 use bundled drawables. Any other hall
 * loads its image path with Picasso while a loading layout is shown, and ArScanCallback mode 14
 * receives the result. Taps on the four info rows go to onClick, which first logs a behaviour
 * event through UserBehaviorLogger and then opens a dialog, the dialer or a browser.
 */
package com.dallavel.nmns.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.flatbuffer.a_2;

import app.group.listeners.DismissClickListener;
import app.group.listeners.DispatchClickListener;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.multi_navi.ArScanCallback;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

public class BranchInfoActivity extends BaseActivity implements View.OnClickListener {
    public HallInfo hallInfo;

    public ImageView hallImage;
    public TextView titleView, addressView, telView, websiteView, openHoursView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_branch_info);

        hallImage = (ImageView) findViewById(R.id.hall_image);
        addressView = (TextView) findViewById(R.id.address);
        telView = (TextView) findViewById(R.id.tel);
        websiteView = (TextView) findViewById(R.id.website);
        openHoursView = (TextView) findViewById(R.id.open_hours);

        // The activity itself is the click listener for all four info rows, and onClick tells them
        // apart by view id.
        addressView.setOnClickListener(this);
        telView.setOnClickListener(this);
        websiteView.setOnClickListener(this);
        openHoursView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.hall_title);

        Intent intent = getIntent();

        if (intent!=null) {
            hallInfo = (HallInfo) intent.getSerializableExtra("hallInfo");

            // Without a HallInfo extra the method returns before any text, image or close-button
            // listener is set.
            if (hallInfo == null) return;

            // For "en" and "ja", the address uses the localized field when it is non-null and
            // non-empty, and otherwise keeps getAddress(); for example, "ja" with an empty
            // getAddressJp() shows getAddress(). Any other language, "zh" included, ends with the
            // base field.
            String language = Locale.getDefault().getLanguage();
            String address = hallInfo.getAddress();
            switch (language) {
                case "en":
                    address = hallInfo.getAddressEn() != null && hallInfo.getAddressEn().length() > 0 ? hallInfo.getAddressEn() : address;
                    break;
                case "ja":
                    address = hallInfo.getAddressJp() != null && hallInfo.getAddressJp().length() > 0 ? hallInfo.getAddressJp() : address;
                    break;
                case "zh":
                    address = hallInfo.getAddress() != null && hallInfo.getAddress().length() > 0 ? hallInfo.getAddress() : address;
                    break;
                default:
                    break;
            }
            addressView.setText(address);
            telView.setText(hallInfo.getTel());
            // Opening hours follow the same language rule as the address, using the En and Jp
            // variants of the open time.
            String openHour = hallInfo.getOpen_time();
            switch (language) {
                case "en":
                    openHour = hallInfo.getOpen_timeEn() != null && hallInfo.getOpen_timeEn().length() > 0 ? hallInfo.getOpen_timeEn() : openHour;
                    break;
                case "ja":
                    openHour = hallInfo.getOpen_timeJp() != null && hallInfo.getOpen_timeJp().length() > 0 ? hallInfo.getOpen_timeJp() : openHour;
                    break;
                case "zh":
                    openHour = hallInfo.getOpen_time() != null && hallInfo.getOpen_time().length() > 0 ? hallInfo.getOpen_time() : openHour;
                    break;
                default:
                    break;
            }
            openHoursView.setText(openHour);
            // The title follows the same language rule, and the chosen text fills both the page
            // title and the toolbar title.
            String title = hallInfo.getTitle();
            switch (language) {
                case "en":
                    title = hallInfo.getTitleEn() != null && hallInfo.getTitleEn().length() > 0 ? hallInfo.getTitleEn() : title;
                    break;
                case "ja":
                    title = hallInfo.getTitleJp() != null && hallInfo.getTitleJp().length() > 0 ? hallInfo.getTitleJp() : title;
                    break;
                case "zh":
                    title = hallInfo.getTitle() != null && hallInfo.getTitle().length() > 0 ? hallInfo.getTitle() : title;
                    break;
                default:
                    break;
            }
            titleView.setText(title);

            Toolbar toolbar = (Toolbar) findViewById(R.id.title_bar);
            TextView textView = (TextView)toolbar.findViewById(R.id.title_bar_title);
            textView.setText(title);

            FrameLayout exitButton = (FrameLayout)toolbar.findViewById(R.id.title_bar_close_button);
            // DismissClickListener mode 4 handles the toolbar close button.
            exitButton.setOnClickListener(new DismissClickListener(this, 4));

            String hallId = hallInfo.getABId();
            // Ids are compared as strings, so only the exact values "2", "8", "9" and "10" select
            // a bundled drawable.
            switch (hallId) {
                case "2":
                    hallImage.setImageResource(R.drawable.nmns_4);
                    break;
                case "8":
                    hallImage.setImageResource(R.drawable.nsms_4);
                    break;
                case "9":
                    hallImage.setImageResource(R.drawable.nmh_4);
                    break;
                case "10":
                    hallImage.setImageResource(R.drawable.cksmh_4);
                    break;
                default:
                    String imagePath = hallInfo.getImage();
                    View loadingLayout = findViewById(R.id.loading_layout);
                    // The loading layout is made visible before the Picasso request, and the
                    // callback receives this activity and the same image path.
                    loadingLayout.setVisibility(View.VISIBLE);
                    RequestCreator imageRequest = Picasso.get().load(imagePath);
                    imageRequest.noFade();
                    imageRequest.into(hallImage, new ArScanCallback(14, this, imagePath));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.address:
                // Each row logs its event before acting, using an event name made of a row prefix
                // and the current museum key.
                UserBehaviorLogger.reportEvent(4, 0, "info_address_" +
                        MuseumDataManager.getInstance().currentKey, "館方資訊", "開啟地址", null, "參觀中");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View emptyView = new View(this);
                AlertDialog dialog = builder.setView(emptyView).create();
                dialog.show();

                View dialogContentView = a_2.e(0, a_2.f(dialog, 131080, 4), dialog, R.layout.view_title_and_multi_choice, R.id.dialog_title);
                TextView tv = (TextView) dialogContentView;
                tv.setText(R.string.navi_initializing_qr_miss);

                TextView button1 = (TextView) dialog.findViewById(R.id.dialog_button_left);
                button1.setText(R.string.replace_btn);
                // The left button is labelled with replace_btn and handled by
                // DispatchClickListener mode 3, and the right button cancels through
                // DialogDismissListener with code 25.
                button1.setOnClickListener(new DispatchClickListener(3, this, dialog));

                TextView button2 = (TextView) dialog.findViewById(R.id.dialog_button_right);
                button2.setText(R.string.cancel_btn);
                button2.setOnClickListener(new DialogDismissListener(dialog, 25));

                DisplayMetrics dm = getResources().getDisplayMetrics();

                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                dialog.show();

                // With integer arithmetic screenWidth * 7/7 equals screenWidth, for example 1080 *
                // 7 / 7 = 1080.
                a_2.v(screenHeight, 5, 5, dialog.getWindow(), screenWidth * 7/7);
                break;
            case R.id.tel:
                UserBehaviorLogger.reportEvent(1, 0, "info_phone_" +
                        MuseumDataManager.getInstance().currentKey, "館方資訊", "點選電話", null, "參觀中");
                String tel = hallInfo.getTel();

                Intent intent;

                // ACTION_DIAL with a "tel" URI opens the dialer with the number filled in but does
                // not place the call. Any exception, such as having no app that handles it, leads
                // to d_2.f().p with R.string.no_dialer.
                try {
                    intent = new Intent(Intent.ACTION_DIAL,
                            Uri.fromParts("tel", tel, null));
                    startActivity(intent);
                } catch (Exception e) {
                    d_2.f().p(this, R.string.no_dialer);
                }
                break;
            case R.id.website:
                UserBehaviorLogger.reportEvent(1, 1, "info_website_" +
                        MuseumDataManager.getInstance().currentKey, "館方資訊", "開啟官網", null, "參觀中");
                // The intent variable is declared in the tel case; it is still in scope here
                // because a switch forms one block, and it is assigned before use.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hallInfo.getWeb_url()));
                startActivity(intent);
                break;
            case R.id.open_hours:
                UserBehaviorLogger.reportEvent(1, 1, "info_openhours_" +
                        MuseumDataManager.getInstance().currentKey, "館方資訊", "開啟時刻", null, "參觀前");
                // The open-hours row opens the ticket info URL in a browser, not the opening-hours
                // text shown in the row.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hallInfo.getTicket_info()));
                startActivity(intent);
                break;
        }
    }
}
