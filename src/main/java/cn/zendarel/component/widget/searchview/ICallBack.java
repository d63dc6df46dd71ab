/*
 * Callback whose single method receives one string for a search action.
 */
package cn.zendarel.component.widget.searchview;

public interface ICallBack {
    void SearchAciton(String string);
}
