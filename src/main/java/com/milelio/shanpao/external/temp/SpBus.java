/*
 * Dispatches objects to callbacks that were registered per anchor and per exact class. `listenOn`
 * stores a callback under a weakly held anchor and a class; `send` delivers data to every callback
 * stored under `data.getClass()`; `unlisten` cancels and removes everything for an anchor. Each
 * method is synchronized on the class, so callbacks run on the sending thread while the lock is
 * held. Matching is exact: sending an `Integer` reaches `Integer.class` listeners but not
 * `Number.class` ones.
 */
package com.milelio.shanpao.external.temp;

import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.ObjectReferenceCancelable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpBus {
    /**
     * Anchor to (class to wrapped callbacks). Weak keys are matched by scanning with `==`, because
     * `WeakReference` keeps identity `equals`.
     */
    private static Map<WeakReference<Object>, Map<Class, List<ObjectReferenceCancelable<Callback>>>> map = new HashMap<>();

    private SpBus() {
    }

    /**
     * 注册绑定关系
     *
     * @throws NullPointerException 如果anchor为空
     */
    public static synchronized <T> void listenOn(Object anchor, Class<T> paramType, Callback<T> callback) {
        if (anchor == null) {
            throw new NullPointerException("anchor can not be null");
        }
        Map<Class, List<ObjectReferenceCancelable<Callback>>> anchorMap = null;
        Iterator<Map.Entry<WeakReference<Object>, Map<Class, List<ObjectReferenceCancelable<Callback>>>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<Object>, Map<Class, List<ObjectReferenceCancelable<Callback>>>> entry = iterator.next();
            Object obj = entry.getKey().get();
            // Entries of collected anchors are removed while looking for this one, so each
            // registration prunes the map.
            if (obj == null) {
                iterator.remove();
            } else if (obj == anchor) {
                anchorMap = entry.getValue();
            }
        }
        if (anchorMap == null) {
            anchorMap = new HashMap<>();
            map.put(new WeakReference<>(anchor), anchorMap);
        }
        List<ObjectReferenceCancelable<Callback>> list = anchorMap.get(paramType);
        if (list == null) {
            list = new ArrayList<>();
            anchorMap.put(paramType, list);
        }
        // There is no duplicate check: registering the same callback twice for one class makes
        // each `send` call it twice.
        list.add(new ObjectReferenceCancelable<Callback>(callback));
    }

    public static synchronized void unlisten(Object anchor) {
        if (anchor == null) {
            throw new NullPointerException("anchor can not be null");
        }
        Iterator<Map.Entry<WeakReference<Object>, Map<Class, List<ObjectReferenceCancelable<Callback>>>>> iterator1 = map.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<WeakReference<Object>, Map<Class, List<ObjectReferenceCancelable<Callback>>>> entry = iterator1.next();
            Object obj = entry.getKey().get();
            // Besides the given anchor, entries whose anchor was collected are cancelled and
            // removed too. Unlike `SPImageLoader.cancel`, a null anchor throws here.
            if (obj == null || obj == anchor) {
                Map<Class, List<ObjectReferenceCancelable<Callback>>> anchorMap = entry.getValue();
                Collection<List<ObjectReferenceCancelable<Callback>>> values = anchorMap.values();
                for (List<ObjectReferenceCancelable<Callback>> list : values) {
                    for (ObjectReferenceCancelable<Callback> cancelable : list) {
                        cancelable.cancel();
                    }
                }
                anchorMap.clear();
                iterator1.remove();
            }
        }
    }

    public static synchronized void send(Object data) {
        if (data == null) {
            throw new NullPointerException("data can not be null");
        }
        Class paramType = data.getClass();
        // The outer values and each list are copied before iterating, so a callback that calls
        // `listenOn` or `unlisten` (re-entering the lock on the same thread) does not disturb the
        // iteration.
        Collection<Map<Class, List<ObjectReferenceCancelable<Callback>>>> values = new ArrayList<>(map.values());
        for (Map<Class, List<ObjectReferenceCancelable<Callback>>> anchorMap : values) {
            List<ObjectReferenceCancelable<Callback>> list = anchorMap.get(paramType);
            if (list != null) {
                for (ObjectReferenceCancelable<Callback> cancelable : new ArrayList<>(list)) {
                    Callback callback = cancelable.getObjectReference();
                    if (callback != null) {
                        // `Callback` is stored raw, so `data` is passed without a cast; the
                        // exact-class match is what keeps its type in line with `paramType`.
                        callback.callback(data);
                    }
                }
            }
        }
    }
}
