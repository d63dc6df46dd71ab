// Stand-in for the Migu music content SDK (com.rich.czlylibary.sdk): the callback of a local-music query.
package com.rich.czlylibary.sdk;

import java.util.List;

public interface LocalCallback<T> {
    void finish(List<T> list);

    void error(String error);
}
