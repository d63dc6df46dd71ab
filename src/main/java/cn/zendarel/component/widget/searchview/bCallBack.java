/*
 * Callback with one no-argument method for a back action.
 */
package cn.zendarel.component.widget.searchview;

public interface bCallBack {
    void BackAciton();
}
