/*
 * Holds the signed-in account's LoginTokenViewModel in one public field for other code to share.
 */
package com.dallavel.nmns.manager;

import com.dallavel.nmns.drawer.nmns_account.LoginTokenViewModel;

public final class AccountDataHolder extends BaseManager {
    public LoginTokenViewModel account;
}
