/*
 * Builds an abstract vertical form for uploading a route: a multi-line remark field capped at 600
 * characters, a live counter below it, and a four-column grid of square picture tiles. The grid's
 * adapter keeps an add tile in the list while fewer than nine pictures are present. Subclasses
 * receive taps through onClickAdd and onClickPicture. Callers fill the form with setOldRoadBook or
 * addAll, shrink it with removeByIndex, and read it back through getRemark, takeAll and
 * takeAllPicture. getDifferenceCount tells them how many more pictures still fit.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Subclasses must implement onClickAdd and onClickPicture, which the grid's click listener calls.
 */
@SuppressLint("SetTextI18n")
public abstract class RouteUploadRouteInfoView extends LinearLayout {

    /**
     * Upper bound on grid items. When nine real pictures are present, the add tile is left out.
     */
    public static final int MAX_PICTURE = 9;
    private final TextView textView;
    private final EditText editText;
    private final MyAdapter adapter;
    /**
     * The minimum is only shown in the hint text here. The maximum drives both the field's
     * LengthFilter and the counter's denominator.
     */
    final int INPUT_MIN_LENGTH = 10;
    final int INPUT_MAX_LENGTH = 600;
    /**
     * Matches one character in the CJK Unified Ideographs range. getStringCount applies it to one
     * character at a time.
     */
    private Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");

