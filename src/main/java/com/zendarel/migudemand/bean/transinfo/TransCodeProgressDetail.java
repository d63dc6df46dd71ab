package com.zendarel.migudemand.bean.transinfo;

import java.io.Serializable;

/**
 * One entry of a TransCodeProgressInfo list.
 */
public class TransCodeProgressDetail implements Serializable {
}
