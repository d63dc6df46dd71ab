package cn.zendarel.component.network.observable;

import android.arch.lifecycle.MutableLiveData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <pre>
 *     desc   : 网络请求结果的观察容器，以匿名子类创建（new NetworkLiveData&lt;SPResponse&lt;X&gt;&gt;() {}），
 *              由此取得解析响应所用的类型
 * </pre>
 */
public class NetworkLiveData<T> extends MutableLiveData<T> {

    private final Type mType;

    public NetworkLiveData() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mType = Object.class;
        }
    }

    /**
     * 响应数据的类型，即子类给出的类型参数
     */
    public Type getType() {
        return mType;
    }
}
