/*
 * A map backend: the full map contract plus creation of the view that MapLayout embeds.
 */
package com.midaza.lbs.maplayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface MapImplement extends MapInterfaces {
	@NonNull View createMapView(Context context);
}
