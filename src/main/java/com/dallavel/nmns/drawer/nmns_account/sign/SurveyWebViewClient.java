/*
 * WebViewClient subclass that overrides nothing, so every callback keeps default behaviour.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import android.webkit.WebViewClient;

public final class SurveyWebViewClient extends WebViewClient {
}
