// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.http.LoadControler):
// the handle of a sent request.
package com.android.wondervolley.http;

public interface LoadControler {

    void cancel();
}
