/*
 * Translates request command keys of the form "service/method" into display labels for the debug
 * log overlay; any key not listed is returned unchanged, so new commands still show their raw key.
 */
package cn.zendarel.component.developer.see;

public class CmdOptMapper {

    /**
     * Each case matches with String.equals, so a key must match exactly, including case; e.g.
     * "route/getPartnerStores" maps to its label but "Route/getPartnerStores" falls to default.
     */
    public static String map(String cmdopt) {
        switch (cmdopt) {
            case "SnsApi/getPostInfo":
                return "路线帖子详情";
            case "routeListService/moreRemarkMgt":
                return "路线更多介绍";
            case "routeDetailService/queryRoutePath":
                return "路线轨迹";
            case "routeDetailService/getRouteDetailInfo":
                return "路书详情";
            case "routeDetailService/getContributorList":
                return "路线贡献者";
            case "routeDetailService/getUserRouteDistance":
                return "路线最近点";
            case "route/getRouteCmpnPack":
                return "路线宝箱";
            case "route/getPartnerStores":
                return "路线合作方门店";
            case "routeRankService/routeCompleteRank":
                return "路线打卡榜";
            case "routeRankService/routeSpeedRank":
                return "路线配速榜";
            case "SnsApi/getReplyList":
                return "路线评论列表";
            case "routeRewardService/getRewardSum":
                return "路线有奖活动";
            default:
                return cmdopt;
        }
    }

}