    public RouteUploadRouteInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.skin_content_foreground);
        final int margin = DimensionUtils.getPixelFromDp(12f);

        addView(editText = new EditText(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the container focusable gives focus somewhere to sit other than the text field.
        setFocusable(true);
        setFocusableInTouchMode(true);
        editText.clearFocus();
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        editText.setHintTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        editText.setPadding(margin, margin / 2, margin, margin / 2);
        editText.setMinLines(4);
        editText.setHint("分享路线环境、沿途景色、跑步感受等信息给更多跑友吧~(至少10个字) ...");
        // The plain LengthFilter counts chars, so 600 Chinese characters and 600 Latin letters are
        // both accepted.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(INPUT_MAX_LENGTH);
        editText.setFilters(new InputFilter[]{lengthFilter});
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length. For example, typing "  ab " shows 2/600,
                // even though the field holds five chars toward the 600 limit.
                textView.setText(s.toString().trim().length() + "/" + INPUT_MAX_LENGTH);
            }
        });

        addView(textView = new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.END);
        textView.setPadding(margin, margin / 2, margin, margin / 2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        textView.setText("0/" + INPUT_MAX_LENGTH);

        RecyclerView recyclerView;
        addView(recyclerView = new RecyclerView(context));
        // The right padding is five margins wide, so the four grid columns share a narrower width
        // than the field above.
        recyclerView.setPadding(margin, 0, margin * 5, margin);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter = new MyAdapter());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every tile gets 8dp of space on its right and bottom. The grid's own padding
                // supplies the left and top space.
                outRect.bottom = outRect.right = DimensionUtils.getPixelFromDp(8);
            }
        });
    }


    /**
     * Returns a weighted length in which each character in the CJK range counts 2 and any other
     * char counts 1. For example, "跑步ab" gives 2+2+1+1 = 6. Null or empty input gives 0. A
     * character outside the basic plane is two chars and counts 2.
     */
    public int getStringCount(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int count = 0;
        for (int i = 0, len = text.length(); i < len; i++) {
            char c = text.charAt(i);
            if (pattern.matcher(c + "").matches()) {//汉字
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }

    protected abstract void onClickAdd();

    protected abstract void onClickPicture(int index, String path);


    /**
     * Replaces the remark text. If the picture map is null or empty, the current grid is left as
     * it is. Each map entry becomes a remote picture (key as its path, value as its id) in the
     * map's iteration order. The adapter ignores a batch of more than nine.
     */
    public void setOldRoadBook(final RouteUploadActivity.RouteForEdit routeForEdit) {
        editText.setText(routeForEdit.remark);

        if (routeForEdit.ugcPics != null && !routeForEdit.ugcPics.isEmpty()) {
            List<Picture> list = new ArrayList<>();
            for (Map.Entry<String, Long> old : routeForEdit.ugcPics.entrySet()) {
                Picture picture = new Picture();
                picture.pair = new Pair<>(old.getKey(), old.getValue());
                list.add(picture);
            }
            adapter.replaceAll(list);
        }

    }

    /**
     * Surrounding whitespace is dropped, so a remark of only spaces reads back as empty.
     */
    public String getRemark() {
        return editText.getText().toString().trim();
    }


    /**
     * getItemCount includes the add tile when present, and the +1 counts it back out. Example: 3 pictures plus
     * the tile is 4 items, and 9 - 4 + 1 = 6 free slots.
     */
    public int getDifferenceCount() {
        int needCount = MAX_PICTURE - adapter.getItemCount() + (adapter.getAll().contains(adapter.ITEM_ADD) ? 1 : 0);
        return needCount;
    }

    /**
     * Prefers the remote path in pair and falls back to the local path. The add tile has neither,
     * so it is skipped.
     */
    public List<String> takeAll() {
        List<String> paths = new ArrayList<>();
        for (Picture picture : adapter.getAll()) {
            if (picture.pair != null) {
                paths.add(picture.pair.first);
            } else if (!TextUtils.isEmpty(picture.path)) {
                paths.add(picture.path);
            }
        }
        return paths;
    }

    /**
     * Returns a fresh list, so the caller may change it without touching the adapter. The add tile
     * is included when present.
     */
    public List<Picture> takeAllPicture() {
        List<Picture> pictureList = new ArrayList<>();
        pictureList.addAll(adapter.getAll());
        return pictureList;
    }

    /**
     * Sorts the caller's list in place into descending order, so removing a higher position never
     * shifts a lower one still to be removed. For example, [1, 3] removes 3 and then 1. addItemAdd
     * afterwards restores the add tile only if it is missing.
     */
    public void removeByIndex(List<Integer> list) {
        Collections.sort(list);
        Collections.reverse(list);
        for (int index : list) {
            adapter.removeItem(index);
        }
        adapter.addItemAdd();
    }

    /**
     * Wraps each local path as a Picture. The adapter drops the whole batch if it would push the
     * grid past nine pictures.
     */
    public void addAll(List<String> paths) {
        List<Picture> pictureList = new ArrayList<>(paths.size());
        for (String path : paths) {
            Picture picture = new Picture();
            picture.path = path;
            pictureList.add(picture);
        }
        adapter.addAll(pictureList);
    }

    /**
     * A length filter that weighs input with getStringCount, so a CJK character uses two units of
     * the budget.
     */
    private class CustomFilter extends InputFilter.LengthFilter {
        private int mMax;

        public CustomFilter(int max) {
            super(max);
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destCount = getStringCount(dest); // 原内容字节数
            // keep is the budget left after discounting the range being replaced. For example, max
            // 10 and dest weight 7 with nothing replaced gives keep = 3.
            int keep = mMax - (destCount - (dend - dstart));
            // Returning an empty string rejects the whole insertion once the budget is used up.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Copies source chars while they fit. With keep 3 and source "ab跑c", a uses 1 and
                // b uses 1, then 跑 needs 2 but only 1 is left, so the result is "ab".
                StringBuilder sb = new StringBuilder();
                int count;
                for (int i = start, len = Math.min(end, source.length()); i < len; i++) {
                    char c = source.charAt(i);
                    count = getStringCount(c + "");
                    if (count > keep) {
                        break;
                    } else {
                        sb.append(c);
                        keep -= count;
                        if (keep == 0) {
                            break;
                        }
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * A picture already on the server carries pair (path and id). A picture chosen from the phone
     * carries path. The add tile carries neither.
     */
    public static class Picture {
        Pair<String, Long> pair;//图片路径，图片id
        String path;//手机本地路径
    }


    /**
     * Keeps the grid at no more than nine items in total. Whenever there are fewer than nine
     * items, the add tile is appended after the pictures.
     */
    private class MyAdapter extends RecyclerAdapter<Picture> {
        /**
         * Matched by identity: Picture does not override equals, so equals and indexOf find only
         * this instance.
         */
        private final Picture ITEM_ADD = new Picture();

        /**
         * The grid starts with just the add tile, so an empty form still offers a way to add
         * pictures.
         */
        MyAdapter() {
            super.addItem(ITEM_ADD);
        }

        @Override
        public void replaceAll(List<Picture> list) {
            // More than nine is rejected without any change. Exactly nine gets no add tile.
            if (list.size() > MAX_PICTURE) {
                return;
            } else if (list.size() < MAX_PICTURE) {
                // Appends the tile to the caller's own list before handing it on.
                list.add(ITEM_ADD);
            }
            super.replaceAll(list);
        }

        @Override
        public void addAll(List<Picture> list) {
            // The tile is removed first so it is not counted as a picture. For example, with 8
            // pictures, adding 1 gives 9 and no tile, while adding 2 fails and the tile comes
            // back.
            super.removeItem(ITEM_ADD);
            if (getItemCount() + list.size() > MAX_PICTURE) {
                super.addItem(ITEM_ADD);
                return;
            } else if (getItemCount() + list.size() < MAX_PICTURE) {
                list.add(ITEM_ADD);
            }
            super.addAll(list);
        }

        /**
         * With 8 pictures plus the tile, adding one removes the tile, reaches 9, and does not
         * re-add the tile.
         */
        @Override
        public void addItem(Picture t) {
            super.removeItem(ITEM_ADD);
            super.addItem(t);
            if (getItemCount() < MAX_PICTURE) {
                super.addItem(ITEM_ADD);
            }
        }

        @Override
        public boolean removeItem(Picture picture) {
            // The tile is restored only after a successful removal, so deleting from a full grid
            // of nine brings the add tile back.
            boolean b = super.removeItem(picture);
            if (b) {
                addItemAdd();
            }
            return b;
        }

        boolean addItemAdd() {
            if (super.getAll().indexOf(ITEM_ADD) == -1) {
                super.addItem(ITEM_ADD);
                return true;
            }
            return false;
        }

        /**
         * Reads the Picture set as the tag in fillData. The index is its position in the adapter
         * list at click time.
         */
        private View.OnClickListener picClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picture picture = (Picture) v.getTag();
                int index = getAll().indexOf(picture);
                if (ITEM_ADD.equals(picture)) {
                    onClickAdd();
                } else if (picture.pair != null) {
                    onClickPicture(index, picture.pair.first);
                } else {
                    onClickPicture(index, picture.path);
                }
            }
        };
        /**
         * Only picture tiles tag their delete icon. The add tile's delete icon is hidden.
         */
        private View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItem((Picture) view.getTag());
            }
        };

        @Override
        protected CustomHolder<Picture> onCreateHolder(int type) {
            return new CustomHolder<Picture>() {
                ImageView picIv, deleteIv;

                @Override
                public View createView(ViewGroup viewGroup, int type) {
                    // Sets the height to the measured width so every grid cell is square.
                    RelativeLayout relativeLayout = new RelativeLayout(viewGroup.getContext()) {
                        @Override
                        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                            int w = getMeasuredWidth();
                            setMeasuredDimension(w, w);
                        }
                    };
                    {
                        relativeLayout.addView(picIv = new AppCompatImageView(viewGroup.getContext()) {
                            @Override
                            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                                int w = getMeasuredWidth();
                                setMeasuredDimension(w, w);
                            }
                        }, -1, -1);
                        picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        relativeLayout.addView(deleteIv = new ImageView(viewGroup.getContext()), params);
                        deleteIv.setImageResource(R.drawable.comu_send_delete);
                        int margin = DimensionUtils.getPixelFromDp(10);
                        // The padding widens the delete icon's touch area to the left and below
                        // without moving it off the top-right corner.
                        deleteIv.setPadding(margin, 0, 0, margin);
                    }
                    {
                        picIv.setOnClickListener(picClickListener);
                    }
                    {
                        deleteIv.setOnClickListener(deleteClickListener);
                    }
                    return relativeLayout;
                }

                @Override
                public void fillData(Picture picture, int position) {
                    picIv.setTag(picture);
                    // Both branches set the delete icon's visibility, because a recycled holder
                    // may previously have shown the other kind of tile.
                    if (ITEM_ADD.equals(picture)) {
                        picIv.setImageResource(R.drawable.dynamic_add_image);
                        deleteIv.setVisibility(View.GONE);
                    } else {
                        deleteIv.setTag(picture);
                        // Remote pictures load through Glide and local files through BitmapCache
                        // with a placeholder. Both are capped at 200 by 200.
                        if (picture.pair != null) {
                            Glide.with(getContext().getApplicationContext())
                                    .load(picture.pair.first)
                                    .override(200, 200)
                                    .into(picIv);
                        } else {
                            BitmapCache.displayLocale(picture.path, picIv, 200, 200, R.drawable.choosephoto_imgbg);
                        }
                        deleteIv.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
    }
}
