package com.milelio.shanpao.common.camera;

/**
 * EventBus marker posted when the photo editing flow is left, so the camera and picker screens
 * behind it close too.
 */
public class EventCameraEditExit {
}
