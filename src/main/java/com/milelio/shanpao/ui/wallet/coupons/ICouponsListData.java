package com.milelio.shanpao.ui.wallet.coupons;

/**
 * The type Icoupons list data.
 * <p>将需要用到的Bean都实现此接口</p>
 * <p>统一类型，方便将各种类型都放在一个集合
 */

public interface ICouponsListData {

}
