/*
 * Returns the distinct names of the device accounts that Utils.isEmailValid accepts, in the order
 * AccountManager lists them; isEmail only forwards to that check.
 */
package com.pelnenix.android.library.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AccountUtil {

    public static List<String> getAccountEmails(Context context){
        List<String> emailList = new ArrayList<>();
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            // The contains check keeps one entry when several accounts share the same address.
            if (isEmail(account.name) && !emailList.contains(account.name)) {
                emailList.add(account.name);
            }
        }
        return emailList;
    }

    private static boolean isEmail(String email){
        return Utils.isEmailValid(email);
    }
}
