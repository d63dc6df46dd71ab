/*
 * Holds one reference until cancel clears it; after that, getObjectReference returns null.
 */
package cn.zendarel.library.base.util.contract;

/**
 * 取消之后移除外部引用
 */
public class ObjectReferenceCancelable<T> implements Cancelable {
    private T t;

    public ObjectReferenceCancelable(T t) {
        this.t = t;
    }

    @Override
    public void cancel() {
        t = null;
    }

    public T getObjectReference() {
        return t;
    }
}
