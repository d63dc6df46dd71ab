package c.m.j.common;

/**
 * <p>描述：服务的类</p>
 * 保存保活服务的类型和事件名称<br>
 */
public class ServiceBean {

    public Class clazz;
    public String action;

    /**
     * 构造函数
     * @param clazz 服务类型
     * @param action 事件名称
     */
    public ServiceBean(Class clazz, String action) {
        // A service class is required; action may be null.
        if (clazz == null) {
            throw new IllegalArgumentException();
        }
        this.clazz = clazz;
        this.action = action;
    }
}
