/*
 * Builds one button view from a layout. It sets a default image first, then asks
 * BitmapCache.display to load the image at url into the same view, and sets the label text.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

public class Item_Button {

    public static View generateButton(Context context, String url, String text) {
        View view = View.inflate(context, R.layout.group_hall_item_button, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_user);
        iv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_tx));
        TextView tv = (TextView) view.findViewById(R.id.tv_label);
        BitmapCache.display(url, iv);
        tv.setText(text);

        // Width 0 with weight 1 makes buttons added to one horizontal LinearLayout share its width
        // equally, with height set to wrap content.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, -2);
        linearParams.weight=1f;  
        view.setLayoutParams(linearParams); 
        
        return view;
    }    

}
