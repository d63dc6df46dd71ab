/*
 * Lazily loads the app's two bundled typefaces from assets and caches them, with one shared
 * instance created through a holder class. Callers pass one of the asset path constants to
 * getTypeFace. The Typeface is created on first request, and the same object is returned
 * afterwards.
 */
package com.milelio.shanpao.common.ui.fonttext;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.milelio.shanpao.ShanPaoApplication;

class FontManager {

    static final String HELVETICA_NEUE = "fonts/HelveticaNeue.ttf";
    static final String BEBAS_NEUE_BOLD = "fonts/BebasNeueBold.ttf";

    private AssetManager mAssetManager;
    private Typeface mBebasNeue;
    private Typeface mHelveticaNeue;

    private FontManager() {
        // The application instance must already exist when getInstance is first called.
        mAssetManager = ShanPaoApplication.getInstance().getAssets();
    }

    public static FontManager getInstance() {
        return FontManagerHolder.instance;
    }

    /**
     * Get a font typeface.
     * @param type font type
     * @return .ttf typeface
     */
    Typeface getTypeFace(String type) {

        Typeface typeFace = null;

        // Matching is on the exact path string. A null argument throws NullPointerException from
        // the string switch.
        switch (type) {
            case HELVETICA_NEUE:
                if (mHelveticaNeue == null) {
                    mHelveticaNeue = Typeface
                            .createFromAsset(mAssetManager, HELVETICA_NEUE);
                }
                typeFace = mHelveticaNeue;
                break;
            case BEBAS_NEUE_BOLD:
                if (mBebasNeue == null) {
                    mBebasNeue = Typeface
                            .createFromAsset(mAssetManager, BEBAS_NEUE_BOLD);
                }
                typeFace =  mBebasNeue;
                break;
        }

        // Any path other than the two constants ends here.
        if (typeFace == null) {
            throw new IllegalArgumentException("invalid parameter");
        }

        return typeFace;
    }

    /**
     * The JVM initializes this class on first access to instance, so the FontManager is built
     * lazily and only once.
     */
    private static class FontManagerHolder {
        static FontManager instance = new FontManager();
    }
}
