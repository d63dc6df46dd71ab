package com.milelio.shanpao.ui.sportcamera.jigsaw;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The collage layouts offered for each number of photos. One shared instance per process.
 */
public class TemplateHelper {

    private static TemplateHelper sInstance;
    private final Map<JigsawType, List<Template>> mTemplates = new EnumMap<>(JigsawType.class);

    public static synchronized TemplateHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new TemplateHelper();
        }
        return sInstance;
    }

    private TemplateHelper() {
        add(JigsawType.ONE_PHOTO, "0,0;1,0;1,1;0,1", "0,1,2,3");
        // Side by side, then one above the other.
        add(JigsawType.TWO_PHOTO, "0,0;0.5,0;0.5,1;0,1;1,0;1,1", "0,1,2,3/1,4,5,2");
        add(JigsawType.TWO_PHOTO, "0,0;1,0;1,0.5;0,0.5;1,1;0,1", "0,1,2,3/3,2,4,5");
        // A large cell on the left with two on the right, then one on top with two below.
        add(JigsawType.THREE_PHOTO, "0,0;0.5,0;0.5,1;0,1;1,0;1,0.5;0.5,0.5;1,1",
                "0,1,2,3/1,4,5,6/6,5,7,2");
        add(JigsawType.THREE_PHOTO, "0,0;1,0;1,0.5;0,0.5;0.5,0.5;0.5,1;0,1;1,1",
                "0,1,2,3/3,4,5,6/4,2,7,5");
        add(JigsawType.FOUR_PHOTO, "0,0;0.5,0;0.5,0.5;0,0.5;1,0;1,0.5;0.5,1;0,1;1,1",
                "0,1,2,3/1,4,5,2/3,2,6,7/2,5,8,6");
    }

    private void add(JigsawType type, String points, String polygons) {
        List<Template> list = mTemplates.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mTemplates.put(type, list);
        }
        list.add(new Template(type, points, polygons));
    }

    /** The layouts for the given photo count; null when there are none. */
    public List<Template> getTemplateList(JigsawType type) {
        List<Template> list = mTemplates.get(type);
        return list == null ? null : Collections.unmodifiableList(list);
    }
}
