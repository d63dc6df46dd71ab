// Stand-in for DBFlow 4.x BaseModel: a model that saves, loads and deletes itself through the
// adapter that FlowManager holds for its class.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    @SuppressWarnings("unchecked")
    public ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public void load() {
        getModelAdapter().load(this);
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    public AsyncModel<BaseModel> async() {
        return new AsyncModel<BaseModel>(this);
    }
}
