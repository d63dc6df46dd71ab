package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The beautiful-route (itinerary) part of a post. Only its presence is read: a post that carries
 * one is shared as a route and shows no big title.
 */
public class ComuBeautifulRouteBean implements SPSerializable {
}
