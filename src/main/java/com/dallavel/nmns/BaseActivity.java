/*
 * Applies a language saved in preferences to the base context before the activity attaches it,
 * sets the title from the activity's manifest label, and closes the activity when the action bar's
 * home button is tapped. The locale and menu handling are final, so subclasses cannot override
 * them.
 */
package com.dallavel.nmns;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.MultiTypeCallback;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        // A null result means no language was saved, and the context is attached unchanged with
        // the device locale.
        String language = getSavedLanguage(newBase);
        if (language != null) {
            Resources resources = newBase.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = new Locale(language);
            // This also changes the process-wide default used by Locale.getDefault(), not just
            // this activity's resources.
            Locale.setDefault(locale);
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

            // From API 24 the locale list drives resource lookup, so the list is set too and a new
            // context is created from the configuration.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                newBase = newBase.createConfigurationContext(configuration);

            }
        }
        // Runs last so the context handed to the activity already carries the chosen locale.
        super.attachBaseContext(newBase);
    }

    private String getSavedLanguage(Context context) {
        return MultiTypeCallback.getInstance().getStringPreference(context, "key_language");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInfo activityInfo = null;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int labelResId = activityInfo.labelRes;
            // labelRes is 0 when the manifest entry names no label resource; the default title is
            // then kept.
            if (labelResId != 0) {
                setTitle(labelResId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
