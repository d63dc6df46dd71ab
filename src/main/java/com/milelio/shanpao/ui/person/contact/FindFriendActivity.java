/*
 * Takes a nickname from a text field and, if it is not blank, opens a search result screen for it.
 * initView wires the back and search controls, and onClick does the check and starts
 * FindFriendResultActivity with the nickname and an addfriend_content value of 1.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;

public class FindFriendActivity extends BaseActivity implements View.OnClickListener{

    private ImageView left = null;
    private TextView find_firend = null;
    private EditText name = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        initView();
    }

    @Override
    protected void initView() {
        
        left = (ImageView)findViewById(R.id.left_res);
        left.setOnClickListener(this);
        
        find_firend = (TextView)findViewById(R.id.find_friend);
        find_firend.setOnClickListener(this);
        
        name = (EditText)findViewById(R.id.nick_name);
    }

    @Override
    protected void initData() {
       
    }

    @Override
    protected void bindListener() {
       
    }
  
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.find_friend:
                // Text made only of whitespace counts as empty. The trimmed text is checked but
                // the untrimmed text is sent, so leading or trailing spaces reach the result
                // screen.
                if(TextUtils.isEmpty(name.getText().toString().trim())){
                    ToastUtil.showShortToast(context, getString(R.string.please_enter_a_nickname_for_the_friends_you_want_to_find));
                }
                else{
                    Intent intent = new Intent(context,FindFriendResultActivity.class);
                    intent.putExtra("addfriend_content", 1);
                    intent.putExtra("nick_name", name.getText().toString());
                    startActivity(intent);
                }
              
                break;
                
            case R.id.left_res:
                finish();
                break;
        }
            
    }

}
