/*
 * Hands a pending banner to HomeActivity through a static field. The banner is set either from
 * this activity's own intent or by setBannerShowInHomeActivity. enterHomeActivity attaches it to
 * the next HomeActivity intent and then clears it.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.ui.home.HomeActivity;

public class PreHomeActivity extends BaseFragmentActivity {

    static ShanPaoBanner sShanPaoBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites any banner set earlier, with null when the intent carries none.
        sShanPaoBanner=(ShanPaoBanner) getIntent().getSerializableExtra("show_banner");
        // Since doOtherThing returns false here, HomeActivity is started, and this activity
        // finishes either way.
        if (!doOtherThing()){
            enterHomeActivity(this);
        }
        finish();
    }
    boolean doOtherThing(){
        return false;
    }

    public static void enterHomeActivity(@NonNull Activity activity) {
       enterHomeActivity(activity,null);
    }
    /**
     * The banner is used only once: after it goes into the bundle the field is cleared, so a
     * second call starts HomeActivity without it. With a null bundle and no banner, no extras are
     * added.
     */
    public static void enterHomeActivity(@NonNull Activity activity,Bundle bundle) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (sShanPaoBanner!=null){
            if (bundle==null){
                bundle=new Bundle();
            }
            bundle.putSerializable("show_banner",sShanPaoBanner);
            sShanPaoBanner = null;
        }
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);

    }
    public static void setBannerShowInHomeActivity(ShanPaoBanner shanPaoBanner) {
        sShanPaoBanner=shanPaoBanner;
    }
}
