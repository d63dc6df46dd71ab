/*
 * Extends the basic profile with the social and statistics data returned for a member:
 * relationship to the current user, level, points, steps, distance, coordinates, totals, and
 * nested privacy, push, device, app-configuration and health settings. The nested objects come
 * from field initializers, which run before any constructor body. So when the map constructor
 * calls setProfileWithMap, it finds them present and updates them in place. setProfileWithMap
 * replaces the parent's version entirely, reading the same base keys plus the extra ones.
 */
package com.tortavia.clingsdk.model;

import com.tortavia.clingsdk.util.DateUtils2;
import com.tortavia.clingsdk.util.MapValues;

import java.util.Map;

public class UserProfileModel extends UserProfile implements Cloneable {
    public int mFriendRequestId;
    public int mnSteps;
    public int mnPoints;
    public int mnLevel;
    public int mnRelationship; //0-自己,1-好友,2-好友请求等待你验证,3-你发出的好友请求等别人验证,4-非好友
    public int mnAge;
    public int mnDistance; //与其的距离
    public int mnTotalSteps;
    public int mnTotalDistance;
    public int mnUseDays;

    public float mfLatitude; //纬度
    public float mfLongitude; //经度

    /**
     * TagPrivacy, TagAppConfiguration and HealthInfo each receive this instance while it is still
     * being constructed. mTagExtInfo starts null and is never assigned in this class.
     */
    public TagPrivacy mTagPrivacy = new TagPrivacy(this); //隐私
    public DeviceNotification mTagDevicePush = new DeviceNotification(); //推送
    public DeviceConfiguration mTagDeviceCFG = new DeviceConfiguration();
    public TagAppConfiguration mTagAppConfiguration = new TagAppConfiguration(this);
    public TagExtInfo mTagExtInfo = null;

    public HealthInfo mHealthInfo = new HealthInfo(this);

    public String mstrVerify;
    public long mlSignupTime; //注册时间

    /**
     * Values stored in mnRelationship, as read from the relationship key.
     */
    public static final int USER_RELATIONSHIP_TYPE_MYSELF = 0;
    //你和目标为好友关系
    public static final int USER_RELATIONSHIP_TYPE_FRIEND = 1;
    //你 目标等你验证
    public static final int USER_RELATIONSHIP_TYPE_NEED_MY_VERIFICATION = 2;
    //你 你等目标验证
    public static final int USER_RELATIONSHIP_TYPE_WAITING_VERIFICATION = 3;
    //你和目标为普通路人关系
    public static final int USER_RELATIONSHIP_TYPE_NOT_FRIEND = 4;

    public UserProfileModel() {
    }

    public UserProfileModel(Map<String, Object> map) {
        this.setProfileWithMap(map);
    }

    public UserProfileModel(UserProfileModel model) {
        this.setProfile(model);
    }


    public UserProfileModel(int mMemberId, String mMemberName, String mMemberEmail,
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

    @Override
    public UserProfileModel clone() throws CloneNotSupportedException {
        return (UserProfileModel) super.clone();
    }

    @Override
    public void setProfile(UserProfileModel activity) {
    }

    @Override
    public void setProfileWithMap(Map<String, Object> map) {
        // The id key holds the friend-request id, which is separate from userid.
        this.mFriendRequestId = MapValues.getInt(map, "id");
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
        // Stride lengths under 10 are replaced by 75: a missing or 0 value becomes 75, while 68 is
        // kept.
        if (this.mStepLength < 10.f) {
            this.mStepLength = 75.f;
        }
        this.mDatelocal = MapValues.getString(map, "datelocal");
        this.mLocation = MapValues.getString(map, "location");
        this.mProvince = MapValues.getString(map, "province");
        this.mCity = MapValues.getString(map, "city");
        this.mIndustry = MapValues.getString(map, "industry");
        this.mCareer = MapValues.getString(map, "career");
        this.mBirthday = MapValues.getString(map, "birthdate");
        // Age is recomputed only when a birthdate is present; otherwise the previous mnAge stays.
        if (this.mBirthday != null) {
            this.mnAge = DateUtils2.calculateAge(this.mBirthday);
        }

        this.mnLevel = MapValues.getInt(map, "level");
        this.mnPoints = MapValues.getInt(map, "points");
        this.mnSteps = MapValues.getInt(map, "steps");
        this.mnRelationship = MapValues.getInt(map, "relationship");
        this.mnDistance = MapValues.getInt(map, "distance");
        this.mfLatitude = MapValues.getFloat(map, "lat");
        this.mfLongitude = MapValues.getFloat(map, "lng");
        this.mstrVerify = MapValues.getString(map, "verify");
        // These are raw-typed casts, so a privacy value that is not a Map throws
        // ClassCastException.
        Map privacyMap = (Map) map.get("privacy");
        if (privacyMap != null) {
            this.mTagPrivacy.mOpentodaysteps = MapValues.getInt(privacyMap, "opentodaysteps");
            this.mTagPrivacy.mOpentodayhearttemp = MapValues.getInt(privacyMap, "opentodayhearttemp");
            this.mTagPrivacy.mOpentodaysportsleep = MapValues.getInt(privacyMap, "opentodaysportsleep");
            this.mTagPrivacy.mAutoposthealthtotal = MapValues.getInt(privacyMap, "autoposthealthtotal");
        }

        Map devicePushMap = (Map) map.get("devicepush");
        if (devicePushMap != null) {
            // A new object is created only if the field has been set to null. Normally the
            // instance from the field initializer is updated in place.
            if (this.mTagDevicePush == null) {
                this.mTagDevicePush = new DeviceNotification(devicePushMap);
            } else {
                this.mTagDevicePush.setContentWithMap(devicePushMap);
            }
        }

        Map deviceCfgMap = (Map) map.get("device_cfg");
        if (deviceCfgMap != null) {
            if (this.mTagDeviceCFG == null) {
                this.mTagDeviceCFG = new DeviceConfiguration(deviceCfgMap);
            } else {
                this.mTagDeviceCFG.setContentWithMap(deviceCfgMap);
            }
        }

        Map appCfgMap = (Map) map.get("appcfg");
        if (appCfgMap != null) {
            this.mTagAppConfiguration.bDynamicBg = MapValues.getInt(appCfgMap, "dynamicbg");
            this.mTagAppConfiguration.bWifiOnlyForBg = MapValues.getInt(appCfgMap, "wifibg");
            this.mTagAppConfiguration.bStreamingEnOnFG = MapValues.getInt(appCfgMap, "streamingen");
        }

        Map healthMap = (Map) map.get("health");
        // Unlike the other sections, health is applied even when the key is absent, so healthMap
        // may be null here.
        if (this.mHealthInfo == null) {
            this.mHealthInfo = new HealthInfo(this, healthMap);
        } else {
            this.mHealthInfo.setContentWithMap(healthMap);
        }

        this.mnTotalSteps = MapValues.getInt(map, "totalsteps");
        this.mnTotalDistance = MapValues.getInt(map, "totaldistance");
        this.mnUseDays = MapValues.getInt(map, "usedays");
        this.mlSignupTime = MapValues.getLong(map, "signuptime");
    }


}
