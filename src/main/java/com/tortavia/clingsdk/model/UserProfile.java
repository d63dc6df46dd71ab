/*
 * Holds a member's profile as public fields: identity, contact details, height, weight, stride
 * length, and location and career text. It is filled from a server-style map by setProfileWithMap
 * or from explicit values, and toUploadMap turns a subset back into a map. UserProfileModel
 * overrides setProfile and setProfileWithMap, and the map and model constructors call them. On a
 * subclass instance, those calls therefore run the subclass versions.
 */
package com.tortavia.clingsdk.model;

import com.tortavia.clingsdk.util.MapValues;

import java.util.HashMap;
import java.util.Map;

public class UserProfile {
    public int mMemberId;
    public String mMemberName;
    public String mMemberEmail;
    public String mMemberNickName;
    //个性签名
    public String mMemberSign;
    public String mMemberPhone;
    public float mMemberHight;
    public float mMemberWeight;
    public String mAvatar;
    public int mGender;
    public float mStepLength;

    public String mDatelocal;

    public String mLocation;
    public String mProvince;
    public String mCity;

    public String mIndustry;
    public String mCareer;
    public String mBirthday;

    public UserProfile() {

    }

    public UserProfile(Map<String, Object> map) {
        this.setProfileWithMap(map);
    }

    public UserProfile(UserProfileModel model) {
        this.setProfile(model);
    }

    public UserProfile(int mMemberId, String mMemberName, String mMemberEmail,
                       String mMemberNickName, String mMemberSign, String mMemberPhone, float mMemberHight,
                       float mMemberWeight, String mAvatar, int mGender, float mStepLength, String mDatelocal,
                       String mLocation, String mProvince, String mCity, String mIndustry, String mCareer,
                       String mBirthday) {
        super();
        this.mMemberId = mMemberId;
        this.mMemberName = mMemberName;
        this.mMemberEmail = mMemberEmail;
        this.mMemberNickName = mMemberNickName;
        this.mMemberSign = mMemberSign;
        this.mMemberPhone = mMemberPhone;
        this.mMemberHight = mMemberHight;
        this.mMemberWeight = mMemberWeight;
        this.mAvatar = mAvatar;
        this.mGender = mGender;
        this.mStepLength = mStepLength;
        this.mDatelocal = mDatelocal;
        this.mLocation = mLocation;
        this.mProvince = mProvince;
        this.mCity = mCity;
        this.mIndustry = mIndustry;
        this.mCareer = mCareer;
        this.mBirthday = mBirthday;
    }

    public void setProfile(UserProfileModel activity) {
    }

    /**
     * Overwrites every field from the map. mMemberName is always reset to the empty string rather
     * than read, and several keys differ from the field names (height, stridelength, birthdate).
     * Each value comes from MapValues, so what a missing key yields is decided there.
     */
    public void setProfileWithMap(Map<String, Object> map) {
        this.mMemberId = MapValues.getInt(map, "userid");
        this.mMemberName = "";
        this.mMemberEmail = MapValues.getString(map, "email");
        this.mMemberNickName = MapValues.getString(map, "nickname");
        this.mMemberSign = MapValues.getString(map, "signature");
        this.mMemberPhone = MapValues.getString(map, "phone");
        this.mMemberHight = MapValues.getFloat(map, "height");
        this.mMemberWeight = MapValues.getFloat(map, "weight");
        this.mAvatar = MapValues.getString(map, "avatar");
        this.mGender = MapValues.getInt(map, "gender");
        this.mStepLength = MapValues.getFloat(map, "stridelength");
        this.mDatelocal = MapValues.getString(map, "datelocal");
        this.mLocation = MapValues.getString(map, "location");
        this.mProvince = MapValues.getString(map, "province");
        this.mCity = MapValues.getString(map, "city");
        this.mIndustry = MapValues.getString(map, "industry");
        this.mCareer = MapValues.getString(map, "career");
        this.mBirthday = MapValues.getString(map, "birthdate");
    }

    /**
     * Sends only ten fields, under the same keys setProfileWithMap reads. id, name, email, phone,
     * datelocal, location, city and career are left out. The float fields are stored boxed as
     * Float.
     */
    public Map<String, Object> toUploadMap() {
        Map<String, Object> mapObject = new HashMap<String, Object>();
        mapObject.put("nickname", mMemberNickName);
        mapObject.put("signature", mMemberSign);
        mapObject.put("height", mMemberHight);
        mapObject.put("weight", mMemberWeight);
        mapObject.put("avatar", mAvatar);
        mapObject.put("gender", mGender);
        mapObject.put("stridelength", mStepLength);
        mapObject.put("province", mProvince);
        mapObject.put("industry", mIndustry);
        mapObject.put("birthdate", mBirthday);
        return mapObject;
    }

}
