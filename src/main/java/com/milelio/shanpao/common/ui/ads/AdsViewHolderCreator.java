/*
 * Supplies a new AdsViewHolder whenever AdsAdapter has no recycled page view.
 */
package com.milelio.shanpao.common.ui.ads;

public interface AdsViewHolderCreator {
    AdsViewHolder createHolder();
}
