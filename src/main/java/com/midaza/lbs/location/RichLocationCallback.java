/*
 * Receives the RichLocation when a lookup ends, including results that carry an error code.
 */
package com.midaza.lbs.location;

import android.support.annotation.NonNull;

public interface RichLocationCallback {

    void callback(@NonNull RichLocation richLocation);

}
