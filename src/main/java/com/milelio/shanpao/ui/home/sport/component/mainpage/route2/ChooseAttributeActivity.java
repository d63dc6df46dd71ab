/*
 * Single-choice picker for a route attribute, either roadbed surface or route environment,
 * selected by the "which" extra. Callers start it through launch with the current Attribute.
 * onCreate is wrapped by PermissionAspect's advice, which runs onCreate_aroundBody0; that method
 * builds a RecyclerView and fills MyAdapter from the local roadbed list or from a server request.
 * Tapping a row stores it in mCurrAttr and redraws the check marks. The title bar's complete
 * action returns the new attribute under OUT_ATTRIBUTE with RESULT_OK, but only when it differs
 * from the starting one.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.Attribute;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ListItemView;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseAttributeActivity extends SPBaseActivity {
    public final static String OUT_ATTRIBUTE = "attribute";

    final static String EXTRA_WHICH = "which";
    final static String EXTRA_CURR_ATTR = "curr_attr";
    /**
     * Values of EXTRA_WHICH; in onCreate and the title, any value other than WHICH_ROADBED is
     * handled as route environment.
     */
    public final static int WHICH_ROADBED = 1;
    public final static int WHICH_ROUTE_ENV = 2;

    /**
     * Static join point for onCreate, filled by ajc$preClinit in the static initializer before any
     * onCreate builds its JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private int mWhich;
    /**
     * mCurrAttr follows the tapped row, while mOldAttr keeps the value passed in, so completion
     * can tell whether anything changed.
     */
    private Attribute mCurrAttr;
    private Attribute mOldAttr;
    /**
     * Package-visible so the request callback can replace its items.
     */
    MyAdapter mAdapter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("ChooseAttributeActivity.java", ChooseAttributeActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.ChooseAttributeActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 57);
    }

    /**
     * Both overloads send which and attr as extras; the result arrives in the Activity's or the
     * Fragment's onActivityResult under requestCode.
     */
    public static void launch(Activity activity, int which, Attribute attr, int requestCode) {
        Intent intent = new Intent(activity, ChooseAttributeActivity.class);
        intent.putExtra(ChooseAttributeActivity.EXTRA_WHICH, which);
        intent.putExtra(ChooseAttributeActivity.EXTRA_CURR_ATTR, attr);
        activity .startActivityForResult(intent, requestCode);
    }
    public static void launch(Fragment fragment, int which, Attribute attr, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChooseAttributeActivity.class);
        intent.putExtra(ChooseAttributeActivity.EXTRA_WHICH, which);
        intent.putExtra(ChooseAttributeActivity.EXTRA_CURR_ATTR, attr);
        fragment.startActivityForResult(intent, requestCode);
    }

    static final void onCreate_aroundBody0(ChooseAttributeActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Defaults to WHICH_ROADBED when the extra is missing, and is set before the base class's
        // onCreate runs.
        ajc$this.mWhich = ajc$this.getIntent().getIntExtra(EXTRA_WHICH, WHICH_ROADBED);
        ajc$this.super$onCreate(savedInstanceState);
        // Both fields start as the same object, which is null when no extra was given; while it is
        // null, the complete action does nothing until a row is tapped.
        ajc$this.mCurrAttr = ajc$this.mOldAttr = (Attribute) ajc$this.getIntent().getSerializableExtra(EXTRA_CURR_ATTR);

        RecyclerView recyclerView = new RecyclerView(ajc$this);
        ajc$this.setContentView(recyclerView); // 建root view
        recyclerView.setLayoutManager(new LinearLayoutManager(ajc$this));
        recyclerView.setAdapter(ajc$this.mAdapter = ajc$this.new MyAdapter());

        // Roadbed values come from a local list; route environments are fetched from the server,
        // and the callback falls back to local defaults on failure.
        if (ajc$this.mWhich == WHICH_ROADBED) {
            ajc$this.mAdapter.replaceAll(Attribute.listRoadbed());
        } else {
            Map<String, Object> params = Request.createParams("userRouteInfoService", "getRouteEnvirList");
            Request.post(ajc$this.getApplicationContext(), params, new ChooseAttributeActivity$1(ajc$this));
        }
    }

    // onCreate runs through PermissionAspect's advice, which invokes onCreate_aroundBody0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ChooseAttributeActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable, checked or not, propagate with its original type
            // instead of being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected  TitleParams getTitleParams() {
        String title = (mWhich == WHICH_ROADBED) ? "跑道路面" : "路线环境";
        return new TitleParams(createCancelAction(), title, createCompleteAction(new Runnable() {
            @Override
            public void run() {
                // With no selection, completion leaves the screen open. An unchanged selection
                // finishes without calling setResult, so the caller receives RESULT_CANCELED.
                if (mCurrAttr != null) {
                    if (!mCurrAttr.equals(mOldAttr)) {
                        Intent intent = new Intent();
                        intent.putExtra(OUT_ATTRIBUTE, mCurrAttr);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        }));
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type only lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class MyAdapter extends RecyclerAdapter<Attribute> implements View.OnClickListener {
        private MyAdapter() {}

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // The row's tag is the Attribute set in fillData; after a tap every row is redrawn, so
            // the highlight moves to the new choice.
            if (obj != null && obj instanceof Attribute) {
                mCurrAttr = (Attribute) obj;
                mAdapter.notifyDataSetChanged();
            }
        }
        @Override
        protected CustomHolder<Attribute> onCreateHolder(int viewType) {
            return new CustomHolder<Attribute>() {
                // Keeps the view created in createView so that fillData can rebind it.
                ListItemView listItemView;
                @Override
                public View createView(ViewGroup parent, int viewType) {
                    listItemView = new ListItemView(parent.getContext()).setRightIcon(R.drawable.check_mark);
                    listItemView.setOnClickListener(MyAdapter.this);
                    return listItemView;
                }
                @Override
                public void fillData(Attribute attr, int position) {
                    // The tag is reset on every bind because holders are reused for different
                    // positions.
                    listItemView.setTag(attr);
                    // The first row gets no divider line.
                    listItemView.showLine(position != 0);
                    listItemView.setLeftText(attr.stringValue);
                    // Matching uses equals, so a server-returned Attribute is highlighted whenever
                    // Attribute.equals treats it as equal to the one passed in.
                    if (attr.equals(mCurrAttr)) {
                        listItemView.setLeftTextColor(DisplayUtils.getColor(R.color.skin_high_light));
                        listItemView.showRightIcon(true);
                    } else {
                        listItemView.setLeftTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
                        listItemView.showRightIcon(false);
                    }
                }
            };
        }
    }

    /**
     * Lets the static onCreate body call the base class's onCreate on this activity.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
