/*
 * Builds the request objects for training, plan, diet and course endpoints in two forms. Static
 * methods chain SpRequest calls, where addHead takes a service and a method name and add appends
 * one parameter. Nested AbstractRequest subclasses have an initAPIName that assigns the same
 * service and method pair to the inherited cmd and opt fields, and their public fields hold the
 * parameters. Paging defaults differ by endpoint: 20 for training and action lists, 10 for operate
 * lists, and 8 for plan goals and user courses.
 */
package com.milelio.shanpao.ui.training.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.community.request.SpRequest;

public class TrainRequest implements SPSerializable {

    public static final int TRAIN_TYPE_NORMAL = 0;
    public static final int TRAIN_TYPE_COURSE = 3;

    /**
     * Targets the same trainInfoService/getTrainList pair as GetTrainListRequest, but with perpage
     * fixed at 20; for example, type 0 and page 2 send train_type 0, page 2, perpage 20.
     */
    public static SpRequest getNormalTrainListRequest(final int type, int currentPageIndex) {
        return new SpRequest()
                .addHead("trainInfoService", "getTrainList")
                .add("train_type", type)
                .add("page", currentPageIndex)
                .add("perpage", 20);
    }

    // 取课程训练列表
    public static SpRequest getCourseTrainListRequest(long courseId, int pageIndex) {
        // The courseId argument goes out under the train_type key, while the detail request below
        // sends its id as course_id.
        return new SpRequest()
                .addHead("trainCourseService", "getCourseList")
                .add("page", pageIndex)
                .add("perpage", 20)
                .add("train_type", courseId);
    }

    // 取课程训练详情
    public static SpRequest getCourseTrainDetailRequest(long courseId) {
        // Same service and method as GetTrainDetailListRequest; either form sends course_id alone.
        return new SpRequest()
                .addHead("trainInfoService", "getTrainDetailList")
                .add("course_id", courseId);
    }

    // 课程训练放弃训练
    public static SpRequest getNormalTrainGiveup(long courseId, long recordId) {
        // Calls trainUserRecordService/joinTrain, passing courseId as train_id together with the
        // record id.
        return new SpRequest()
                .addHead("trainUserRecordService", "joinTrain")
                .add("train_id", courseId)
                .add("record_id", recordId);
    }

    /**
     * bodyId is the only field with an explicit key, body_id; perpage starts at 20, and page
     * starts at 0 until the caller sets it.
     */
    public static class getActionList extends AbstractRequest {
        @SerializedName("body_id")
        public int bodyId;
        public String content;
        public int page;
        public int perpage = 20;


        @Override
        protected void initAPIName() {
            // Each subclass names its endpoint only by assigning cmd and opt here; these pair up
            // like the two addHead arguments above, service first.
            cmd = "trainActionService";
            opt = "getBodyActions";
        }
    }

    public static class getActionTab extends AbstractRequest {


        /**
         * With no fields, this request carries nothing beyond the service and method pair.
         */
        @Override
        protected void initAPIName() {
            cmd = "trainActionService";
            opt = "getBodyParts";
        }
    }

    public static class postUserPlanSet extends AbstractRequest {

