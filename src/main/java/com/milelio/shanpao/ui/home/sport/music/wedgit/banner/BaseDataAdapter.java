package com.milelio.shanpao.ui.home.sport.music.wedgit.banner;

/**
 * A base banner data adapter
 * @param <DataType> whatever the data can be
 */
public abstract class BaseDataAdapter<DataType> {

    /**
     * SimpleBanner folds page positions modulo this count, so it must be above zero once an
     * adapter is set.
     */
    public abstract int getCount();

    public abstract DataType getItem(int position);

    public abstract String getPicUrl(int position);


}
