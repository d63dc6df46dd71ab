package com.torvavio.ble;

/**
 * Stands in for the scale SDK's model table. The vendor's table of scale models is not here, so a
 * device's model stays unknown ("") and the body-scale screens pass over it: no scale is found.
 */
class ScaleModel {
    String model = "";
    int method;
    String internalModel;

    static ScaleModel findModel(String deviceName, String stored) {
        ScaleModel scaleModel = new ScaleModel();
        scaleModel.internalModel = stored;
        return scaleModel;
    }
}
