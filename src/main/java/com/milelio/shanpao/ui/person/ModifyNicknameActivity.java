/*
 * Lets the user change their nickname. onCreate hands a closure to PermissionAspect's around
 * advice, and the closure runs onCreate_aroundBody0, which builds the screen. A TextWatcher cuts
 * input to 20 weighted units, with CJK ideographs and the listed punctuation counting double. It
 * enables Save only for a non-empty name that differs from the stored one. Saving first sends a
 * bad-words check. If that passes, it posts changeUserInfo, then updates and persists the cached
 * UserInfo, returns RESULT_OK and finishes.
 */
package com.milelio.shanpao.ui.person;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;
import com.milelio.shanpao.ui.person.tools.FragmentMy2Utils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ModifyNicknameActivity extends SPBaseActivity {
    /**
     * Static join-point description of onCreate, filled once by ajc$preClinit in the static block;
     * onCreate builds each call's join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    EditText mNicknameEt;

    /**
     * Read when the activity is constructed; the edit is compared against its nickname, and it is
     * updated after a successful save.
     */
    UserInfo mUser = UserInfo.get();

    /**
     * Assigned by the title action's getView; it stays null until then.
     */
    TextView mSaveTv;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ModifyNicknameActivity.java", ModifyNicknameActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
            factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.ModifyNicknameActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 44);
    }

    /**
     * The real onCreate body. It is static and receives the activity as ajc$this, so
     * super.onCreate is reached through super$onCreate.
     */
    static final void onCreate_aroundBody0(ModifyNicknameActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_modify_nickname);
        ajc$this.mNicknameEt = (EditText) ajc$this.findViewById(R.id.et_nickname);

        ajc$this.findViewById(R.id.iv_clear).setOnClickListener(view -> ajc$this.mNicknameEt.setText(""));
        // The current nickname is set before the watcher is attached, so loading it does not run
        // afterTextChanged.
        ajc$this.mNicknameEt.setText(ajc$this.mUser.getNick_name());
        ajc$this.mNicknameEt.setSingleLine(true);
        ajc$this.mNicknameEt.setSelection(ajc$this.mNicknameEt.getText().length());
        ajc$this.mNicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 21 ASCII letters weigh 21. getOutStart reaches 19 at i=18; the next
                // letter is single-width, so the index is 20 and the 21st letter is deleted.
                if (ajc$this.getNickLength(editable) >= 20) {
                    int outStart = ajc$this.getOutStart(editable);
                    editable.delete(outStart, editable.length());
                }

                String name = ajc$this.mNicknameEt.getText().toString().trim();
                // Save is enabled only when the trimmed text is non-empty and differs from the
                // stored nickname.
                if (TextUtils.isEmpty(name) || name.equals(ajc$this.mUser.getNick_name())) {
                    ajc$this.mSaveTv.setEnabled(false);
                    ajc$this.mSaveTv.setTextColor(ajc$this.getResources().getColor(R.color.light_s_gray));
                } else {
                    ajc$this.mSaveTv.setEnabled(true);
                    ajc$this.mSaveTv.setTextColor(ajc$this.getResources().getColor(R.color.deep_ss_gray));
                }
            }
        });

        ajc$this.getBaseTitle().addRightAction(new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                TextView tv = BaseTitle
                    .createRightActionTextView(context, SportUtils.toString(R.string.save), R.color.skin_selector_title_text_normal);
                // The action starts disabled and gray until the watcher sees a valid change.
                tv.setEnabled(false);
                ajc$this.mSaveTv = tv;
                ajc$this.mSaveTv.setTextColor(ajc$this.getResources().getColor(R.color.light_s_gray));
                return ajc$this.mSaveTv;
            }

            @Override
            public void doAction(View view) {
                ajc$this.saveNickNameCheckBadWord();
            }
        });

    }

    /**
     * Builds the join point and passes a closure holding this, the bundle and the point to
     * adviceOnActivityCreate; the screen is set up when the advice runs that closure.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ModifyNicknameActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable is rethrown as-is through rethrow$, without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.nickname));
    }

    // -----------------------------------------
    // 修改昵称
    // -----------------------------------------
    void saveNickNameCheckBadWord() {
        String nick_name = mNicknameEt.getText().toString().trim();


        // Same rule as the watcher, so an empty or unchanged name sends no request.
        if (TextUtils.isEmpty(nick_name) || nick_name.equals(mUser.getNick_name()))
            return;

        // The cleaned value is the one both checked and saved.
        nick_name = FragmentMy2Utils.replaceSpecialParawithBlank(nick_name);

        String finalNick_name = nick_name;
        // The dialog stays open across both requests; a passing check hands it on to
        // saveNickNameSave, and every other callback closes it.
        showPendingDialog();
        CheckBadWordsRequest bean = new CheckBadWordsRequest();
        bean.contents = nick_name;
        Request.post(getApplicationContext(), bean, new ResCallBack<CheckBadWordsRequest>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.showShortToast(getApplicationContext(), responseString);
            }

            @Override
            public void onSuccess(CheckBadWordsRequest res, String body) {
                // check_result 1 rejects the name and restores the stored nickname; a null
                // response or any other result goes on to save.
                if (res != null && res.check_result == 1) {
                    dismissPendingDialog();
                    mNicknameEt.setText(mUser.getNick_name());
                    ToastUtils.show(R.string.nicknames_included_illegal_keywords);
                } else {
                    saveNickNameSave(finalNick_name);
                }
            }

            @Override
            public void onErrCode(String code, String reason) {
                dismissPendingDialog();
                Codes.Show(getApplicationContext(), code);
            }
        });
    }

    /**
     * Posts changeUserInfo with the user's id and token; the local user changes only in onSuccess.
     */
    void saveNickNameSave(String nick_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "UserInfo");
        map.put("opt", "changeUserInfo");
        map.put("user_id", mUser.getUser_id());
        map.put("user_token", mUser.getUser_token());
        map.put("nick_name", nick_name);

        Request.post(this, map, new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                dismissPendingDialog();
                mUser.setNick_name(nick_name);
                // Persisted through the user service as well as changed on the shared UserInfo
                // object.
                SPService.getUserService().saveUserInfo(mUser);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrCode(String s, String s1) {
                dismissPendingDialog();
                Codes.Show(getApplicationContext(), s);
            }
        });
    }

    /**
     * Weighted length: each char that isChinese or isChineseCharacters accepts counts 2, any other
     * counts 1. For example, two ASCII letters plus one CJK ideograph give 4.
     */
    protected int getNickLength(Editable s) {
        int nickName_length = 0;
        for (char c : s.toString().toCharArray()) {
            if (isChinese(c) || isChineseCharacters(c)) {
                nickName_length = nickName_length + 2;
            } else {
                nickName_length++;
            }
        }
        return nickName_length;
    }

    /**
     * Returns the index to cut from. Each char adds 1 or 2, so a running total that reaches at
     * least 20 passes through 19 or 20, and the loop stops there.
     */
    protected int getOutStart(Editable s) {
        int index = 0;
        int length = 0;
        char[] cs = s.toString().toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (isChinese(cs[i]) || isChineseCharacters(cs[i])) {
                length = length + 2;
            } else {
                length++;
            }

            // At 19 units, a double-width next char is cut (index i+1), while a single-width one
            // is kept (index i+2) to make exactly 20.
            if (length == 19) {
                if (isChinese(cs[i + 1]) || isChineseCharacters(cs[i + 1])) {
                    index = i + 1;
                } else {
                    index = i + 2;
                }
                break;
            }
            if (length == 20) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    /**
     * Tests the CJK ideograph blocks; Extensions C and D are only checked when SDK_INT is at least
     * KITKAT.
     */
    protected boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
            ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
            ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
            ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
            ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests punctuation and full-width form blocks, which also count double; VERTICAL_FORMS only
     * counts when SDK_INT is at least KITKAT.
     */
    protected boolean isChineseCharacters(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
            ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
            ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
            ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ub == Character.UnicodeBlock.VERTICAL_FORMS) {
                return true;
            }
        }
        return false;
    }

    // Rethrows a checked throwable from the woven onCreate without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate body call the superclass onCreate.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

}
