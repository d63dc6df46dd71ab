/*
 * Defines the contract for overlays drawn on the route detail map, plus a base class that keeps
 * the open state. open and close check that a map layout exists and that the state allows the
 * change, then delegate to openImpl or closeImpl and report successful switches to
 * ControllerListener.onSwitch. Subclasses draw and clear their content in those two methods and
 * use the moveCameraToEdge helpers to frame it.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.midaza.lbs.maplayout.MapLayout;
import com.midaza.lbs.model.LatLon;

/**
 * 路线地图上的场景的接口
 */
public interface RouteMapScene {

    boolean open();

    boolean close();

    boolean isOpening();

    void onResume();

    boolean onMapClicked(LatLon latLon);

    interface ControllerListener {

        void onShow();

        /**
         * @param show true:显示,false:隐藏
         */
        void onSwitch(boolean show);

    }

    abstract class AbstractRouteMapScene implements RouteMapScene {

        protected RouteDetailViewModel manager;
        protected ControllerListener controllerListener;
        protected MapLayout mapLayout;
        /**
         * True between a successful openImpl and a successful closeImpl.
         */
        private boolean opening;

        public AbstractRouteMapScene(final RouteDetailViewModel manager, final MapLayout mapLayout, ControllerListener controllerListener) {
            this.manager = manager;
            this.mapLayout = mapLayout;
            this.controllerListener = controllerListener;
        }

        @Override
        public void onResume() {

        }

        @Override
        public boolean isOpening() {
            return opening;
        }

        @Override
        public boolean onMapClicked(LatLon latLon) {
            //如果该scene认为这次点击事件归它处理,那么就返回true,否则返回false,以便让其他scene处理
            return false;
        }

        /**
         * Returns false without calling openImpl when there is no map layout or the scene is
         * already open; the listener hears onSwitch(true) only if openImpl returns true.
         */
        @Override
        public boolean open() {
            if (!isInited()) {
                return false;
            }
            if (opening) {
                return false;
            }
            opening = openImpl();
            if (opening && controllerListener != null) {
                controllerListener.onSwitch(true);
            }
            return opening;
        }

        /**
         * A closeImpl result of true marks the scene closed; false leaves it open, so close can be
         * tried again.
         */
        @Override
        public boolean close() {
            if (!isInited()) {
                return false;
            }
            if (!opening) {
                return false;
            }
            opening = !closeImpl();
            if (!opening && controllerListener != null) {
                controllerListener.onSwitch(false);
            }
            return !opening;
        }

        protected abstract boolean openImpl();

        protected abstract boolean closeImpl();

        /**
         * Uses a default framing padding of 40 dp, converted to pixels.
         */
        protected void moveCameraToEdge() {
            if (!isInited()) {
                return;
            }
            mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(40));
        }

        protected void moveCameraToEdge(int paddingInDp) {
            if (!isInited()) {
                return;
            }
            mapLayout.getMapCameraman().moveCameraToEdge(DimensionUtils.getPixelFromDp(paddingInDp));
        }

        /**
         * A null map layout makes open and close return false and turns the camera helpers into
         * no-ops.
         */
        private boolean isInited() {
            return mapLayout != null;
        }
    }

}
