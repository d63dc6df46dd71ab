/*
 * Activity shown in place of a post that is under review or was removed. The title comes from the
 * intent's "type" extra, and the same value picks a deleted or in-review icon and message.
 * onCreate does not build the screen itself: its body, which calls the superclass onCreate,
 * inflates the layout and fills the views, is wrapped in a closure for PermissionAspect.
 */
package com.milelio.shanpao.ui.community.send.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 审核中界面
 * 来自打开缩略内容时，原贴已被刪除和正在审核
 */

public class ProcessingActivity extends SPBaseActivity {

    /**
     * Static description of the onCreate execution join point, filled once by ajc$preClinit when
     * the class loads and reused by every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private String    mType;
    private TextView  mContent;
    private ImageView mImage;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ProcessingActivity.java", ProcessingActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.community.send.activity.ProcessingActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 25);
    }

    @Override
    protected TitleParams getTitleParams() {
        // This is the only place mType is assigned, so the onCreate body depends on this having
        // run first.
        mType = getIntent().getStringExtra("type");
        return new TitleParams(createDefaultLeftAction(), mType);
    }

    static final void onCreate_aroundBody0(ProcessingActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.processing);
        ajc$this.mImage = ajc$this.findViewById( R.id.process_iv );
        ajc$this.mContent = ajc$this.findViewById( R.id.process_tv );
        // If mType is null or empty, neither branch runs and the layout's own image and text stay
        // as they are.
        if(!TextUtils.isEmpty( ajc$this.mType )){
            if(ajc$this.mType.equals( "涉嫌违规" )){
                ajc$this.mImage.setImageResource(R.drawable.group_ico_delete);
                ajc$this.mContent.setText( "很抱歉您打开的内容涉嫌违规已被删除" );
            }else {
                ajc$this.mImage.setImageResource(R.drawable.group_ico_audit);
                ajc$this.mContent.setText( "很抱歉，您打开的内容正在审核中，\n审核通过后可以查看" );
            }
        }
    }

    // onCreate runs through the permission aspect's advice, which invokes onCreate_aroundBody0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ProcessingActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate body a way to reach SPBaseActivity.onCreate for this instance.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }


}
