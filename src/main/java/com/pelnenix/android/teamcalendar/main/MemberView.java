/*
 * Compound vertical view that shows one member: name, a photo with a first-letter fallback, clubs
 * with their group tags, and four action buttons. Layout inflation and field binding happen in the
 * constructor path. setMember then fills everything from a MemberProfile and stores the member's
 * API id. Button clicks pass that stored id to an OnMemberProfileActionListener, and with no
 * listener set they do nothing. The photo load uses one listener that hides the letter when the
 * image arrives and shows it again on failure.
 */
package com.pelnenix.android.teamcalendar.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.entity.Club;
import com.pelnenix.android.teamcalendar.entity.Group;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.utils.Utils;
import com.pelnenix.android.teamcalendar.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * View to display a member profile.
 * <p>
 * It displays member's name, icon, clubs and limited actions.
 */
public class MemberView extends LinearLayout {

    @BindView(R.id.memberViewIcon)
    ImageView mMemberViewIcon;

    @BindView(R.id.memberViewIconLetter)
    TextView mMemberViewIconLetter;

    @BindView(R.id.memberViewName)
    TextView mMemberViewName;

    @BindView(R.id.memberViewClubs)
    TextView mMemberViewClubs;

    /**
     * Created on the first initIcon call and reused for every later load, since it only ever
     * toggles mMemberViewIconLetter.
     */
    private ImageLoadListener<String, GlideDrawable> mGlideStringListener;

    /**
     * Id sent with every click callback. It stays 0 until setMember runs.
     */
    private long mMemberApiId;

    /**
     * Filled with R.dimen.margin_medium in pixels during binding, before init applies it as
     * padding.
     */
    @BindDimen(R.dimen.margin_medium)
    int mPadding;

    private OnMemberProfileActionListener mListener;

    public MemberView(Context context) {
        this(context, null);
    }

    public MemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }

    private void init(Context context) {
        // Inflation must come before ButterKnife.bind, which finds the child views and resolves
        // mPadding. setPadding comes after the background so that mPadding is the final padding.
        inflate(context, R.layout.member_view, this);
        ButterKnife.bind(this);
        ViewUtils.setBackgroundKeepPadding(this, R.drawable.member_view_background);
        setPadding(mPadding, mPadding, mPadding, mPadding);
    }

    /**
     * Initializes view with data
     */
    public void setMember(MemberProfile memberProfile) {
        // memberProfile must not be null. The id is stored first so later clicks report this
        // member.
        this.mMemberApiId = memberProfile.getApiId();
        initName(memberProfile);
        initClubNames(memberProfile);
        initIcon(memberProfile);
    }

    private void initName(MemberProfile member) {
        mMemberViewName.setText(member.getFullName());
    }

    private void initClubNames(MemberProfile member) {
        List<String> clubNames = new ArrayList<>();
        // A null club list leaves clubNames empty.
        if (member.getClubs() != null) {
            for (Club club : member.getClubs()) {
                String clubName = club.getName();
                // Example: club "Tigers" with group tags A and B builds "Tigers (A,B,". The
                // substring then drops the trailing comma and adds ")", giving "Tigers (A,B)". A
                // club with a null or empty group list keeps its bare name.
                if (club.getGroups() != null && !club.getGroups().isEmpty()) {
                    clubName += " (";
                    for (Group group : club.getGroups()) {
                        clubName += group.getTag() + ",";
                    }
                    clubName = clubName.substring(0, clubName.length() - 1) + ")";
                }
                clubNames.add(clubName);
            }
        }
        // Each club entry goes on its own line.
        mMemberViewClubs.setText(Utils.join("\n", clubNames));
    }

    @OnClick({
            R.id.memberViewProfileButton,
            R.id.memberViewScheduleButton,
            R.id.memberViewContactsButton,
            R.id.memberViewAttendanceButton
    })
    public void onClick(View view) {
        // Without a listener every click is ignored. An id outside these four cases also does
        // nothing.
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.memberViewProfileButton:
                    mListener.onProfileUpdateClick(mMemberApiId);
                    break;
                case R.id.memberViewScheduleButton:
                    mListener.onScheduleClick(mMemberApiId);
                    break;
                case R.id.memberViewAttendanceButton:
                    mListener.onAttendanceClick(mMemberApiId);
                    break;
                case R.id.memberViewContactsButton:
                    mListener.onCoachesContactsClick(mMemberApiId);
                    break;
            }
        }
    }

    void initIcon(MemberProfile member) {
        // The letter text is set before the load starts. The returned colour resource serves as
        // Glide's placeholder while the image loads.
        int letterResId = initLetter(member);
        // A recycled view may have hidden the letter for its previous member's image.
        ViewUtils.setVisibility(mMemberViewIconLetter, true);

        if (mGlideStringListener == null) {
            mGlideStringListener = new ImageLoadListener<>(mMemberViewIconLetter);
        }
        // dontAnimate shows the result without a transition from the placeholder. The shared
        // listener then hides or shows the letter depending on the outcome.
        Glide.with(getContext())
                .load(member.getPictureHD())
                .placeholder(letterResId)
                .dontAnimate()
                .fitCenter()
                .listener(mGlideStringListener)
                .into(mMemberViewIcon);
    }

    int initLetter(MemberProfile member) {
        // getFirstNameLetter must return non-null. toUpperCase without arguments uses the device's
        // default locale.
        mMemberViewIconLetter.setText(member.getFirstNameLetter().toUpperCase());
        return member.getColorRes();
    }

    public void setOnMemberProfileActionListener(OnMemberProfileActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Interface used to notify about available actions initiated by user.
     */
    public interface OnMemberProfileActionListener {

        /**
         * User clicked the profile button
         *
         * @param memberApiId API id of the displayed member
         */
        void onProfileUpdateClick(long memberApiId);

        /**
         * User clicked the schedule button
         *
         * @param memberApiId API id of the displayed member
         */
        void onScheduleClick(long memberApiId);

        /**
         * User clicked the attendance button
         *
         * @param memberApiId API id of the displayed member
         */
        void onAttendanceClick(long memberApiId);

        /**
         * User clicked the coaches contacts button
         *
         * @param memberApiId API id of the displayed member
         */
        void onCoachesContactsClick(long memberApiId);
    }

    /**
     * Listener which toggles the visibility of a view based on image loading status.
     *
     * @param <T> model type
     * @param <U> resource type
     */
    private static class ImageLoadListener<T, U> implements RequestListener<T, U> {

        private View mToggleVisibilityView;

        /**
         * The view is held for as long as this listener lives, which is the life of the MemberView
         * that owns it.
         */
        public ImageLoadListener(View viewToToggleVisibility) {
            this.mToggleVisibilityView = viewToToggleVisibility;
        }

        @Override
        public boolean onException(Exception e, T model,
                                   Target<U> target, boolean isFirstResource) {
            // image failed, show the toggled view
            ViewUtils.setVisibility(mToggleVisibilityView, true);
            // Returning false lets Glide still apply its own failure handling to the target.
            return false;
        }

        @Override
        public boolean onResourceReady(U resource, T model,
                                       Target<U> target,
                                       boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            // image loaded, hide the toggled view
            ViewUtils.setVisibility(mToggleVisibilityView, false);
            // Returning false lets Glide still set the loaded image on the target.
            return false;
        }
    }

}
