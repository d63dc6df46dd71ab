/*
 * Binds a list of PayItem entries to reusable card rows for an Android list, following the
 * BaseAdapter contract of getCount, getItem, getItemId and getView. getView inflates or recycles a
 * row and caches its child views in a ViewHolder2 tag. It then picks a background, logo and mark
 * drawable by looking up item.name in three static maps on BankResources, which are filled on
 * first use. Taps on a row's set-default and unbind controls go through SetDefaultClickListener
 * and UnbindClickListener. These read this adapter's listener field and pass back the card's
 * orderId and row position.
 */
package app.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class BankCardAdapter2 extends BaseAdapter {

    /**
     * Per-row cache of child views, stored as the row's tag so a recycled row skips the
     * findViewById lookups; its fields are filled once, when the row is inflated, and not
     * reassigned afterwards.
     */
    private static final class ViewHolder2 {

        private ViewHolder2() {
        }

        /**
         * Root area of the row; getView replaces its background on every bind according to the
         * card's name.
         */
        View container;

        ImageView bankLogo;  
        ImageView bankMark;
        TextView bankName;
        TextView cardType;
        TextView cardNumber;

        /**
         * Tapping it forwards to CardActionListener.onSetDefault, except on the row whose item
         * already has status 1, where getView makes it non-clickable.
         */
        View setDefaultButton;
        /**
         * Its selected state is true only while the bound item has status 1.
         */
        ImageView setDefaultIcon;
        TextView unbindButton;
    }

    /** 父窗口回调 */
    public interface CardActionListener {

        /**
         * 设置默认绑定卡
         * @param orderId 银行卡id
         * @param selectedPosition 选中的位置
         */
        void onSetDefault(String orderId, int selectedPosition);

        /**
         * 解绑银行卡
         * @param orderId 银行卡id
         */
        void onUnbind(String orderId, final int position);
    }

    /**
     * Used to inflate rows and resolve resource ids by name; when it is null, each of the three
     * drawable lookups in getView yields id 0.
     */
    private Context context;  //上下文

    /**
     * Held by reference, not copied, and may be null, which getCount reports as an empty list.
     */
    public  List<PayItem> cards;  //银行卡列表

    /**
     * Read by both click listener classes at tap time, so it may be null or replaced later; while
     * it is null, taps do nothing.
     */
    CardActionListener listener;  //事件监听器

    /**
     * Position of the most recently bound row whose item has status 1; it stays -1 until such a
     * row is drawn, and getView only ever sets it, never clears it.
     */
    public int selectedPosition = -1;

    public BankCardAdapter2(Context context, List<PayItem> cards, CardActionListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    /**
     * Unchecked lookup: cards must be non-null and position must lie in 0..getCount()-1, or the
     * call throws.
     */
    private PayItem getCardAt(int position) {
        return cards.get(position);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are shown rather than failing.
        return cards == null ? 0 : cards.size();
    }
    @Override
    public final Object getItem(int position) {
        return getCardAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just row positions, so they shift whenever cards is reordered or edited.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            //当adapter第一次加载的时候convertView会为空，所以我们需要手动调inflate方法，创建我们自己需要的ui样式
            holder = new ViewHolder2();
            // The layout and every child id below are resolved by name through ResourceLookup
            // rather than through generated constants; inflating with a null parent gives a row
            // not yet attached to the list.
            convertView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "union_pay_bank_card"), null);
            holder.container = convertView.findViewById(ResourceLookup.getId(context,  "view_main"));
            holder.bankLogo = (ImageView) convertView.findViewById(ResourceLookup.getId(context,  "iv_bank_logo"));
            holder.bankMark = (ImageView) convertView.findViewById(ResourceLookup.getId(context,  "iv_bank_mark"));
            holder.bankName = (TextView) convertView.findViewById(ResourceLookup.getId(context,  "tv_bank_name"));
            holder.cardType = (TextView) convertView.findViewById(ResourceLookup.getId(context,  "tv_card_type"));
            holder.cardNumber = (TextView) convertView.findViewById(ResourceLookup.getId(context,  "tv_card_number"));
            holder.setDefaultButton = convertView.findViewById(ResourceLookup.getId(context,  "btn_set_default"));
            holder.setDefaultIcon = (ImageView) convertView.findViewById(ResourceLookup.getId(context,  "iv_set_default"));
            holder.unbindButton = (TextView) convertView.findViewById(ResourceLookup.getId(context,  "tv_unbind_bank_card"));
            // Every row this adapter creates carries a ViewHolder2 tag, which is what lets the
            // else branch cast it back.
            convertView.setTag(holder);  //保存holder
        } else {
            //如果convertView不为空,则表示该ui已经存在，直接通过getTag得到listItem对象。
            //此时如果仍对控件进行findViewById()的话，则会增加了资源的开销。
            holder = (ViewHolder2) convertView.getTag();  //取出holder
        }
        // Every row's content is overwritten from here on, because a recycled row still shows the
        // card it was last bound to.
        PayItem item = getCardAt(position);

        View container = holder.container;
        Context cntxt  = context;
        // item.name is the key for all three drawable lookups: background, logo and mark.
        String bgId = item.name;
        int res = 0;
        // Without a context no resource ids can be resolved, so the row gets id 0, which
        // setBackgroundResource treats as removing the background.
        if (cntxt == null)  {
            res = 0;
        } else {
            // The map is static on BankResources, so whichever adapter binds a row first builds it
            // once for all adapters, with ids resolved against that first context; it holds 21
            // keys.
            if (BankResources.payTypeMap ==null) {
                BankResources.payTypeMap = new HashMap<>();
                BankResources.payTypeMap.put("BB", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("30", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("GDB", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("HX", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("JW", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("NJ", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("40", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_green"));
                BankResources.payTypeMap.put("PF", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("BOS", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("PA", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("XY", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("Z0", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_green"));
                BankResources.payTypeMap.put("0A", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("ZC", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("GD", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_purple"));
                BankResources.payTypeMap.put("60", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("MS", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
                BankResources.payTypeMap.put("SP", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_yellow"));
                BankResources.payTypeMap.put("50", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("ZX", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_red"));
                BankResources.payTypeMap.put("UK", ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue"));
            }
            // A name missing from the map, including a null name, yields null and falls back to
            // the blue background. For example, "SP" gives union_pay_bank_bg_yellow, "40" gives
            // union_pay_bank_bg_green, and an unlisted name gives union_pay_bank_bg_blue.
            Integer bgInt = BankResources.payTypeMap.get(bgId);
            res = bgInt == null? ResourceLookup.getDrawableId(cntxt, "union_pay_bank_bg_blue") : bgInt.intValue();
        }
        container.setBackgroundResource(res);

        ImageView logo = holder.bankLogo;
        Context logoContext = context;
        String logoId = item.name;
        int logoRes;
        if (logoContext == null) {
            logoRes = 0;
        } else {
            // Same lazy, static, build-once pattern as the background map, with the same 21 keys.
            if (BankResources.bankLogoMap == null) {
                BankResources.bankLogoMap = new HashMap<>();
                BankResources.bankLogoMap.put("BB", ResourceLookup.getDrawableId(logoContext, "bb"));
                BankResources.bankLogoMap.put("30", ResourceLookup.getDrawableId(logoContext, "icbc"));
                BankResources.bankLogoMap.put("GDB", ResourceLookup.getDrawableId(logoContext, "gdb"));
                BankResources.bankLogoMap.put("HX", ResourceLookup.getDrawableId(logoContext, "hx"));
                BankResources.bankLogoMap.put("JW", ResourceLookup.getDrawableId(logoContext, "jw"));
                BankResources.bankLogoMap.put("NJ", ResourceLookup.getDrawableId(logoContext, "nj"));
                BankResources.bankLogoMap.put("40", ResourceLookup.getDrawableId(logoContext, "abc"));
                BankResources.bankLogoMap.put("PF", ResourceLookup.getDrawableId(logoContext, "pf"));
                BankResources.bankLogoMap.put("BOS", ResourceLookup.getDrawableId(logoContext, "bos"));
                BankResources.bankLogoMap.put("PA", ResourceLookup.getDrawableId(logoContext, "pa"));
                BankResources.bankLogoMap.put("XY", ResourceLookup.getDrawableId(logoContext, "xy"));
                BankResources.bankLogoMap.put("Z0", ResourceLookup.getDrawableId(logoContext, "zo"));
                BankResources.bankLogoMap.put("0A", ResourceLookup.getDrawableId(logoContext, "oa"));
                BankResources.bankLogoMap.put("ZC", ResourceLookup.getDrawableId(logoContext, "zc"));
                BankResources.bankLogoMap.put("GD", ResourceLookup.getDrawableId(logoContext, "gd"));
                BankResources.bankLogoMap.put("60", ResourceLookup.getDrawableId(logoContext, "cbc"));
                BankResources.bankLogoMap.put("MS", ResourceLookup.getDrawableId(logoContext, "ms"));
                BankResources.bankLogoMap.put("SP", ResourceLookup.getDrawableId(logoContext, "sp"));
                BankResources.bankLogoMap.put("50", ResourceLookup.getDrawableId(logoContext, "bc"));
                BankResources.bankLogoMap.put("ZX", ResourceLookup.getDrawableId(logoContext, "zx"));
                BankResources.bankLogoMap.put("UK", ResourceLookup.getDrawableId(logoContext, "uk"));
            }
            Integer logoInt = BankResources.bankLogoMap.get(logoId);
            // An unlisted or null name gets the same drawable the "UK" key maps to, so the
            // fallback and that entry always match.
            logoRes = logoInt == null ? ResourceLookup.getDrawableId(logoContext, "uk") : logoInt.intValue();
        }
        logo.setImageResource(logoRes);

        ImageView mark = holder.bankMark;
        Context markContext = context;
        String markId = item.name;
        int markRes;
        if (markContext == null) {
            markRes = 0;
        } else {
            // Third lazily built static map, keyed like the other two, with each key mapped to a
            // drawable name ending in _mark.
            if (BankResources.bankMarkMap == null) {
                BankResources.bankMarkMap = new HashMap<>();
                BankResources.bankMarkMap.put("BB", ResourceLookup.getDrawableId(markContext, "bb_mark"));
                BankResources.bankMarkMap.put("30", ResourceLookup.getDrawableId(markContext, "icbc_mark"));
                BankResources.bankMarkMap.put("GDB", ResourceLookup.getDrawableId(markContext, "gdb_mark"));
                BankResources.bankMarkMap.put("HX", ResourceLookup.getDrawableId(markContext, "hx_mark"));
                BankResources.bankMarkMap.put("JW", ResourceLookup.getDrawableId(markContext, "jw_mark"));
                BankResources.bankMarkMap.put("NJ", ResourceLookup.getDrawableId(markContext, "nj_mark"));
                BankResources.bankMarkMap.put("40", ResourceLookup.getDrawableId(markContext, "abc_mark"));
                BankResources.bankMarkMap.put("PF", ResourceLookup.getDrawableId(markContext, "pf_mark"));
                BankResources.bankMarkMap.put("BOS", ResourceLookup.getDrawableId(markContext, "bos_mark"));
                BankResources.bankMarkMap.put("PA", ResourceLookup.getDrawableId(markContext, "pa_mark"));
                BankResources.bankMarkMap.put("XY", ResourceLookup.getDrawableId(markContext, "xy_mark"));
                BankResources.bankMarkMap.put("Z0", ResourceLookup.getDrawableId(markContext, "zo_mark"));
                BankResources.bankMarkMap.put("0A", ResourceLookup.getDrawableId(markContext, "oa_mark"));
                BankResources.bankMarkMap.put("ZC", ResourceLookup.getDrawableId(markContext, "zc_mark"));
                BankResources.bankMarkMap.put("GD", ResourceLookup.getDrawableId(markContext, "gd_mark"));
                BankResources.bankMarkMap.put("60", ResourceLookup.getDrawableId(markContext, "cbc_mark"));
                BankResources.bankMarkMap.put("MS", ResourceLookup.getDrawableId(markContext, "ms_mark"));
                BankResources.bankMarkMap.put("SP", ResourceLookup.getDrawableId(markContext, "sp_mark"));
                BankResources.bankMarkMap.put("50", ResourceLookup.getDrawableId(markContext, "bc_mark"));
                BankResources.bankMarkMap.put("ZX", ResourceLookup.getDrawableId(markContext, "zx_mark"));
                BankResources.bankMarkMap.put("UK", ResourceLookup.getDrawableId(markContext, "uk_mark"));
            }
            Integer markInt = BankResources.bankMarkMap.get(markId);
            // As with the logo, the fallback is the same drawable the "UK" key maps to.
            markRes = markInt == null ? ResourceLookup.getDrawableId(markContext, "uk_mark") : markInt.intValue();
        }
        mark.setImageResource(markRes);

        // The bankName view shows item.price as given, and cardType shows the text
        // BankResources.getBankCardName derives from item.description.
        holder.bankName.setText(item.price);
        holder.cardType.setText(BankResources.getBankCardName(this.context, item.description));
        // Only the last group comes from the item: payMethod "1234" yields "****      ****
        // ****      1234", and a null payMethod is formatted as the text "null".
        holder.cardNumber.setText(String.format("****      ****      ****      %s", item.payMethod));

        //是否默认卡
        if (item.status == 1) {
            // Status 1 marks the default card: its position is recorded, its icon is selected and
            // its button is made non-clickable.
            selectedPosition = position;
            holder.setDefaultIcon.setSelected(true);
            holder.setDefaultButton.setClickable(false);
        } else {
            holder.setDefaultIcon.setSelected(false);
            // setOnClickListener also makes the view clickable again, which matters when this row
            // is recycled from a default card that had been made non-clickable; a fresh listener
            // is created on each bind so it carries this row's item and position.
            holder.setDefaultButton.setOnClickListener(new SetDefaultClickListener(this, item, position));  //设置点击监听
        }

        // The unbind control is wired on every card, default or not, again with a fresh listener
        // holding the current item and position.
        holder.unbindButton.setOnClickListener(new UnbindClickListener(this, item, position));
        return convertView;
    }

}
