/*
 * Models one row of the company home and group home lists. Each row carries a row kind in type,
 * the section it belongs to in title_type, for some kinds a sub-kind in pa_type or member_type,
 * and the data it shows. Static factories build single rows, and the getAll overloads turn server
 * responses into ordered lists, adding placeholder rows for empty data and Type_Space rows to
 * close sections. Rank rows hold only an index into the response's rank list, so the adapter must
 * read them against the same response that built them; setMembers swaps those rows when the rank
 * kind changes.
 */
package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.GsonUtils;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicListTypeBean;
import com.milelio.shanpao.ui.groups.bean.Activity;
import com.milelio.shanpao.ui.groups.bean.ActivityStep;
import com.milelio.shanpao.ui.groups.bean.Activityinfo;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.groups.bean.Public;
import com.milelio.shanpao.ui.groups.bean.Setinfo;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.setting.GroupRankResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeType {
    /**
     * One of the Type_ constants; it picks how the row is drawn.
     */
    public int type;
    /**
     * Only meaningful when type is Type_PA: public, run activity or step activity.
     */
    public int pa_type;
    public int title_type;
    /**
     * For rank item and "more" rows: 1 users, 2 departments, 3 steps, the same codes as TYPE_USER
     * in addRankRows.
     */
    public int member_type;
    public final static int Member_Type_User = 1;
    public final static int Member_Type_Department = 2;
    public final static int Member_Type_UserStep = 3;
    public final static int PA_Type_Public = 1;
    public final static int PA_Type_Activity = 2;
    public final static int PA_Type_Activity_Step = 3;
    public final static int Type_PA = 1;
    public final static int Type_Notice = 2;
    public final static int Type_Rank_Title = 3;
    public final static int Type_Rank_Item = 4;
    public final static int Type_Rank_More = 5;
    public final static int Type_Space = 6;
    public final static int Type_Create_Activity = 10;
    public final static int Type_Activity_None = 11;
    public final static int Type_Post_None = 12;//默认无动态标题
    public final static int Type_mile_rank_list = 14;

    public final static int Title_Type_Company_Public = 1;
    public final static int Title_Type_Company_Activity = 2;
    public final static int Title_Type_Company_Notice = 3;
    public final static int Title_Type_Company_Rank = 4;

    public final static int Title_Type_Group_Activity = 7;
    public final static int Title_Type_Group_Dynamic = 10;
    public final static int Title_Type_Group_Active = 11;

    public final static int Type_Sport = 8;
    //跑团特有
    public final static int Type_Group_Dynamic_Isopen = 16;//开启跑团朋友圈
    //Data
    public int member_index;
    public Public aPublic;
    public Activity activity;
    public ActivityStep activityStep;
    public Notice notice;
    public CompanyHomeRankBean rank;

    public Activityinfo activityinfo;
    public String content;
    public GroupRankResponse.ListBean everyActive;
    public ComuRealStuffPostBean card;
    /** The group a dynamics row belongs to (set by the group home's dynamics list). */
    public String run_group_name;


    /**
     * cards must be non-null; a null or empty list gives one Type_Activity_None placeholder in the
     * active section, otherwise one Type_mile_rank_list row for each entry, in order.
     */
    public static List<HomeType> getAll(GroupRankResponse cards) {
        List<HomeType> list = new ArrayList<>();
        if (cards.list == null || cards.list.size() == 0) {
            list.add(HomeType.getRankNone());
        } else {
            for (int i = 0; i < cards.list.size(); i++) {
                list.add(HomeType.getGroupMileRankList(cards.list.get(i)));
            }
        }
        return list;
    }

    public static HomeType getGroupMileRankList(GroupRankResponse.ListBean todayActiveList) {
        HomeType type = new HomeType();
        type.type = Type_mile_rank_list;
        type.everyActive = todayActiveList;
        type.title_type = Title_Type_Group_Active;
        return type;
    }

    /**
     * Reuses the Type_Activity_None kind, and the Title_Type_Group_Active section tells it apart
     * from the activity placeholder.
     */
    private static HomeType getRankNone() {
        HomeType type = new HomeType();
        type.type = Type_Activity_None;
        type.title_type = Title_Type_Group_Active;
        return type;
    }

    /**
     * A null or empty list gives one Type_Post_None row; otherwise one Type_Sport row per card,
     * each taking that card's list_data_post.
     */
    public static List<HomeType> getAll(List<ComuRealStuffBean> cards) {
        List<HomeType> list = new ArrayList<>();
        if (cards == null || cards.size() == 0) {
            list.add(HomeType.getGroupPostCreate());
        } else {
            int size = cards.size();
            for (int i = 0; i < size; i++) {
                ComuRealStuffPostBean card = cards.get(i).list_data_post;
                list.add(HomeType.getGroupSport(card));
            }
        }
        return list;
    }

    /**
     * The group home's dynamics as the dynamic list hands them over: the same JSON entries, read as
     * community cards, give the rows of getAll(List), each naming its group. Members and visitors
     * get the same rows.
     */
    public static List<HomeType> getAll(List<DynamicListTypeBean> dynamics, String run_group_name, boolean is_join) {
        // Serializes the dynamics to JSON and parses them back as ComuRealStuffBean, so only the
        // fields whose names match survive.
        List<ComuRealStuffBean> cards = GsonUtils.toList(GsonUtils.toString(dynamics),
                new TypeToken<List<ComuRealStuffBean>>() {});
        List<HomeType> list = getAll(cards);
        // Every row gets the group name, including a Type_Post_None placeholder.
        for (HomeType type : list) {
            type.run_group_name = run_group_name;
        }
        return list;
    }

    public static HomeType getGroupSport(ComuRealStuffPostBean card) {
        HomeType type = new HomeType();
        type.type = Type_Sport;
        type.card = card;
        type.title_type = Title_Type_Group_Dynamic;
        return type;
    }

    public static HomeType getGroupPostCreate() {
        HomeType type = new HomeType();
        type.type = Type_Post_None;
        type.title_type = Title_Type_Group_Dynamic;
        return type;
    }

    ////////跑团活动
    public static List<HomeType> getAll(GroupHomeResponse res) {
        // Activity rows for a group home. With an activity, members, or anyone when the activity
        // section is open, get the activity row, then a create row if they are a colonel, then a
        // space. Without an activity, only a colonel gets the create placeholder and a space. For
        // example, a visitor who has not joined a group whose is_activity_open is 0 gets an empty
        // list even though an activity exists.
        List<HomeType> list = new ArrayList<>();
        Setinfo setinfo = res.setinfo;
        GroupBaseInfo baseinfo = res.getInfo();
        Activityinfo activityInfo = res.activityInfo;
        // Creator or vice creator; only these see the rows for creating an activity.
        boolean isColonel = baseinfo.is_creator == 1 || baseinfo.is_vice_creator == 1;
        if (activityInfo != null) {
            // setinfo is read only here, so it must be non-null whenever activityInfo exists and
            // the user has not joined.
            if (baseinfo.is_join == 1 || setinfo.is_activity_open == 1) {
                list.add(HomeType.getGroupActivity(activityInfo, activityInfo.activity_type));
                if (isColonel) {
                    list.add(HomeType.getCreateActivity(Title_Type_Group_Activity));
                }
                list.add(HomeType.getSpace(Title_Type_Group_Activity));
            }
        } else if (isColonel) {
            list.add(HomeType.getGroupActivityCreate());
            list.add(HomeType.getSpace(Title_Type_Group_Activity));
        }
        return list;
    }

    public static HomeType getGroupActivityCreate() {
        HomeType type = new HomeType();
        type.type = Type_Activity_None;
        type.title_type = Title_Type_Group_Activity;
        return type;
    }

    public static HomeType getGroupActivity(Activityinfo activity, int type) {
        HomeType type1 = new HomeType();
        type1.type = Type_PA;

        // activity_type 1 is a run activity and 2 a step activity; any other value leaves a
        // Type_PA row with pa_type, title_type and activityinfo unset.
        switch (type) {
            case 1:
                type1.pa_type = PA_Type_Activity;
                type1.activityinfo = activity;
                type1.title_type = Title_Type_Group_Activity;
                break;
            case 2:
                type1.pa_type = PA_Type_Activity_Step;
                type1.activityinfo = activity;
                type1.title_type = Title_Type_Group_Activity;
                break;
        }

        return type1;
    }


    //////////企业home
    public static HomeType getPublic(Public aPublic) {
        HomeType type = new HomeType();
        type.type = Type_PA;
        type.pa_type = PA_Type_Public;
        type.aPublic = aPublic;
        type.title_type = Title_Type_Company_Public;
        return type;
    }

    public static HomeType getGame(Activity activity) {
        HomeType type = new HomeType();
        type.type = Type_PA;
        type.pa_type = PA_Type_Activity;
        type.activity = activity;
        type.title_type = Title_Type_Company_Activity;
        return type;
    }

    public static HomeType getGame(ActivityStep activity) {
        HomeType type = new HomeType();
        type.type = Type_PA;
        type.pa_type = PA_Type_Activity_Step;
        type.activityStep = activity;
        type.title_type = Title_Type_Company_Activity;
        return type;
    }

    public static HomeType getNotice(Notice notice) {
        HomeType type = new HomeType();
        type.type = Type_Notice;
        type.notice = notice;
        type.title_type = Title_Type_Company_Notice;
        return type;
    }

    public static HomeType getRank() {
        HomeType type = new HomeType();
        type.type = Type_Rank_Title;
        type.title_type = Title_Type_Company_Rank;
        return type;
    }

    public static HomeType getMember(int member_index) {
        HomeType type = new HomeType();
        type.type = Type_Rank_Item;
        type.member_type = Member_Type_User;
        type.member_index = member_index;
        type.title_type = Title_Type_Company_Rank;
        return type;
    }

    public static HomeType getDepartment(int member_index) {
        HomeType type = new HomeType();
        type.type = Type_Rank_Item;
        type.member_type = Member_Type_Department;
        type.member_index = member_index;
        type.title_type = Title_Type_Company_Rank;
        return type;
    }

    public static HomeType getStep(int member_index) {
        HomeType type = new HomeType();
        type.type = Type_Rank_Item;
        type.member_type = Member_Type_UserStep;
        type.member_index = member_index;
        type.title_type = Title_Type_Company_Rank;
        return type;
    }

    public static HomeType getMore(int member_type) {
        HomeType type = new HomeType();
        type.type = Type_Rank_More;
        type.member_type = member_type;
        type.title_type = Title_Type_Company_Rank;
        return type;
    }

    public static HomeType getSpace(int type_title) {
        HomeType type = new HomeType();
        type.type = Type_Space;
        type.title_type = type_title;
        return type;
    }

    public static HomeType getCreateActivity(int Type_Title) {
        HomeType type = new HomeType();
        type.type = HomeType.Type_Create_Activity;
        type.title_type = Type_Title;
        return type;
    }

    /**
     * Company home rows in this order: publics, activities, the first notice, then rank. Publics
     * are always listed; the other sections need membership or their own open flag in setinfo. The
     * space arguments 1, 2 and 3 have the values of the company public, activity and notice
     * section titles.
     */
    public static List<HomeType> getAll(CompanyHomeResponse res, int TYPE_USER) {
        List<HomeType> list = new ArrayList<>();
        Setinfo setinfo = res.getSetinfo();

        List<Public> publics = res.getPublicalist();
        if (publics != null) {
            int size = publics.size();
            for (int i = 0; i < size; i++) {
                list.add(HomeType.getPublic(publics.get(i)));
                // A space follows only the last public, so a list with two publics gives public,
                // public, space, and an empty list adds nothing.
                if (i == (size - 1)) {
                    list.add(HomeType.getSpace(1));
                }
            }
        }

        List<CompanyHomeResponse.Activitys> games = res.getActivitylist();
        if (games != null && (res.getIs_join() == 1 || setinfo.is_activity_open == 1)) {
            int size = games.size();
            for (int i = 0; i < size; i++) {
                CompanyHomeResponse.Activitys ac = games.get(i);
                // An entry whose list_type is neither 1 nor 2 adds no row, but if it is the last
                // entry the closing space is still added.
                if (ac.getList_type() == 1) {
                    list.add(HomeType.getGame(ac.getRun_activity()));
                } else if (ac.getList_type() == 2) {
                    list.add(HomeType.getGame(ac.getStep_activity()));
                }
                if (i == (size - 1)) {
                    list.add(HomeType.getSpace(2));
                }
            }
        }

        List<Notice> notices = res.getNoticelist();
        if (notices != null && notices.size() > 0 && (res.getIs_join() == 1 || setinfo.is_notice_open == 1)) {
            // Only the first notice is shown, whatever the size of the list.
            list.add(HomeType.getNotice(notices.get(0)));
            list.add(HomeType.getSpace(3));
        }

        // The rank title is added even when addRankRows adds no rows.
        if (res.getIs_join() == 1 || setinfo.is_rank_open == 1) {
            list.add(HomeType.getRank());
            addRankRows(list, res, TYPE_USER);
        }

        return list;
    }


    /**
     * Adds rank rows for one kind chosen by TYPE_USER, and only when that kind's count is above
     * zero. The number of rows follows the size of the returned list, not the count, and a "more"
     * row with the same code closes them. For example, TYPE_USER 2 with three departments adds
     * department rows with indexes 0, 1 and 2, then getMore(2).
     */
    private static void addRankRows(List<HomeType> homeTypes, CompanyHomeResponse res, int TYPE_USER) {
        CompanyHomeResponse.Members members = res.getMember();
        CompanyHomeResponse.Departments departments = res.getDepartment();
        CompanyHomeResponse.Steps steps = res.getStep_rank();
        if (members != null && TYPE_USER == 1 && members.getMember_count() > 0) {
            int size = members.getList().size();
            for (int i = 0; i < size; i++) {
                homeTypes.add(HomeType.getMember(i));
            }
            if (members.getMember_count() != 0) {
                homeTypes.add(HomeType.getMore(1));
            }
        } else if (departments != null && TYPE_USER == 2 && departments.getDepartment_count() > 0) {
            int size = departments.getList().size();
            for (int i = 0; i < size; i++) {
                homeTypes.add(HomeType.getDepartment(i));
            }
            if (departments.getDepartment_count() != 0) {
                homeTypes.add(HomeType.getMore(2));
            }
        } else if (steps != null && TYPE_USER == 3 && steps.getStep_rank_count() > 0) {
            int size = steps.getList().size();
            for (int i = 0; i < size; i++) {
                homeTypes.add(HomeType.getStep(i));
            }
            if (steps.getStep_rank_count() != 0) {
                homeTypes.add(HomeType.getMore(3));
            }
        }
    }

    /**
     * Builds a new list with every row except rank items and "more" rows, keeping their order and
     * the rank title, then appends the rows for the chosen kind. Since getAll puts rank last, the
     * new rows land right after the title; the input list is not changed.
     */
    public static List<HomeType> setMembers(List<HomeType> homeTypes, CompanyHomeResponse res, int TYPE_USER) {
        List<HomeType> list = new ArrayList<>();
        for (HomeType homeType : homeTypes) {
            if (homeType.type != Type_Rank_Item && homeType.type != Type_Rank_More) {
                list.add(homeType);
            }
        }
        addRankRows(list, res, TYPE_USER);
        return list;
    }
}
