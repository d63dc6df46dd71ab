/*
 * Binds a row the same way as the image holder, checkbox included, but inflates the GIF layout.
 */
package com.milelio.shanpao.external.choosephoto;

import com.milelio.shanpao.R;

public class ChoosePhotoViewHolderGif extends ChoosePhotoViewHolderImage {

    public ChoosePhotoViewHolderGif(ChoosePhotoAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_gif;
    }
}
