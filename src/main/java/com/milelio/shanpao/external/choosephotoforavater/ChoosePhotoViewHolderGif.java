/*
 * Behaves like the image holder, checkbox included, but is inflated from a GIF-specific layout.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import com.milelio.shanpao.R;

public class ChoosePhotoViewHolderGif extends ChoosePhotoViewHolderImage {

    public ChoosePhotoViewHolderGif(ChoosePhotoForAvaterAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_gif;
    }

}
