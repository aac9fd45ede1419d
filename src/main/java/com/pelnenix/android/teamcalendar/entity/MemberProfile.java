/*
 * Gson-mapped member profile built on APIObject, with nested details and contacts objects. Detail
 * getters go through getNonNullDetails, and setPhone goes through getNonNullContacts. Both create
 * an empty nested object on first use, so those calls return the stored value, or null, instead of
 * throwing. getPhone and getEmail null-check without creating anything. getColorRes chains
 * getFullName, its first character, Utils.textToAscii and MemberLetterColors, falling back to
 * alphabet_v.
 */
package com.pelnenix.android.teamcalendar.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.util.List;
import java.util.Locale;

public class MemberProfile extends APIObject {
    @Expose
    @SerializedName("firstname")
    private String firstName;
    @Expose
    @SerializedName("lastname")
    private String lastName;
    @Expose
    @SerializedName("gender")
    private Gender gender;
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("picture_hd")
    private String pictureHD;
    @Expose
    @SerializedName("details")
    private MemberProfileDetails details;
    @Expose
    @SerializedName("contacts")
    private MemberProfileContacts contacts;
    @Expose
    @SerializedName("attendanceurl")
    private String attendanceLink;
    @Expose
    @SerializedName("availabilityurl")
    private String availabilityLink;
    @Expose
    @SerializedName("coachesurl")
    private String coachesLink;
    @Expose
    @SerializedName("ssn")
    private String nationalId;
    @Expose
    @SerializedName("seed")
    private String seed;
    @Expose
    @SerializedName("clubs")
    private List<Club> clubs;

    /**
     * Trims and upper-cases with Locale.US so the result does not depend on the device locale (for
     * example the Turkish dotted i). Null, or text that names no Gender constant, leaves gender
     * null rather than throwing.
     */
    private void setGender(String gender) {
        if (gender == null) {
            this.gender = null;
        } else {
            try {
                this.gender = Gender.valueOf(gender.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                this.gender = null;
            }
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthDate) {
        this.birthday = birthDate;
    }

    /**
     * Reads without creating contacts or athlete, so a profile without them stays unchanged and
     * this returns null.
     */
    public String getPhone() {
        return contacts != null && contacts.athlete != null ? contacts.athlete.getPhone() : null;
    }

    public void setPhone(String phone) {
        // Creates contacts and the athlete contact when they are missing, so setting a phone on an
        // empty profile never hits a null.
        getNonNullContacts().getAthleteNonNull().setPhone(phone);
    }

    public String getEmail() {
        return contacts != null && contacts.athlete != null ? contacts.athlete.getEmail() : null;
    }

    // = = = = Details = = = =
    public String getSchool() {
        // Calling this or any detail getter leaves a non-null, empty details object in place,
        // which a default Gson writes as an empty object instead of leaving it out.
        return getNonNullDetails().school;
    }

    public String getWork() {
        return getNonNullDetails().work;
    }

    public String getNationality() {
        return getNonNullDetails().nationality;
    }

    public String getSchoolClass() {
        return getNonNullDetails().schoolClass;
    }

    public String getWorkProfession() {
        return getNonNullDetails().workProfession;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureHD() {
        return pictureHD;
    }

    public String getTrainingHistory() {
        return getNonNullDetails().trainingHistory;
    }

    public void setTrainingHistory(String trainingHistory) {
        getNonNullDetails().trainingHistory = trainingHistory;
    }

    public String getAttendanceLink() {
        return attendanceLink;
    }

    public String getFullName() {
        return Utils.join(" ", firstName, lastName);
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getPlayerNumber() {
        return getNonNullDetails().playerNumber;
    }

    public String getCompetitionCategory() {
        return getNonNullDetails().competitionCategory;
    }

    /**
     * Lazily creates details on the first call; the object is kept, so later calls return the same
     * instance.
     */
    public MemberProfileDetails getNonNullDetails() {
        if (details == null) {
            details = new MemberProfileDetails();
        }

        return details;
    }

    public MemberProfileContacts getNonNullContacts() {
        if (contacts == null) {
            contacts = new MemberProfileContacts();
        }

        return contacts;
    }

    public String getAvailabilityLink() {
        return availabilityLink;
    }

    public String getCoachesLink() {
        return coachesLink;
    }

    public List<Club> getClubs() {
        return clubs;
    }

    public String getFirstNameLetter() {
        // Needs getFullName to be at least one character long; substring(0, 1) throws
        // StringIndexOutOfBoundsException on an empty string.
        return getFullName().substring(0, 1);
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getSeed() {
        return seed;
    }

    public int getColorRes() {
        // alphabet_v is the fallback when the converted letter has no entry in MemberLetterColors.
        return MemberLetterColors.get(Utils.textToAscii(getFirstNameLetter()), R.color.alphabet_v);
    }

    /**
     * The fields are private, but the enclosing class reads and writes them directly, which Java
     * allows for nested classes.
     */
    public static class MemberProfileDetails {
        @Expose
        @SerializedName("school")
        private String school;
        @Expose
        @SerializedName("work")
        private String work;
        @Expose
        @SerializedName("player_number")
        private String playerNumber;
        @Expose
        @SerializedName("nationality")
        private String nationality;
        @Expose
        @SerializedName("school_class")
        private String schoolClass;
        @Expose
        @SerializedName("work_profession")
        private String workProfession;
        @Expose
        @SerializedName("competition_category")
        private String competitionCategory;
        @Expose
        @SerializedName("training_history")
        private String trainingHistory;
    }

    /**
     * Splits contacts into the athlete's own contact and a list of others; others is returned as
     * stored and may be null.
     */
    public static class MemberProfileContacts {
        public static final int MAX_CONTACTS = 5;

        @Expose
        @SerializedName("athlete")
        private Contact athlete;
        @Expose
        @SerializedName("others")
        private List<Contact> others;

        public Contact getAthlete() {
            return athlete;
        }

        /**
         * Same lazy pattern as getNonNullDetails: the created Contact stays attached, so later
         * writes land on it.
         */
        public Contact getAthleteNonNull() {
            if (athlete == null) {
                athlete = new Contact();
            }
            return athlete;
        }

        public List<Contact> getOthers() {
            return others;
        }
    }
}
