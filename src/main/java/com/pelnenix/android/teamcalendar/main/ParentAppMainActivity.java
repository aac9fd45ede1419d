/*
 * Runs the main screen. On creation it asks MemberService for member profiles, passing the seed
 * from the starting intent, and fills a list adapter whose rows report their actions back to this
 * activity. Each row action looks the member up by API id in the adapter and opens the matching
 * screen on a link from that profile. The profile update first fetches a renewal link from the
 * server. The menu can force a reload, add a member or open the notification history, and every
 * network call here shares ScreenCallback's error handling.
 */
package com.pelnenix.android.teamcalendar.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.addmember.AddMemberActivity;
import com.pelnenix.android.teamcalendar.attendance.AttendanceActivity;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseActivity;
import com.pelnenix.android.teamcalendar.contacts.CoachContactsActivity;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.helpers.ListArrayAdapter;
import com.pelnenix.android.teamcalendar.notificationhistory.NotificationMessageHistoryActivity;
import com.pelnenix.android.teamcalendar.profile.ProfileUpdateActivity;
import com.pelnenix.android.teamcalendar.repository.UpdateIntervalManager.UpdateInterval;
import com.pelnenix.android.teamcalendar.repository.api.service.MemberService;
import com.pelnenix.android.teamcalendar.repository.api.service.NetworkCallback;
import com.pelnenix.android.teamcalendar.schedule.ScheduleActivity;
import com.pelnenix.android.teamcalendar.utils.AndroidNetworkManager;
import com.pelnenix.android.teamcalendar.utils.LogEvent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Main screen: lists the member profiles of every stored seed with their actions.
 */
public class ParentAppMainActivity extends ParentAppBaseActivity implements MemberView.OnMemberProfileActionListener {

    /**
     * Extra key for the seed; LauncherActivity reads its own incoming seed under the same string.
     */
    private static final String ARG_SEED = "seed";

    @BindView(R.id.mainMemberList)
    ListView mMemberList;

    /**
     * Created in onCreate with this activity's network manager; every load and every link request
     * goes through it.
     */
    private MemberService mMemberService;
    /**
     * Starts empty and is refilled as a whole by each successful load; findMember searches its
     * current items.
     */
    private ListArrayAdapter<MemberProfile, MemberView> mAdapter;

    /**
     * @param seed a newly received seed to verify, or null to show the stored members
     */
    public static Intent newInstance(Context context, String seed) {
        Intent intent = new Intent(context, ParentAppMainActivity.class);
        // A null seed is still put as an extra, so getStringExtra returns null in onCreate and the
        // load runs without a new seed.
        intent.putExtra(ARG_SEED, seed);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before loadMembers runs at the end of onCreate, which uses it at once.
        mMemberService = new MemberService(new AndroidNetworkManager(this));
        mAdapter = new ListArrayAdapter<MemberProfile, MemberView>(this, new ArrayList<MemberProfile>()) {
            @Override
            public MemberView createView(Context context) {
                return new MemberView(context);
            }

            @Override
            public void bindData(MemberProfile member, MemberView view) {
                view.setMember(member);
                // The listener is set together with the member on every bind, so whichever view
                // shows a profile reports its clicks here.
                view.setOnMemberProfileActionListener(ParentAppMainActivity.this);
            }
        };
        mMemberList.setAdapter(mAdapter);
        // The first load uses the seed of the starting intent and the normal interval; rows appear
        // only once the callback succeeds.
        loadMembers(getIntent().getStringExtra(ARG_SEED), UpdateInterval.NORMAL);
    }

    private void loadMembers(String seed, UpdateInterval interval) {
        mMemberService.getMemberProfiles(seed, interval, new ScreenCallback<List<MemberProfile>>() {
            @Override
            public void onSuccess(List<MemberProfile> members) {
                // Clearing before adding replaces the whole list, so a refresh never duplicates
                // rows, and an empty result leaves the list empty.
                mAdapter.clear();
                mAdapter.addAll(members);
            }
        });
    }

    /**
     * Linear scan by API id over the adapter's current items; it returns the first match, or null
     * when no item has that id any more, for example after a reload.
     */
    private MemberProfile findMember(long apiId) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).getApiId() == apiId) {
                return mAdapter.getItem(i);
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mainMenuRefresh:
                // A manual refresh passes no seed and UpdateInterval.FORCE instead of NORMAL.
                loadMembers(null, UpdateInterval.FORCE);
                return true;
            case R.id.mainMenuAddMember:
                startActivity(AddMemberActivity.newInstance(this));
                return true;
            case R.id.mainMenuNotificationHistory:
                // No notification type is passed, so the history screen logs no notification click
                // for this visit.
                startActivity(NotificationMessageHistoryActivity.newInstance(this, LogEvent.FROM_HOME, null));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProfileUpdateClick(long memberApiId) {
        MemberProfile member = findMember(memberApiId);
        // A member that is no longer in the list is ignored without any message.
        if (member == null) return;

        // The profile's own seed is sent with its API id; the update screen opens only after the
        // server returns the link, and failures go to ScreenCallback.
        mMemberService.getProfileRenewalLink(member.getApiId(), member.getSeed(), new ScreenCallback<String>() {
            @Override
            public void onSuccess(String link) {
                startActivity(ProfileUpdateActivity.newInstance(ParentAppMainActivity.this, link));
            }
        });
    }

    @Override
    public void onScheduleClick(long memberApiId) {
        MemberProfile member = findMember(memberApiId);
        if (member != null) {
            // Schedule, attendance and coach contacts open straight on links the profile already
            // holds, with no network call.
            startActivity(ScheduleActivity.newInstance(this, member.getAvailabilityLink(), LogEvent.FROM_HOME));
        }
    }

    @Override
    public void onAttendanceClick(long memberApiId) {
        MemberProfile member = findMember(memberApiId);
        if (member != null) {
            startActivity(AttendanceActivity.newInstance(this, member.getAttendanceLink()));
        }
    }

    @Override
    public void onCoachesContactsClick(long memberApiId) {
        MemberProfile member = findMember(memberApiId);
        if (member != null) {
            startActivity(CoachContactsActivity.newInstance(this, member.getCoachesLink()));
        }
    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.HOME.toEvent();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Shows the no-connection dialog for a network error and the unknown-error message for others.
     */
    private abstract class ScreenCallback<T> implements NetworkCallback<T> {
        @Override
        public void onNetworkError() {
            // Uses the activity as context, so the dialog appears over this screen.
            AndroidNetworkManager.showNoNetworkConnectionDialog(ParentAppMainActivity.this);
        }

        @Override
        public void onError(Throwable t) {
            // Every non-network failure shows the same short generic message; the Throwable itself
            // is neither shown nor logged here.
            Toast.makeText(ParentAppMainActivity.this, R.string.unknown_error_please_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}
