/*
 * Holds one email and locale pair, checks the email's format locally and forwards both to
 * MemberService, which reports through the callback whether members were found. execute does not
 * validate anything, so callers check isValidEmail first.
 */
package com.pelnenix.android.teamcalendar.addmember;

import android.text.TextUtils;
import android.util.Patterns;

import com.pelnenix.android.teamcalendar.repository.NetworkManager;
import com.pelnenix.android.teamcalendar.repository.api.service.Callback;
import com.pelnenix.android.teamcalendar.repository.api.service.MemberService;

public class AddMemberUseCase {

    private String email;
    private String locale;

    private MemberService mMemberService;

    public AddMemberUseCase(String email, String locale, NetworkManager networkManager) {
        this.email = email;
        this.locale = locale;
        this.mMemberService = new MemberService(networkManager);
    }

    public boolean isValidEmail() {
        // isEmpty also rejects null, so the matcher never receives null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void execute(Callback<Boolean> callback) {
        mMemberService.requestSeedByEmail(email, locale, callback);
    }
}
