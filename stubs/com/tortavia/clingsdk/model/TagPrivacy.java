// Stand-in for the Cling band SDK's TagPrivacy (not in this tree): the privacy switches of a user profile (1 open, 0 closed).
package com.tortavia.clingsdk.model;

public class TagPrivacy {
    private transient UserProfileModel owner;
    public int mOpentodaysteps;
    public int mOpentodayhearttemp;
    public int mOpentodaysportsleep;
    public int mAutoposthealthtotal;

    public TagPrivacy(UserProfileModel owner) {
        this.owner = owner;
    }
}
