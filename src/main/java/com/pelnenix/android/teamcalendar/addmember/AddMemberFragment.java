/*
 * Lets the user enter an email, checks its format and asks, through AddMemberUseCase, whether
 * members exist for it. On the answer it switches between the input, progress and success layouts.
 * If no members are found, a contact-coach button appears. That button and the links inside the
 * information text both open a prefilled email chooser, and a separate button opens any installed
 * email app. Views and click handlers are wired by annotations, and network availability is
 * checked before any request is sent.
 */
package com.pelnenix.android.teamcalendar.addmember;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseFragment;
import com.pelnenix.android.teamcalendar.repository.NetworkManager;
import com.pelnenix.android.teamcalendar.repository.api.service.Callback;
import com.pelnenix.android.teamcalendar.utils.AndroidNetworkManager;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;
import com.pelnenix.android.teamcalendar.utils.Utils;
import com.pelnenix.android.teamcalendar.utils.ViewUtils;

public class AddMemberFragment extends ParentAppBaseFragment {

    @BindView(R.id.addMemberEmail)
    EditText mEmailInputView;
    @BindView(R.id.addMemberEmailWrapper)
    TextInputLayout mEmailInputWrapper;
    @BindView(R.id.addMemberInputLayout)
    View mInputLayout;
    @BindView(R.id.addMemberProgressLayout)
    View mProgressLayout;
    @BindView(R.id.addMemberSuccessLayout)
    View mSuccessLayout;
    @BindView(R.id.addMemberContactCoachButton)
    Button mContactCoachButton;
    //show links, handle clicks
    @BindView(R.id.addMemberContactCoachInformation)
    TextView mContactCoachLinkView;

    /**
     * Created in onCreate and passed to each use case; the confirm handler needs it to be set by
     * then.
     */
    private NetworkManager mNetworkManager;

    @Override
    public int getContentView() {
        return R.layout.fragment_add_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetworkManager = new AndroidNetworkManager(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTextViewHTML(mContactCoachLinkView, getString(R.string.fragment_add_member_information));
    }

    @OnClick(R.id.addMemberConfirmButton)
    void handleConfirmClick() {
        // Abort if no network connection
        if (!mNetworkManager.isNetworkAvailable()) {
            AndroidNetworkManager.showNoNetworkConnectionDialog(getContext());
            return;
        }

        final String email = mEmailInputView.getText().toString();
        // Only the language code is sent, for example "en", not a full locale tag.
        final String locale = getResources().getConfiguration().locale.getLanguage();
        // A new use case is built on each click, so each request carries the email exactly as
        // typed at that moment.
        AddMemberUseCase addMemberUseCase = new AddMemberUseCase(email, locale, mNetworkManager);

        if (addMemberUseCase.isValidEmail()) {
            // Clears any message left by an earlier invalid or failed attempt.
            mEmailInputWrapper.setError(null);
            Utils.hideKeyboard(getContext(), mEmailInputView);
            ViewUtils.setVisibility(true, mProgressLayout);
            // Stays hidden while the request runs and reappears only when no members are found.
            ViewUtils.setVisibility(false, mContactCoachButton); //hide contact to coach

            addMemberUseCase.execute(new Callback<Boolean>() {

                @Override
                public void onSuccess(Boolean hasMembers) {
                    // Views are touched only while isAlive holds, because the answer can arrive
                    // after unbind has set the view fields to null.
                    if (isAlive) {
                        if (hasMembers) {
                            ViewUtils.setVisibility(true, mSuccessLayout);
                            ViewUtils.setVisibility(false, mInputLayout);
                        } else {
                            //show email coach button
                            ViewUtils.setVisibility(true, mContactCoachButton);
                            mEmailInputWrapper.setError(getString(R.string.fragment_add_member_no_users_found));
                        }

                        // Hidden in both branches, so the spinner never stays up after an answer.
                        ViewUtils.setVisibility(false, mProgressLayout);
                        // has_members: whether members were found for the email
                        LogUtils.onEvent(LogEvent.EventL.ADD_MEMBER.toEvent()
                                .param("has_members", hasMembers));
                    }
                }

                @Override
                public void onError(Throwable th) {
                    if (isAlive) {
                        // The input layout stays visible, so the user can retry with the same or
                        // another email.
                        showUnknownError();
                        ViewUtils.setVisibility(false, mProgressLayout);
                    }
                }
            });
        } else {
            // An invalid email sends no request and shows no progress.
            mEmailInputWrapper.setError(getString(R.string.error_invalid_email));
        }
    }

    @OnLongClick(R.id.addMemberConfirmButton)
    boolean debugSeed() {
        return false;
    }

    /**
     * Reads the start, end and flags before removing the URLSpan, because a removed span has no
     * position. The replacement ClickableSpan covers the same range. Tapping the link then opens
     * the contact-coach chooser instead of the link's URL.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {

        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showContactCoachEmail();
            }
        };

        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    private void setTextViewHTML(TextView textView, String html) {
        // The parsed text is copied into a mutable builder so its spans can be replaced.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The range 0 to length covers the whole text, so every link is rewritten.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        // Without LinkMovementMethod, the clickable spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(strBuilder);
    }

    private void showUnknownError() {
        mEmailInputWrapper.setError(getString(R.string.unknown_error_please_try_again));
    }

    private void showContactCoachEmail() {
        // The subject, chooser title and body all come from string resources.
        final Intent intent = Utils.createEmailChooser(new String[0],
                getString(R.string.contact_coach_email_subject),
                getString(R.string.fragment_add_member_contact_coach_email_picker),
                getString(R.string.contact_coach_email_body));

        try {
            getActivity().startActivity(intent);
            // Logged only after the start succeeds; if no app can handle the intent, a toast is
            // shown instead.
            LogUtils.onEvent(LogEvent.EventL.CONTACT_COACH_EMAIL.toEvent());
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.unknown_error_please_try_again, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @OnClick(R.id.addMemberContactCoachButton)
    void handleContactCoachClick() {
        showContactCoachEmail();
    }

    @OnClick(R.id.addMemberOpenEmailAppButton)
    void handleOpenEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than
        // composing a message. The chooser lets the user choose among several such apps.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        try {
            getActivity().startActivity(
                    Intent.createChooser(intent, getString(R.string.action_open_email_app)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.unknown_error_please_try_again, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
