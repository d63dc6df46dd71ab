package com.milelio.shanpao.ui.groups.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Asks the user for one piece of text under a title and hint; the text returns with RESULT_OK
 * under "out_text". Back returns RESULT_CANCELED.
 */
public class GetTextActivity extends Activity {

    public static void launch(Activity activity, String title, String hint, int requestCode) {
        Intent intent = new Intent(activity, GetTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(getIntent().getStringExtra("title"));
        final EditText input = new EditText(this);
        input.setHint(getIntent().getStringExtra("hint"));
        Button ok = new Button(this);
        ok.setText(R.string.confirm);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("out_text", input.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(title);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}
