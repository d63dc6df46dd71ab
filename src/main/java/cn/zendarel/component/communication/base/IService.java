package cn.zendarel.component.communication.base;

/**
 * 组件间服务的统一标记接口
 */
public interface IService {
}
