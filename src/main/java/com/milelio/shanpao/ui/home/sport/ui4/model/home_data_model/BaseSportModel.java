/*
 * Base for sport home modules: a name, a numeric module type and one typed payload.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import java.io.Serializable;

public abstract class BaseSportModel<T> implements Serializable{

    public String moduleName;
    public int module;//模块类型，由子类在 initModule 中设置
    public T data;

    /**
     * Runs the subclass's initModule before the subclass constructor body, so every constructor
     * path gets its module value.
     */
    protected BaseSportModel() {
        initModule();
    }

    protected abstract void initModule();
}