        public long plan_id;
        public int is_auto_sys;
        public int is_warn;
        public int times;
        public String warn_time;

        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "userPlanSet";
        }
    }

    public static class getTrainEvaluationRequest extends AbstractRequest {

        @Override
        protected void initAPIName() {
            cmd = "trainUserRecordService";
            opt = "getScoreConfig";
        }

    }

    /**
     * Shares opt userExitPlan with getUserExitPlanRequest; only the service differs,
     * dietPlanService here versus trainPlanService there, and both send plan_id.
     */
    public static class getExitDietPanRequest extends AbstractRequest {
        public long plan_id;

        @Override
        protected void initAPIName() {
            cmd = "dietPlanService";
            opt = "userExitPlan";
        }
    }

    public static class getUserExitPlanRequest extends AbstractRequest {
        public long plan_id;

        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "userExitPlan";
        }
    }


    public static class GetPlanDetailRequest extends AbstractRequest {
        public long plan_id;


        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "getUserPlanDetail";
        }
    }


    /**
     * Uses the same trainPlanService/makePlan pair as GetPlanPreviewRequest, but sends only
     * plan_id, whereas the preview sends the body and schedule fields.
     */
    public static class GetPlanConfirmRequest extends AbstractRequest {
        public long plan_id;


        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "makePlan";
        }
    }


    /**
     * Diet plan profile: weight is a double, age and start_time are longs, and the rest are ints,
     * with no plan_id field.
     */
    public static class GetUploadDietPlanSettingRequest extends AbstractRequest {
        public int sex;
        public int goal_type;
        public double weight;
        public int plan_days;
        public long age;
        public int fat_rate;
        public int height;
        public long start_time;
        public int ab_type;

        @Override
        protected void initAPIName() {
            cmd = "dietPlanService";
            opt = "madeDietPlanNew";
        }
    }

    /**
     * week_plan, mechanics_type and part_type are strings, while the body fields are numbers.
     */
    public static class GetPlanPreviewRequest extends AbstractRequest {
        public int sex;
        public double weight;
        public int goal_type;
        public long age;
        public int fat_rate;
        public int height;
        public long start_time;
        public String week_plan;
        public String mechanics_type;
        public String part_type;
        public int ab_type;
        public int is_add_run;

        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "makePlan";
        }
    }

    public static class GetPlanChoiceRequest extends AbstractRequest {

        public GetPlanChoiceRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "getPlanConfig";
        }
    }

    /*操作*/
    public static class GetOperateListRequest extends AbstractRequest {
        /**
         * Pages of 10 by default, unlike the 20 used by the training list requests.
         */
        @SerializedName("operate_id")
        public long operateId;
        @SerializedName("page")
        public int page;
        @SerializedName("perpage")
        public int perpage = 10;

        @Override
        protected void initAPIName() {
            cmd = "trainInfoService";
            opt = "getOperateList";
        }
    }

    /*获取训练列表*/
    public static class GetTrainTabListRequest extends AbstractRequest {
        @Override
        protected void initAPIName() {
            cmd = "trainTabService";
            opt = "getTrainTabList";
        }
    }

    public static class GetIntensityInfoRequest extends AbstractRequest {
        @Override
        protected void initAPIName() {
            cmd = "trainUserRecordService";
            opt = "getIntensityInfo";
        }
    }

    public static class SubmitPlanRequest extends AbstractRequest {
        @SerializedName("plan_id")
        public long planId;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("weight")
        public double weight;
        @SerializedName("height")
        public int height;
        @SerializedName("appliance")
        public int appliance;
        @SerializedName("strength")
        public int strength;
        @SerializedName("is_run")
        public int isRun;

        @Override
        protected void initAPIName() {
            cmd = "trainPlanService";
            opt = "submitPlan";
        }

    }

    public static class GetPlanGoalListRequest extends AbstractRequest {
        @SerializedName("page")
        public int page;
        /**
         * Pages of 8 by default, as in GetUserCourseTrainInfoRequest.
         */
        @SerializedName("perpage")
        public int perpage = 8;

        @Override
        protected void initAPIName() {
            cmd = "trainPlanGoalService";
            opt = "getPlanGoalList";
        }
    }

    public static class DelUserTrainOperRequest extends AbstractRequest {
        @SerializedName("train_id")
        public long trainId;

        @Override
        protected void initAPIName() {
            cmd = "trainOperService";
            opt = "delUserTrainOper";
        }
    }

    /**
     * Goes to the snsApi service rather than a training service, and sends no parameters.
     */
    public static class RecommendDryRequest extends AbstractRequest {

        public RecommendDryRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "snsApi";
            opt = "recommendDry";
        }

    }

    public static class GetUserCourseTrainInfoRequest extends AbstractRequest {
        @SerializedName("page")
        public int page;
        @SerializedName("perpage")
        public int perpage = 8;

        public GetUserCourseTrainInfoRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainCourseService";
            opt = "getUserCourseTrainInfo";
        }
    }

    //用户操作列表
    public static class GetUserTrainInfoRequest extends AbstractRequest {
        public GetUserTrainInfoRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainOperService";
            opt = "getUserTrainInfo";
        }
    }

    //在原训练列表中读取一个单一的训练
    public static class GetUniqueTrainRequest extends AbstractRequest {
        public GetUniqueTrainRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainCourseService";
            opt = "getUniqueTrain";
        }
    }

    /**
     * Sends type, record_id and course_record together; all start at 0 until the caller sets them.
     */
    public static class GetTrainResultRequest extends AbstractRequest {
        @SerializedName("type")
        public int type;
        @SerializedName("record_id")
        public long recordId;

        @SerializedName("course_record")
        public long courseRecord;

        public GetTrainResultRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainUserRecordService";
            opt = "getTrainResult";
        }
    }

    /**
     * Unlike the course list calls, this one goes to userCourseService; isFirst is sent as
     * is_first.
     */
    public static class UpdateUserCourseRequest extends AbstractRequest {

        @SerializedName("course_id")
        public long courseId;
        @SerializedName("is_first")
        public int isFirst;

        public UpdateUserCourseRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "userCourseService";
            opt = "updateUserCourse";
        }
    }

    /**
     * 获取课程训练明细
     */
    public static class GetTrainDetailListRequest extends AbstractRequest {
        @SerializedName("course_id")
        public long courseId;

        public GetTrainDetailListRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainInfoService";
            opt = "getTrainDetailList";
        }
    }

    /**
     * 获取训练
     */
    public static class GetTrainDatailRequest extends AbstractRequest {
        /**
         * The opt string getTrainDatail is sent exactly as written, so it must match the server's
         * method name letter for letter.
         */
        @SerializedName("train_id")
        public long trainId;

        @Override
        protected void initAPIName() {
            cmd = "trainInfoService";
            opt = "getTrainDatail";
        }
    }


    /**
     * 获取训练列表
     */
    public static class GetTrainListRequest extends AbstractRequest {
        @SerializedName("train_type")
        public int trainType;
        @SerializedName("page")
        public int page;
        /**
         * Same endpoint and default page size as getNormalTrainListRequest, but here perpage can
         * be changed before sending.
         */
        @SerializedName("perpage")
        public int perpage = 20;

        public GetTrainListRequest() {
        }

        @Override
        protected void initAPIName() {
            cmd = "trainInfoService";
            opt = "getTrainList";
        }
    }


    /**
     * 获取类型
     */
    public static class GetTrainTypeListRequest extends AbstractRequest {
        @SerializedName("type")
        public int type;

        @Override
        protected void initAPIName() {
            cmd = "trainTypeService";
            opt = "getTrainTypeList";
        }

    }
}
