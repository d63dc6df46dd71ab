/*
 * Shows a jigsaw-style share collage that pairs the run image with built-in or server-supplied
 * pictures, and lets the user swap any slot for a cropped photo. On creation it builds three
 * built-in puzzles and shows one. It then asks the server for puzzle list 3 and uses that list
 * instead if every item has a non-null URL and at least one item converts. Each puzzle becomes a
 * TemplateWithPhoto in data, and doRefresh steps through data on creation and on every
 * EventChangeStyle, drawing the same template and photos into both JigsawLayouts. A tap on a
 * button-panel slot records replaceIndex and starts the pick-then-crop flow in onActivityResult,
 * which writes the new image into that slot of every puzzle, and getCaptureBitmap copies the
 * rendered model area.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.person.PersonalAvatarCropActivity;
import com.milelio.shanpao.ui.sportcamera.bean.QueryPicInfoRsp;
import com.milelio.shanpao.ui.sportcamera.event.EventChangeStyle;
import com.milelio.shanpao.ui.sportcamera.jigsaw.JigsawLayout;
import com.milelio.shanpao.ui.sportcamera.jigsaw.JigsawType;
import com.milelio.shanpao.ui.sportcamera.jigsaw.Template;
import com.milelio.shanpao.ui.sportcamera.jigsaw.TemplateHelper;
import com.milelio.shanpao.ui.sportcamera.post.SportCameraRequestUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SportSharePuzzleFragment extends Fragment {

    /**
     * File URI string of the "map_path2" argument, or empty when the argument is absent.
     * convertData puts it in slot 0 of every puzzle, so replacing index 0 swaps out the run image.
     */
    private String runMotionsImagePath;
    /**
     * Incremented before each use in doRefresh and never reset, so the first refresh shows
     * data[1]. After data is rebuilt, the next entry is taken modulo the new size: position 1 with
     * 4 server puzzles becomes 2 and shows data[2].
     */
    private int currentDataPosition;

    /**
     * Puzzles in display order, rebuilt only by convertData. doRefresh indexes it modulo its size,
     * so it must not be empty when doRefresh runs.
     */
    private List<TemplateWithPhoto> data = new ArrayList<>();
    /**
     * The puzzle on screen; onActivityResult edits its photo list in place.
     */
    private TemplateWithPhoto currentTemplateWithPhoto;
    private JigsawLayout modelArea;
    /**
     * Both panels get the same template and photos. Only buttonPanel gets the slot-tap listener,
     * and only modelArea gets the image loader and is captured.
     */
    private JigsawLayout buttonPanel;
    /**
     * Stays -1 until a slot is tapped, then keeps the last tapped index.
     */
    private int replaceIndex = -1; //被替换的图片index


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check prevents a second registration, which EventBus rejects; onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final View view = inflater.inflate(R.layout.fragment_jigsaw, container, false);
        // Order matters: convertData reads runMotionsImagePath and doRefresh needs both panels, so
        // arguments and views are set up before initData.
        receiveArgs(getArguments());
        initView(view);
        initData();
        return view;
    }

    private void receiveArgs(Bundle arguments) {
        if (arguments != null) {
            runMotionsImagePath = arguments.getString("map_path2");
        }
        if (runMotionsImagePath != null) {
            // Stored as a file URI, the same form as the cropped images written in
            // onActivityResult.
            runMotionsImagePath = Uri.fromFile(new File(runMotionsImagePath)).toString();
        } else {
            runMotionsImagePath = "";
        }
    }

    private void initData() {
        // The built-ins give one two-photo and two three-photo puzzles, so something is shown
        // before the server answers.
        convertData(getDefaultImage());
        doRefresh();
        // A failed request leaves the built-ins in place; error codes are shown through Codes.
        Request.post(getActivity(), SportCameraRequestUtils.getQueryPicInfo(3), new ResCallBack<QueryPicInfoRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(QueryPicInfoRsp res, String responseString) {
                if (res != null && res.puzzle_list != null) {
                    // One item with both URLs null rejects the whole response. An item whose URLs
                    // are empty but not null passes here, but convertData then skips it as a
                    // one-photo puzzle.
                    for (int i = 0; i < res.puzzle_list.size(); i++) {
                        QueryPicInfoRsp.PuzzleList item_data = res.puzzle_list.get(i);
                        if (null == item_data.url_one && null == item_data.url_two) {
                            return;
                        }
                    }


                    List<QueryPicInfoRsp.PuzzleList> jigsaw = res.puzzle_list;
                    // true means nothing converted and data is unchanged, so the current view
                    // stays.
                    if (convertData(jigsaw)) {
                        return;
                    }
                    // refresh
                    doRefresh();
                }
            }

            @Override
            public void onErrCode(String errCode, String responseString) {
                Codes.Show(getContext(), errCode);
            }

        });
    }

    /**
     * Scheme prefix plus a drawable resource id, used as a photo path for the built-in puzzles.
     */
    final String SCHEME_DRAWABLE = "drawable://";
    final String[] DEFAULT_IMAGES = new String[]{
            SCHEME_DRAWABLE + R.drawable.default_yundong_shengli,
            SCHEME_DRAWABLE + R.drawable.default_yundong_qiangzou,
            SCHEME_DRAWABLE + R.drawable.default_yundong_haoshenti,
            SCHEME_DRAWABLE + R.drawable.default_yundong_chengzhang,
            SCHEME_DRAWABLE + R.drawable.default_yundong_jiankang};

    /**
     * Because convertData adds url_two before url_one, puzzle1 shows the run image, then
     * DEFAULT_IMAGES[2], then DEFAULT_IMAGES[1].
     */
    private List<QueryPicInfoRsp.PuzzleList> getDefaultImage() {
        List<QueryPicInfoRsp.PuzzleList> data = new ArrayList<>();

        QueryPicInfoRsp.PuzzleList puzzle0 = new QueryPicInfoRsp.PuzzleList();
        puzzle0.puzzle_id = 0;
        puzzle0.url_one = DEFAULT_IMAGES[0];
        data.add(puzzle0);

        QueryPicInfoRsp.PuzzleList puzzle1 = new QueryPicInfoRsp.PuzzleList();
        puzzle1.puzzle_id = 1;
        puzzle1.url_one = DEFAULT_IMAGES[1];
        puzzle1.url_two = DEFAULT_IMAGES[2];
        data.add(puzzle1);

        QueryPicInfoRsp.PuzzleList puzzle2 = new QueryPicInfoRsp.PuzzleList();
        puzzle2.puzzle_id = 2;
        puzzle2.url_one = DEFAULT_IMAGES[3];
        puzzle2.url_two = DEFAULT_IMAGES[4];
        data.add(puzzle2);

        return data;
    }


    /**
     * Rebuilds data and returns true on null or empty input, when a template list is missing, or
     * when no item converts; data is then left as it was.
     * Photo order is run image, url_two, url_one. Example: an item with only url_one gives 2
     * photos and a TWO_PHOTO template. An item with neither URL gives 1 photo, which matches no
     * case, so it is skipped. Templates are reused in turn per type. With 2 three-photo templates,
     * the third three-photo puzzle gets template 2 % 2 = 0.
     */
    private boolean convertData(List<QueryPicInfoRsp.PuzzleList> jigsaw) {
        if (jigsaw == null || jigsaw.isEmpty()) return true;

        List<TemplateWithPhoto> converted = new ArrayList<>();
        // 数据加入集合
        int jigsawSize = jigsaw.size();
        int type2Sum = 0, type3Sum = 0;
        for (int i = 0; i < jigsawSize; i++) {
            QueryPicInfoRsp.PuzzleList puzzle = jigsaw.get(i);
            if (puzzle == null) {
                continue;
            }
            List<String> photos = new ArrayList<>();

            photos.add(runMotionsImagePath);
            if (!TextUtils.isEmpty(puzzle.url_two)) {
                photos.add(puzzle.url_two);
            }
            if (!TextUtils.isEmpty(puzzle.url_one)) {

                photos.add(puzzle.url_one);
            }
            int pathNum = photos.size();
            List<Template> templates;
            switch (pathNum) {
                case 2:
                    templates = TemplateHelper.get(getContext()).getTemplateList(JigsawType.TWO_PHOTO);
                    if (templates == null) {
                        return true;
                    }
                    converted.add(new TemplateWithPhoto(templates.get(type2Sum % templates.size()), photos));
                    type2Sum++;
                    break;
                case 3:
                    templates = TemplateHelper.get(getContext()).getTemplateList(JigsawType.THREE_PHOTO);
                    if (templates == null) {
                        return true;
                    }
                    converted.add(new TemplateWithPhoto(templates.get(type3Sum % templates.size()), photos));
                    type3Sum++;
                    break;
            }
        }
        if (converted.isEmpty()) return true;
        data.clear();
        data.addAll(converted);
        return false;
    }

    private void doRefresh() {
        ++currentDataPosition;
        // Each call moves to the next puzzle and wraps around: with 3 entries, positions 1, 2, 3,
        // 4 show entries 1, 2, 0, 1.
        currentTemplateWithPhoto = data.get(currentDataPosition % data.size());
        buttonPanel.setImagePathList(currentTemplateWithPhoto.getTemplate(), currentTemplateWithPhoto.getPhotos());
        // Listeners are set again on every refresh. The replace listener stores the tapped slot so
        // the later crop result knows where to go, and the chooser allows one picture.
        buttonPanel.setReplaceImageClickListener(new JigsawLayout.OnReplaceClickListener() {
            @Override
            public void onReplaceClickListener(View v, int index) {
                replaceIndex = index;
                ChoosePicsDialog.getInstance(SportSharePuzzleFragment.this).setMax(1).show();
            }
        });
        modelArea.setOnLoadImageListener(new JigsawLayout.OnLoadImageListener() {
            @Override
            public void onLoadImageListener(String imagePath, ImageView photoView) {
                // Images for modelArea are loaded through BitmapCache.
                BitmapCache.display(imagePath, photoView);
            }
        });
        modelArea.setImagePathList(currentTemplateWithPhoto.getTemplate(), currentTemplateWithPhoto.getPhotos());
    }

    private void initView(View view) {
        modelArea = (JigsawLayout) view.findViewById(R.id.single_model_area);
        buttonPanel = (JigsawLayout) view.findViewById(R.id.button_panel);
    }

    /**
     * Returns null if modelArea is not set yet or its drawing cache cannot be built.
     */
    public Bitmap getCaptureBitmap() {
        return doCaptureView(modelArea);
    }

    @Nullable
    private Bitmap doCaptureView(View view) {
        if (view == null) return null;

        view.setDrawingCacheEnabled(true);
        Bitmap viewCache = view.getDrawingCache();
        if (viewCache == null) return null;

        // The cache bitmap belongs to the view and is released when caching is turned off on the
        // next line, so a copy is returned instead.
        Bitmap newBitmap = Bitmap.createBitmap(viewCache);
        view.setDrawingCacheEnabled(false); // clear drawing cache
        return newBitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each EventChangeStyle; each event shows the next
     * puzzle.
     */
    public void onEventMainThread(EventChangeStyle event) {
        doRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the crop result; any other code is passed to the chooser as a
        // possible pick result.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop output becomes a file URI in the current puzzle. Only modelArea is
                // redrawn, and the same slot is then copied to every other puzzle.
                String path = data.getStringExtra("out_pic_path");
                List<String> photos = currentTemplateWithPhoto.getPhotos();
                // Guards against the -1 start value and against an index past the end of this
                // puzzle's list.
                if (replaceIndex < 0 || replaceIndex >= photos.size())
                    return;
                // photos is the stored list itself, so this edit stays in data.
                photos.set(replaceIndex, Uri.fromFile(new File(path)).toString());
                modelArea.setImagePathList(currentTemplateWithPhoto.getTemplate(), photos);
                syncOtherTemplateData(replaceIndex, Uri.fromFile(new File(path)).toString());
            }
            // A cancelled crop ends here without changes.
            return;
        }
        // The first picked picture, if any, goes to the crop screen, whose result comes back with
        // code 100.
        List<String> pics = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
        if (pics != null && pics.size() > 0) {
            String path = pics.get(0);
            Intent intent = new Intent(getContext(), PersonalAvatarCropActivity.class);
            intent.putExtra("in_pic_path", path);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Example: slot 1 of a three-photo puzzle holds url_two. In a two-photo puzzle with only
     * url_one, slot 1 holds url_one, so it is replaced too. Slot 2 is skipped there because that
     * list has only two entries.
     */
    private void syncOtherTemplateData(int replaceIndex, String imageUrl) {
        if (data != null) {
            for (TemplateWithPhoto t : data) {
                if (t == currentTemplateWithPhoto) {
                    continue;
                }
                List<String> photos = t.getPhotos();
                if (photos.size() > replaceIndex && replaceIndex >= 0) {
                    photos.set(replaceIndex, imageUrl);
                }
            }
        }
    }

    /**
     * Pairs a template with its photo paths. getPhotos returns the stored list itself, so callers
     * edit the entry in place.
     */
    private static class TemplateWithPhoto {
        private Template template;
        private List<String> photos;

        TemplateWithPhoto(Template template, List<String> photos) {
            this.template = template;
            this.photos = photos;
        }

        public Template getTemplate() {
            return template;
        }

        public void setTemplate(Template template) {
            this.template = template;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
