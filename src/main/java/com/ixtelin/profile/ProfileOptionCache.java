package com.ixtelin.profile;

import android.content.Context;

import com.ixtelin.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice lists of the profile fields (education, income, marriage, ...): each option has the
 * numeric id the server stores in the user's profile (as a string) and the name shown, numbered
 * from 1 in table order. Each getter hands out fresh {@link IdNamePair} objects, so a picker that
 * checks items does not change the lists of another.
 */
public class ProfileOptionCache {

    private static ProfileOptionCache instance;

    private static final String[] BLOOD_TYPES = {"A", "B", "AB", "O", "Other"};
    private static final String[] CONSTELLATIONS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private static final String[] EDUCATION = {"High school or below", "Vocational school", "Associate degree",
            "Bachelor's degree", "Master's degree", "Doctorate"};
    private static final String[] WORK = {"Student", "IT / Internet", "Finance", "Education", "Healthcare",
            "Sales / Marketing", "Civil service", "Manufacturing", "Arts / Media", "Self-employed",
            "Service industry", "Other"};
    private static final String[] ROLES = {"Top", "Bottom", "Versatile"};
    private static final String[] INCOME = {"Under 2,000 / month", "2,000 - 5,000 / month",
            "5,000 - 10,000 / month", "10,000 - 20,000 / month", "20,000 - 50,000 / month",
            "Over 50,000 / month"};
    private static final String[] FIGURE = {"Slim", "Average", "Athletic", "Curvy", "A few extra pounds"};
    private static final String[] HOUSE = {"Living with parents", "Renting", "Own home", "Dormitory"};
    private static final String[] DESIRED_RELATION = {"Open to long distance", "Depends",
            "No long distance"};
    private static final String[] LIKE_SEX = {"Gentle", "Cheerful", "Mature", "Cute", "Independent",
            "Sporty"};
    private static final String[] PREMARITAL_SEX = {"Acceptable", "Depends", "Not acceptable"};
    private static final String[] PARENTS_LIVE_WITH = {"Willing", "Depends", "Not willing"};
    private static final String[] CHILD_STATUS = {"No children", "Children living with me",
            "Children not living with me"};
    private static final String[] MARRIAGE = {"Single", "Divorced", "Widowed"};
    private static final String[] CHARACTER = {"Gentle", "Humorous", "Honest", "Outgoing", "Quiet",
            "Romantic", "Independent", "Caring", "Ambitious", "Easygoing", "Loyal", "Adventurous"};

    private ProfileOptionCache() {
    }

    public static synchronized ProfileOptionCache getInstance() {
        if (instance == null) {
            instance = new ProfileOptionCache();
        }
        return instance;
    }

    public static ProfileOptionCache getInstance(Context context) {
        return getInstance();
    }

    /**
     * Drops the lists (on logout); the next getInstance builds them again.
     */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Options numbered from 1 in the order given.
     */
    private static ArrayList<IdNamePair> options(String[] names) {
        ArrayList<IdNamePair> list = new ArrayList<IdNamePair>(names.length);
        for (int i = 0; i < names.length; i++) {
            IdNamePair pair = new IdNamePair();
            pair.setId(String.valueOf(i + 1));
            pair.setName(names[i]);
            list.add(pair);
        }
        return list;
    }

    /**
     * Name of the option with this id, or null when the id is blank or not in the list.
     */
    public String getNameFor(List<IdNamePair> options, String id) {
        if (options == null || id == null) {
            return null;
        }
        String key = id.trim();
        for (IdNamePair pair : options) {
            if (pair != null && key.equals(pair.getId())) {
                return pair.getName();
            }
        }
        return null;
    }

    public String findName(List<IdNamePair> options, String id) {
        return getNameFor(options, id);
    }

    /**
     * Names of the given ids, in the order of the ids; ids not in the list are left out.
     */
    public List<String> getNames(List<IdNamePair> options, List<String> ids) {
        List<String> names = new ArrayList<String>();
        if (ids != null) {
            for (String id : ids) {
                String name = getNameFor(options, id);
                if (name != null) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    public ArrayList<IdNamePair> getBloodTypeOptions() {
        return options(BLOOD_TYPES);
    }

    public ArrayList<IdNamePair> getConstellationOptions() {
        return options(CONSTELLATIONS);
    }

    public ArrayList<IdNamePair> getEducationOptions() {
        return options(EDUCATION);
    }

    public ArrayList<IdNamePair> getWorkOptions() {
        return options(WORK);
    }

    /**
     * Role options, shown instead of work when BCApplication.isTestMode() is on.
     */
    public ArrayList<IdNamePair> getRoleOptions() {
        return options(ROLES);
    }

    public ArrayList<IdNamePair> getIncomeOptions() {
        return options(INCOME);
    }

    public ArrayList<IdNamePair> getFigureOptions() {
        return options(FIGURE);
    }

    public ArrayList<IdNamePair> getHouseOptions() {
        return options(HOUSE);
    }

    /**
     * Whether a long-distance relationship is acceptable.
     */
    public ArrayList<IdNamePair> getDesiredRelationOptions() {
        return options(DESIRED_RELATION);
    }

    /**
     * The type of partner the user likes.
     */
    public ArrayList<IdNamePair> getLikeSexOptions() {
        return options(LIKE_SEX);
    }

    public ArrayList<IdNamePair> getPremaritalSexOptions() {
        return options(PREMARITAL_SEX);
    }

    public ArrayList<IdNamePair> getParentsLiveWithOptions() {
        return options(PARENTS_LIVE_WITH);
    }

    public ArrayList<IdNamePair> getChildStatusOptions() {
        return options(CHILD_STATUS);
    }

    public ArrayList<IdNamePair> getMarriageOptions() {
        return options(MARRIAGE);
    }

    /**
     * Personality tags (the user's listDisposition).
     */
    public ArrayList<IdNamePair> getCharacterOptions() {
        return options(CHARACTER);
    }
}
