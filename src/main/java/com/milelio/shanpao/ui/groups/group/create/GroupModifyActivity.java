/*
 * Loads an existing running group's details and lets the user edit its name, introduction, city
 * and icon, then submits the change. onCreate goes through PermissionAspect advice, which reaches
 * onCreate_aroundBody0 through the closure class; that body reads the two ids from the intent,
 * inflates the layout, finds views, binds clicks and requests the group info. A successful
 * response fills the form and sets isLoaded, which gates the city, icon and submit clicks. Submit
 * validates input and passes a GroupModifyRequest to the upload helper, whose callbacks report
 * progress, errors and completion.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.CityDB;
import com.milelio.shanpao.common.ui.wheels.Item_Address;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跑团修改页
 */
public class GroupModifyActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Join point static part for onCreate execution, built once in the static initializer before
     * any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private ImageView iv_groupicon;
    private EditText et_groupname,et_introduction;
    private View layout_city;
    private TextView tv_city;
    private Button btn_create;

    private TextView center_txt;
    private ImageView left_res;
    /**
     * Null until the first successful info response; submit reads the group ids from it, and only
     * runs once isLoaded is true.
     */
    private GroupInfoResponse bean;

    Activity context;

    private int group_id;
    private int group_history_id;

    /**
     * Captured when the activity is constructed; both requests take user id and token from this
     * instance.
     */
    UserInfo xUserInfo = UserInfo.get();
    private Item_UploadPic uploadPic;
    private Item_Address item_address;

    /**
     * Stays false if the info request fails, so edits remain blocked.
     */
    private boolean isLoaded = false;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GroupModifyActivity.java", GroupModifyActivity.class);
        // The modifier string "4" is Java's Modifier.PROTECTED, matching the protected onCreate
        // below.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.group.create.GroupModifyActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 58);
    }

    /**
     * Order matters: context is set before initView because the address picker is built with it,
     * and group_id is read before initData sends it. If a key is absent, Bundle.getInt yields 0.
     */
    static final void onCreate_aroundBody0(GroupModifyActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);

        activity.context = activity;
        activity.group_id = activity.getIntent().getExtras().getInt("group_id");
        activity.group_history_id = activity.getIntent().getExtras().getInt("group_history_id");

        // The layout must be inflated before initView's findViewById calls, and initView must run
        // before bindListener attaches listeners to those views.
        activity.setContentView(R.layout.shanpaogroup_creategroupold);
        activity.initView();
        activity.bindListener();
        activity.initData();
    }

    // onCreate is wrapped by the permission aspect's advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity serves as both this and target, and the bundle is the only argument;
            // the closure carries the same three values so the advice can proceed into the real
            // body.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GroupModifyActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    protected void initView(){

        // Hides the admin-name and phone rows with their divider lines; the create tip is hidden
        // too, and the title and button are relabelled for modifying.
        findViewById(R.id.layout_adminname).setVisibility(View.GONE);
        findViewById(R.id.layout_phone).setVisibility(View.GONE);
        findViewById(R.id.line_adminname).setVisibility(View.GONE);
        findViewById(R.id.line_phone).setVisibility(View.GONE);

        center_txt = (TextView) findViewById(R.id.center_txt);
        left_res = (ImageView) findViewById(R.id.left_res);
        btn_create = (Button) findViewById(R.id.btn_create);
        et_groupname = (EditText) findViewById(R.id.et_groupname);
        iv_groupicon= (ImageView) findViewById(R.id.iv_groupicon);
        layout_city=findViewById(R.id.layout_city);
        tv_city= (TextView) findViewById(R.id.tv_city);
        et_introduction= (EditText) findViewById(R.id.et_introduction);

        findViewById(R.id.tv_create_tip).setVisibility(View.GONE);
        center_txt.setText(R.string.group_modifygroup);
        btn_create.setText(R.string.group_applymodify);

        // The picker's confirm writes "province  city" with two spaces, the same format
        // setGroupInfo uses.
        item_address = new Item_Address(context, new Item_Address.CallBack() {
            @Override public void sure() {
                tv_city.setText(item_address.getProvince()+"  "+item_address.getCity());
            }
        });

        // The null check keeps any existing helper if initView runs again.
        if(uploadPic==null){
            uploadPic=new Item_UploadPic(this, new Item_UploadPic.UploadPicCallBack() {
                // Shows the first local path as the icon preview; an empty list leaves the icon
                // unchanged.
                @Override public void uploading(List<String> mPath) {
                    if(mPath.size()==0) return;
                    BitmapCache.displayLocale(mPath.get(0), iv_groupicon);
                }

                @Override public void uploaded(String url) {
                    // After a completed upload, a dialog with the wait-verify message is shown;
                    // confirming it closes the page.
                    if(context==null) return;
                    AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                        @Override public void onConfirm() {
                            finish();
                        }
                        @Override public void onCancel() {
                        }
                    }).setMode(1).setContentText(R.string.group_modify_dialog_waitverify).show();
                }

                @Override
                public void error(String msg) {
                    ToastUtils.showShortToast(context, msg);
                }
            });
            uploadPic.setActivity(this);
        }

    }

    protected void initData(){
        getGroupInfo();
    }

    protected void bindListener(){
        left_res.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        iv_groupicon.setOnClickListener(this);
        layout_city.setOnClickListener(this);
    }

    /**
     * Sends user credentials plus the group and history ids. Success fills the form; server error
     * codes go to Codes.Show and transport failures to a toast.
     */
    private void getGroupInfo(){
        GroupInfoRequest bean=new GroupInfoRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setRun_group_id(group_id);
        bean.setRun_group_history_id(group_history_id);
        Request.post(context,bean,new ResCallBack<GroupInfoResponse>() {
            @Override
            public void onSuccess(GroupInfoResponse bean, String msg) {
                setGroupInfo(bean);
            }

            @Override
            public void onErrCode(String rspcode, String msg) {
                Codes.Show(context, rspcode);
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable error) {
                ToastUtils.showShortToast(context, msg);
            }
        });
    }

    private void setGroupInfo(GroupInfoResponse bean){
        isLoaded = true;
        this.bean = bean;
        et_groupname.setText(bean.getName());
        BitmapCache.display(bean.getMark_src(), iv_groupicon, R.drawable.default_item);
        et_introduction.setText(bean.getIntroduction());

        // Preselects the picker with the stored codes, then builds the label from the zone names
        // looked up by those codes.
        item_address.setCity(bean.getProvince_code(),bean.getCity_code());
        CityDB.City p=item_address.getProvinceByCode(bean.getProvince_code());
        CityDB.City c=item_address.getCityByCode(bean.getProvince_code(), bean.getCity_code());
        tv_city.setText(p.getZone_sc()+"  "+c.getZone_sc());

    }

    @Override public void onClick(View v) {
        int id = v.getId();
        // The title bar's left button behaves like the back key.
        if (id == R.id.left_res) {
            showExit();
        } else if (id == R.id.layout_city) {
            // City, icon and submit clicks are ignored until the group info has loaded.
            if(!isLoaded) return;
            item_address.show();
        } else if (id == R.id.iv_groupicon) {
            if(!isLoaded) return;
            uploadPic.showUpload();
        } else if (id == R.id.btn_create) {
            if(!isLoaded) return;

            String name=et_groupname.getText().toString();
            String intro=et_introduction.getText().toString();
            String pcode=item_address.getProvinceCode();
            String ccode=item_address.getCityCode();

            // Checks run in order name, city, introduction, stopping at the first failure; a name
            // of "  " trims to length 0, so a toast is shown and nothing is sent. The city check
            // tests the label text, not the codes.
            if(name.trim().length()==0){
                ToastUtils.showShortToast(context, "跑团名不能为空!");
                return;
            }
            if(tv_city.getText().length()==0){
                ToastUtils.showShortToast(context, "请选择城市!");
                return;
            }
            if(intro.trim().length()==0){
                ToastUtils.showShortToast(context, "介绍一下跑团吧!");
                return;
            }

            GroupModifyRequest request=new GroupModifyRequest();
            request.setUser_id(xUserInfo.getUser_id());
            request.setUser_token(xUserInfo.getUser_token());
            request.setName(name);
            request.setIntroduction(intro);
            request.setProvince_code(pcode);
            request.setCity_code(ccode);
            // The ids come from the loaded response, not from the intent extras.
            request.setRun_group_id(bean.getRun_group_id());
            request.setRun_group_history_id(bean.getRun_group_history_id());
            // The helper receives the request with its file type; results come back through the
            // callbacks set in initView.
            uploadPic.upLoad(request,request.getFile_type());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the helper, which is skipped if it has not been created
        // yet.
        if(uploadPic!=null)uploadPic.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExit();
            // Returning false without calling super keeps the back key from closing the page; only
            // confirming the dialog finishes it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExit(){
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override public void onConfirm() {
                finish();
            }

            @Override public void onCancel() {
            }
        }).setContentText("正在修改,是否退出?").show();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static woven body cannot use super, so this bridge calls the superclass onCreate for it.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
