/*
 * Builds a bottom sheet list from (label, action) pairs shown in a RecyclerView. The constructor
 * appends a divider entry and a cancel entry to the caller's list, and addTitle can insert a title
 * entry at the top. Entries are told apart only by their label text, so a label equal to "title"
 * or "divider" becomes that row type. Tapping an item runs its action, if it has one, and then
 * dismisses the dialog.
 */
package cn.zendarel.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import java.util.List;

public class BottomListDialog extends BottomDialog {
    /**
     * Shared between addTitle and the adapter: the title row shows this exact view, or a blank
     * View created on demand if no title was set.
     */
    private View titleView;
    private MyAdapter adapter;
    /**
     * View types returned by getItemViewType; the TITLE and DIVIDER labels below select the first
     * two, and any other label is an item.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_ITEM = 2;

    private static final String TITLE = "title";
    private static final String DIVIDER = "divider";

    /**
     * One tappable row: a 0.5 dp top line above a 45 dp centered text, with a background that
     * changes while pressed.
     */
    private class ItemLayout extends LinearLayout {
        TextView textView;
        View line;

        public ItemLayout(Context context) {
            super(context);
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(context.getResources().getColor(R.color.skin_content_background)));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(context.getResources().getColor(R.color.skin_content_foreground)));
            setBackgroundDrawable(drawable);
            setOrientation(VERTICAL);

            line = new View(context);
            line.setBackgroundResource(R.color.skin_content_divider);
            // A width of -1 is MATCH_PARENT, so the line spans the row.
            addView(line, -1, DimensionUtils.getPixelFromDp(0.5f));

            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            addView(textView, -1, DimensionUtils.getPixelFromDp(45f));
        }

        void setText(CharSequence text) {
            textView.setText(text);
        }

        /**
         * GONE rather than INVISIBLE, so a hidden line takes no height.
         */
        void showLine(boolean show) {
            line.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private class MyAdapter extends RecyclerAdapter<Pair<CharSequence, Runnable>> implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds the row's Runnable, set in fillData; the cancel row carries null, so
            // tapping it only dismisses.
            Object obj = v.getTag();
            if (obj != null && obj instanceof Runnable) {
                ((Runnable) obj).run();
            }
            // Dismisses after every item tap, whether or not an action ran.
            BottomListDialog.this.dismiss();
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the label text alone: the (DIVIDER, null) pair maps to
            // TYPE_DIVIDER, and the cancel label maps to TYPE_ITEM.
            String key = getItem(position).first.toString();
            if (TITLE.equals(key)) return TYPE_TITLE;
            if (DIVIDER.equals(key)) return TYPE_DIVIDER;
            return TYPE_ITEM;
        }

        @Override
        protected CustomHolder<Pair<CharSequence, Runnable>> onCreateHolder(int viewType) {
            return new CustomHolder<Pair<CharSequence, Runnable>>() {
                // Set only when this holder built an item row; title and divider holders leave it
                // null, so fillData skips them.
                ItemLayout itemLayout;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_TITLE) {
                        if (BottomListDialog.this.titleView == null) {
                            BottomListDialog.this.titleView = new View(parent.getContext());
                        }
                        return BottomListDialog.this.titleView;
                    }

                    if (viewType == TYPE_DIVIDER) {
                        View view = new View(parent.getContext());
                        // A 10 dp empty view with no background, so the RecyclerView's gray shows
                        // through as the gap before the cancel row.
                        view.setLayoutParams(new RecyclerView.LayoutParams(-1, DimensionUtils.getPixelFromDp(10f)));
                        return view;
                    }

                    itemLayout = new ItemLayout(parent.getContext());
                    itemLayout.setOnClickListener(MyAdapter.this);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    itemLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    return itemLayout;
                }

                @Override
                public void fillData(Pair<CharSequence, Runnable> item, int position) {
                    if (itemLayout != null) {
                        // The line separates a row from the one above it: hidden on the first row
                        // and after a divider, shown after a title or an item. For [A, B, divider,
                        // cancel] only B shows a line; with a title first, A shows one too.
                        if (position == 0) {
                            itemLayout.showLine(false);
                        } else {
                            int type = MyAdapter.this.getItemViewType(position - 1);
                            itemLayout.showLine(type == TYPE_TITLE || type == TYPE_ITEM);
                        }
                        itemLayout.setTag(item.second);
                        itemLayout.setText(item.first);
                    }
                }
            };
        }
    }

    /**
     * items is modified in place: the divider and cancel entries are appended to the caller's list
     * before it goes to the adapter, so the list must be mutable.
     */
    public BottomListDialog(Activity activity, List<Pair<CharSequence, Runnable>> items) {
        super(activity);
        items.add(new Pair<CharSequence, Runnable>(DIVIDER, null));
        items.add(new Pair<CharSequence, Runnable>(FormatUtils.toString(R.string.cancel), null));

        RecyclerView recyclerView = new RecyclerView(activity);
        // Gray shows only where rows have no background of their own, such as the divider gap.
        recyclerView.setBackgroundColor(Color.GRAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyAdapter();
        adapter.replaceAll(items);

        recyclerView.setAdapter(adapter);
        // Called before the dialog exists, so BottomDialog keeps the view until onCreate.
        setContentView(recyclerView);
    }

    /**
     * Inserts the title sentinel at position 0; the supplied view is what that row displays.
     */
    public BottomListDialog addTitle(View titleView) {
        this.titleView = titleView;
        adapter.addItem(0, new Pair<CharSequence, Runnable>(TITLE, null));
        return this;
    }

    public BottomListDialog addTitle(CharSequence title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(getContext().getResources().getColor(R.color.skin_text_secondary));
        titleView.setBackgroundResource(R.color.skin_content_foreground);
        // 45 dp high across the full width, the same height as the item text.
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(45f)));

        this.titleView = titleView;
        adapter.addItem(0, new Pair<CharSequence, Runnable>(TITLE, null));
        return this;
    }

}
