/*
 * Analytics event made of an id from one of two enums plus optional string parameters added by
 * chaining. PageLoad ids get the prefix page_ and EventL ids the prefix event_, so
 * TUTORIAL_ADD_MEMBER becomes page_tutorial_add_member and EventL.ADD_MEMBER becomes
 * event_add_member. Number and Boolean parameters are stored in their string form.
 */
package com.pelnenix.android.teamcalendar.utils;

import java.util.HashMap;
import java.util.Map;

public class LogEvent {
    public static final String FROM_HOME = "home";
    public static final String FROM_NOTIFICATION = "notification";
    public static final String FROM_NOTIFICATION_HISTORY = "notification_history";

    private final String id;
    /**
     * Stays null until the first param call, so getParameters returns null for an event without
     * parameters.
     */
    private Map<String, String> parameters;

    public LogEvent(EventL eventL) {
        this.id = eventL.toString();
    }

    public LogEvent(PageLoad pageLoad) {
        this.id = pageLoad.toString();
    }

    public LogEvent param(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        // A repeated key replaces the earlier value; returning this allows chained calls.
        parameters.put(key, value);
        return this;
    }

    public LogEvent param(String key, Number value) {
        // String.valueOf turns 3 into "3" and a null into the text "null".
        return param(key, String.valueOf(value));
    }

    public LogEvent param(String key, Boolean value) {
        return param(key, String.valueOf(value));
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public enum PageLoad {
        HOME("home"),
        SCHEDULE("schedule"),
        ATTENDANCE("attendance"),
        UPDATE_PROFILE("update_profile"),
        COACH_CONTACT("coach_contact"),
        ONBOARDING("onboarding"),
        ADD_MEMBER("add_member"),
        TUTORIAL_ADD_MEMBER("tutorial_add_member"),
        NOTIFICATION_HISTORY("notification_history"),
        SETTINGS("settings"),
        IMAGE_PICKER("image_picker");

        private String mValue;

        PageLoad(String value) {
            this.mValue = value;
        }

        public LogEvent toEvent() {
            return new LogEvent(this);
        }

        @Override
        public String toString() {
            // Only mValue reaches the logged id, so renaming a constant leaves the id unchanged
            // but editing mValue changes it.
            return "page_" + mValue;
        }
    }

    public enum EventL {
        CONTACT_COACH_EMAIL("contact_coach_email"),
        REFERRER_SEED("referrer_seed"),
        NOTIFICATION_AVAILABILITY("notification_availability"),
        NOTIFICATION_RECEIVED("notification_received"),
        NOTIFICATION_CLICKED("notification_clicked"),
        ADD_MEMBER("add_member");

        private String mValue;

        EventL(String value) {
            this.mValue = value;
        }

        @Override
        public String toString() {
            return "event_" + mValue;
        }

        public LogEvent toEvent() {
            return new LogEvent(this);
        }
    }
}
