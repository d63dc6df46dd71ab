// Stand-in for the Cling band SDK's TagAppConfiguration (not in this tree): the app settings of a user profile (1 on, 0 off).
package com.tortavia.clingsdk.model;

public class TagAppConfiguration {
    private transient UserProfileModel owner;
    public int bDynamicBg;
    public int bWifiOnlyForBg;
    public int bStreamingEnOnFG;

    public TagAppConfiguration(UserProfileModel owner) {
        this.owner = owner;
    }
}
