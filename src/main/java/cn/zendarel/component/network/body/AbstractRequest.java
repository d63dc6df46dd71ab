/*
 * Base for requests sent through SPHttp: Gson serializes its public fields, and subclasses set cmd
 * and opt in initAPIName. The constructor captures the current user's id and token, so an instance
 * carries whichever user was signed in when it was built. The post methods only choose a caching
 * strategy and hand the instance over.
 */
package cn.zendarel.component.network.body;

import android.support.annotation.Nullable;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.SPHttp;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public abstract class AbstractRequest implements SPSerializable {
  @SerializedName("user_id")
  public long userId;

  @SerializedName("user_token")
  @Nullable
  public String userToken;

  public AbstractRequest() {
    // Runs before userId and userToken are set and before subclass field initializers, so subclass
    // instance fields still hold defaults here.
    initAPIName();
    UserInfo userInfo = UserInfo.get();
    userId = userInfo.getUser_id();
    userToken = userInfo.getUser_token();
  }

  @SerializedName("cmd")
  public String cmd;

  @SerializedName("opt")
  public String opt;

  protected abstract void initAPIName();

  protected boolean useBaseInfo() {
    return false;
  }

  /**
   * With useBaseInfo true, cmd "a", opt "b" and userId 7 give "a,b,7", which RequestDataCreate
   * encrypts as the cache key instead of the full JSON, so requests differing only in other fields
   * share one entry.
   */
  public String getBaseInfo() {
    return useBaseInfo() ? (cmd + "," + opt + "," + userId) : null;
  }

  /**
   * 使用已弃用的网络请求框架的post方法
   *
   * @param callback 回调，可为null
   */
  @Deprecated
  public void post(@Nullable ResCallBack callback) {
    Request.post(AppUtils.getContext(), this, callback);
  }

  /**
   * 使用已弃用的网络请求框架的postNoCache方法
   *
   * @param callback 回调，可为null
   */
  @Deprecated
  public void postNoCache(@Nullable ResCallBack callback) {
    Request.postNoCache(AppUtils.getContext(), this, callback);
  }

  /**
   * 请求并放置到观察容器中
   * 请求策略为：先网络，后缓存
   */
  public <T> void postUseCacheWhenFail(@Nullable NetworkLiveData<SPResponse<T>> observableResponse) {
    SPHttp.postUseCacheWhenFail(this, observableResponse);
  }

  /**
   * 请求并放置到观察容器中
   * 请求策略为：先缓存，后网络，缓存只会返回一次（分发一次）
   */
  public <T> void postUseCacheFirst(@Nullable NetworkLiveData<SPResponse<T>> observableResponse) {
    SPHttp.postUseCacheFirst(this, observableResponse);
  }

  /**
   * 请求并放置到观察容器中
   * 请求策略为：直接使用网络
   */
  public <T> void postNoCache(@Nullable NetworkLiveData<SPResponse<T>> observableResponse) {
    SPHttp.postNoCache(this, observableResponse);
  }
}
