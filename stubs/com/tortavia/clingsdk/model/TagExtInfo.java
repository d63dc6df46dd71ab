// Stand-in for the Cling band SDK's TagExtInfo (not in this tree): the extra info block of a user profile.
package com.tortavia.clingsdk.model;

public class TagExtInfo {
}
