/*
 * Builds an Intent for a list activity such as CommonXListActivity. Each setter stores one extra
 * under the key that receiveIntentArgs reads, and run or runForResult starts the activity. Classes
 * travel as names and the request as a JSON string, so the receiver can rebuild them with
 * reflection and Gson.
 */
package com.milelio.shanpao.common.baseframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.zendarel.library.base.util.GsonUtils;

public class ToCommonXList {
    protected Context context;
    protected Intent intent;
    protected Fragment fragment;

    /**
     * cls is the activity to open. All setters write into this one Intent, so setting a key twice
     * keeps the last value.
     */
    public ToCommonXList(Context context, Class<?> cls) {
        this.context = context;
        this.intent = new Intent(this.context, cls);
    }


    public Intent getIntent() {
        return intent;
    }

    public void setTitle(int title) {
        intent.putExtra("title", title);
    }

    public void setRequest(Object request) {
        intent.putExtra("request_str", GsonUtils.toString(request));
    }

    /**
     * Must be the class of the object passed to setRequest, because the receiver parses
     * request_str into this class.
     */
    public void setRequest_type(Class<?> cls) {
        intent.putExtra("request_type", cls.getName());
    }

    public void setAdapter_type(Class<?> cls) {
        intent.putExtra("adapter_type", cls.getName());
    }

    public void setResponse_type(Class<?> cls) {
        intent.putExtra("response_type", cls.getName());
    }

    public void setNothing_str(int nothing_str) {
        intent.putExtra("nothing_str", nothing_str);
    }

    public void setNothing_drawable(int nothing_drawable) {
        intent.putExtra("nothing_drawable", nothing_drawable);
    }

    /**
     * 设置输入提示语
     */
    public void setHint_str(int nothing_str) {
        intent.putExtra("hint_str", nothing_str);
    }

    public void setKeyWordFunc_str(String func) {
        intent.putExtra("setkeyword_str", func);
    }

    /**
     * 设置关键字
     */
    public void setKeyWord(String key) {
        intent.putExtra("key_word", key);
    }

    public void run() {
        context.startActivity(intent);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A set fragment takes priority, so the result goes to its onActivityResult. Otherwise the
     * context must be an Activity; if it is not, nothing is started.
     */
    public void runForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
