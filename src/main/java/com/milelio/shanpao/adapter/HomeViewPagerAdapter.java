/*
 * Builds one page per project item when setList is called and serves those prebuilt pages to a
 * ViewPager. Each page shows the item's icon, title, rate, sponsor, remaining and target amounts
 * and entry count. A tap logs an analytics event and opens the detail screen for that item. All
 * pages stay in views until the next setList, so instantiateItem and destroyItem only attach and
 * detach the same View objects.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    /**
     * Prebuilt pages, index for index with list; replaced in full by each setList call.
     */
    private List<View> views = new ArrayList<View>();
    public List<ShanPaoItemBean> list = null;
    private LayoutInflater inflater;
    private Context context;

    public HomeViewPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Pages are rebuilt here, but setList does not call notifyDataSetChanged itself.
     */
    public void setList(List<ShanPaoItemBean> list) {
        this.list = list;
        views.clear();
        loadViews();
    }

    private void loadViews() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout layout_view = (RelativeLayout) inflater.inflate(R.layout.frame_list_viewpage, null);
                ImageView avatar = (ImageView) layout_view.findViewById(R.id.avatar);
                TextView taskName = (TextView) layout_view.findViewById(R.id.textView_taskName);
                TextView exchange_rate = (TextView) layout_view.findViewById(R.id.exchange_rate);
                TextView sponsor = (TextView) layout_view.findViewById(R.id.textView_sponsor);
                TextView surplus_money = (TextView) layout_view.findViewById(R.id.textView_surplus_money);
                TextView target_amount = (TextView) layout_view.findViewById(R.id.textView_target_amount);
                TextView attent_number = (TextView) layout_view.findViewById(R.id.attent_number);

                ShanPaoItemBean bean = list.get(i);

                // Appending "" turns a null icon, title or sponsor into the text "null" instead of
                // passing null on.
                ShanPaoApplication.finalBitmap.display(avatar, bean.getIcon_src() + "");
                taskName.setText(bean.getTitle() + "");
                exchange_rate.setText(SportUtils.toCashKM(bean.getExchange_rate(),context));
                sponsor.setText(bean.getSponsor() + "");
                // The remaining amount is target minus donation, run through
                // AmountUtil.convertFtoY, parsed back with Double.valueOf and formatted without a
                // decimal point. For example, a target of 5000 and a donation of 1200 give 3800
                // before conversion. The result is shown after the ¥ sign.
                String surplus = AmountUtil.convertFtoY(bean.getTarget_amount() - bean.getDonation());
                surplus_money.setText("\u00a5" + AmountUtil.formatMoneyNotDot(Double.valueOf(surplus)));
                String amount = AmountUtil.convertFtoY(bean.getTarget_amount());
                // The target uses the same conversion and formatting but gets no currency sign.
                target_amount.setText( AmountUtil.formatMoneyNotDot(Double.valueOf(amount)));
                attent_number.setText(bean.getEntry_num() + "");
                // Each page gets its own listener holding its bean, so a tap opens the item that
                // page was built from.
                layout_view.setOnClickListener(new MyBannerClickListener(bean));
                views.add(layout_view);
            }
        }
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Adds the prebuilt page for this position and returns that same View as the key, which
     * isViewFromObject matches by identity.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the View stays in views and is added again when the pager
        // returns to it.
        container.removeView((View) object);
    }

    class MyBannerClickListener implements View.OnClickListener{

        private ShanPaoItemBean bean;

        private MyBannerClickListener(ShanPaoItemBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "sport_home_introduct");
            Intent intent = new Intent(context, ShanPaoDetailActivity.class);
            // The detail screen receives the item's id under the "item_id" extra.
            intent.putExtra("item_id",bean.getItem_id());
            context.startActivity(intent);
        }
    }

}
