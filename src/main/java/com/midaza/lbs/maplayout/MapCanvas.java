/*
 * Draws markers, lines and ground overlays and keeps a registry of them grouped by kind, so they
 * can be removed by kind and id. Each public add method in AbstractMapCanvas first runs the
 * coordinates through the CoordConverter, then calls the subclass's Impl method. Only when that
 * returns a non-null handle does it optionally widen the cameraman's edge and record the handle
 * with its options. Removal calls the matching remove Impl and prunes empty kinds; clear empties
 * the backend and every registry.
 */
package com.midaza.lbs.maplayout;

import android.support.annotation.NonNull;

import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface MapCanvas {
	void addMarker(@NonNull Options4Marker options);
	
	void removeMarker(String kind, String id);
	
	void addLine(@NonNull LatLon from, @NonNull LatLon to, @NonNull Options4Line options);
	
	void addLine(@NonNull List<LatLon> points, @NonNull Options4Line options);
	
	void removeLine(String kind, String id);
	
	void addGroundOverlay(@NonNull Options4GroundOverlay options);
	
	void removeGroundOverlay(String kind, String id);
	
	void showEdgeLine(boolean show);
	
	void clear();
	
	/**
	 * L, M and G are the backend's native line, marker and overlay handles, returned by the Impl
	 * methods and passed back to them on removal.
	 */
	abstract class AbstractMapCanvas<L, M, G> implements MapCanvas {
		//key=kind
		private Map<String, List<WrappedMarker<M>>> markerMap;
		/**
		 * The three registries map kind to wrapped handles in insertion order; each is created on
		 * first save and stays null until then.
		 */
		private Map<String, List<WrappedLine<L>>> lineMap;
		private Map<String, List<WrappedGroundOverlay<G>>> groundOverlayMap;
		private CoordConverter converter;
		private MapCameraman cameraman;
		/**
		 * Id of the debug edge lines now drawn, or null when none are drawn; showEdgeLine uses it
		 * to remove the old drawing before redrawing.
		 */
		private String debugEdgeLineId;
		
		public AbstractMapCanvas(CoordConverter converter, MapCameraman cameraman){
			this.converter = converter;
			this.cameraman = cameraman;
		}
		
		protected abstract M addMarkerImpl(@NonNull Options4Marker options);
		
		protected abstract void removeMarkerImpl(@NonNull M marker);
		
		protected abstract L addLineImpl(@NonNull LatLon from, @NonNull LatLon to, @NonNull Options4Line options);
		
		protected abstract L addLineImpl(@NonNull List<LatLon> points, @NonNull Options4Line options);
		
		protected abstract void removeLineImpl(@NonNull L line);
		
		protected abstract G addGroundOverlayImpl(@NonNull Options4GroundOverlay options);
		
		protected abstract void removeGroundOverlayImpl(G groundOverlay);
		
		protected abstract void clearImpl();
		
		/**
		 * Scans every kind for the wrapper whose handle equals the clicked marker. If its options
		 * carry a listener, the listener gets kind, id and extra, and the method returns true.
		 * Otherwise the inner loop stops and the scan moves on to the other kinds, ending with
		 * false.
		 */
		protected boolean processMarkerClicked(M marker){
			if(markerMap == null || marker == null)
				return false;
			Collection<List<WrappedMarker<M>>> values = markerMap.values();
			for(List<WrappedMarker<M>> wrappedMarkers : values){
				for(WrappedMarker<M> wrappedMarker : wrappedMarkers){
					if(marker.equals(wrappedMarker.getMarker())){
						Options4Marker options = wrappedMarker.getOptions();
						OnMarkerClickListener markerClickListener = options.getOnMarkerClickListener();
						if(markerClickListener != null){
							markerClickListener.onMarkerClicked(options.getKind(), options.getId(), options.getMarkerExtra());
							return true;
						}
						break;
					}
				}
			}
			return false;
		}
		
		@Override
		public final void addMarker(@NonNull Options4Marker options){
			// The position is converted before the backend sees it. A null handle from
			// addMarkerImpl means nothing is registered and the edge stays as it was.
			converter.convert(options.getPosition());
			M marker = addMarkerImpl(options);
			if(marker != null){
				if(options.isChangeEdge())
					cameraman.changeEdge(options.getPosition());
				saveMarker(options, marker);
			}
		}
		
		@Override
		public final void removeMarker(String kind, String id){
			if(markerMap == null)
				return;
			List<WrappedMarker<M>> wrappedMarkers = markerMap.get(kind);
			if(wrappedMarkers == null)
				return;
			// A null id removes every entry of the kind, otherwise only entries whose options id
			// matches; removing through the iterator keeps the loop valid. removeLine and
			// removeGroundOverlay follow the same rules.
			for(Iterator<WrappedMarker<M>> iterator = wrappedMarkers.iterator();iterator.hasNext();){
				WrappedMarker<M> next = iterator.next();
				if(id == null || id.equals(next.getOptions().getId())){
					removeMarkerImpl(next.getMarker());
					iterator.remove();
				}
			}
			if(wrappedMarkers.isEmpty())
				markerMap.remove(kind);
		}
		
		@Override
		public final void addLine(@NonNull LatLon from, @NonNull LatLon to, @NonNull Options4Line options){
			converter.convert(from);
			converter.convert(to);
			L line = addLineImpl(from, to, options);
			if(line != null){
				if(options.isChangeEdge()){
					cameraman.changeEdge(from);
					cameraman.changeEdge(to);
				}
				saveLine(options, line);
			}
		}
		
		@Override
		public final void addLine(@NonNull List<LatLon> points, @NonNull Options4Line options){
			// Every point is converted before drawing, and when the options ask for it each point
			// widens the camera edge.
			for(LatLon latLon : points)
				converter.convert(latLon);
			L line = addLineImpl(points, options);
			if(line != null){
				if(options.isChangeEdge())
					for(LatLon latLon : points)
						cameraman.changeEdge(latLon);
				saveLine(options, line);
			}
		}
		
		@Override
		public final void removeLine(String kind, String id){
			if(lineMap == null)
				return;
			List<WrappedLine<L>> wrappedLines = lineMap.get(kind);
			if(wrappedLines == null)
				return;
			for(Iterator<WrappedLine<L>> iterator = wrappedLines.iterator();iterator.hasNext();){
				WrappedLine<L> next = iterator.next();
				if(id == null || id.equals(next.getOptions().getId())){
					removeLineImpl(next.getLine());
					iterator.remove();
				}
			}
			if(wrappedLines.isEmpty())
				lineMap.remove(kind);
		}
		
		@Override
		public final void addGroundOverlay(@NonNull Options4GroundOverlay options){
			// With a northeast corner the overlay is placed by both corners, so both are
			// converted; otherwise it is placed by position. For the edge, a non-null position is
			// used before the corners.
			if(options.getNortheast() != null){
				converter.convert(options.getNortheast());
				converter.convert(options.getSouthwest());
			}else
				converter.convert(options.getPosition());
			G groundOverlay = addGroundOverlayImpl(options);
			if(groundOverlay != null){
				if(options.isChangeEdge()){
					if(options.getPosition() != null)
						cameraman.changeEdge(options.getPosition());
					else if(options.getNortheast() != null && options.getSouthwest() != null){
						cameraman.changeEdge(options.getNortheast());
						cameraman.changeEdge(options.getSouthwest());
					}
				}
				saveGroundOverlay(options, groundOverlay);
			}
		}
		
		@Override
		public final void removeGroundOverlay(String kind, String id){
			if(groundOverlayMap == null)
				return;
			List<WrappedGroundOverlay<G>> groundOverlays = groundOverlayMap.get(kind);
			if(groundOverlays == null)
				return;
			for(Iterator<WrappedGroundOverlay<G>> iterator = groundOverlays.iterator();iterator.hasNext();){
				WrappedGroundOverlay<G> next = iterator.next();
				if(id == null || id.equals(next.getOptions().getId())){
					removeGroundOverlayImpl(next.getGroundOverlay());
					iterator.remove();
				}
			}
			if(groundOverlays.isEmpty())
				groundOverlayMap.remove(kind);
		}
		
		/** 展示边框 */
		public void showEdgeLine(boolean show){
			// The three debug lines share one id under the null kind, so a single removeLine call
			// deletes all of them.
			if(debugEdgeLineId != null){
				removeLine(null, debugEdgeLineId);
				debugEdgeLineId = null;
			}
			if(show && cameraman.getEdge() != null){
				CameraEdge edge = cameraman.getEdge();
				debugEdgeLineId = "debug_edge_id";
				Options4Line options4Line = new Options4Line(null, debugEdgeLineId).setzIndex(9.0F).setColor(0x44ff0000).setDottedLine(true);
				List<LatLon> points = new ArrayList<>();
				Coord coord = edge.getCoord();
				// A closed rectangle: an edge at lat 30..40, lng 110..120 gives (40,110),
				// (30,110), (30,120), (40,120) and back to (40,110).
				points.add(new LatLon(edge.getMaxLat(), edge.getMinLng(), coord));
				points.add(new LatLon(edge.getMinLat(), edge.getMinLng(), coord));
				points.add(new LatLon(edge.getMinLat(), edge.getMaxLng(), coord));
				points.add(new LatLon(edge.getMaxLat(), edge.getMaxLng(), coord));
				points.add(new LatLon(edge.getMaxLat(), edge.getMinLng(), coord));
				addLine(points, options4Line);
				
				points = new ArrayList<LatLon>();
				// Horizontal midline at the mean latitude, 35 in that example, from lng 110 to
				// 120; the next line is the vertical midline at lng 115.
				points.add(new LatLon((edge.getMaxLat() + edge.getMinLat()) / 2, edge.getMinLng(), coord));
				points.add(new LatLon((edge.getMaxLat() + edge.getMinLat()) / 2, edge.getMaxLng(), coord));
				addLine(points, options4Line);
				
				points = new ArrayList<LatLon>();
				points.add(new LatLon(edge.getMaxLat(), (edge.getMaxLng() + edge.getMinLng()) / 2, coord));
				points.add(new LatLon(edge.getMinLat(), (edge.getMaxLng() + edge.getMinLng()) / 2, coord));
				addLine(points, options4Line);
			}
		}
		
		public final void clear(){
			// The backend is cleared before the registries. debugEdgeLineId is reset so that
			// showEdgeLine does not try to remove lines that are already gone. The cameraman's
			// edge is left untouched.
			clearImpl();
			if(groundOverlayMap != null)
				groundOverlayMap.clear();
			if(lineMap != null)
				lineMap.clear();
			if(markerMap != null)
				markerMap.clear();
			debugEdgeLineId = null;
		}
		
		private void saveGroundOverlay(Options4GroundOverlay options, G groundOverlay){
			// The map and the kind's list are created on first use, and a null kind is a valid
			// HashMap key; saveLine and saveMarker work the same way.
			if(groundOverlayMap == null)
				groundOverlayMap = new HashMap<>();
			String kind = options.getKind();
			List<WrappedGroundOverlay<G>> list = groundOverlayMap.get(kind);
			if(list == null){
				list = new ArrayList<>();
				groundOverlayMap.put(kind, list);
			}
			list.add(new WrappedGroundOverlay<G>(options, groundOverlay));
		}
		
		private void saveLine(Options4Line options, L line){
			if(lineMap == null)
				lineMap = new HashMap<>();
			String kind = options.getKind();
			List<WrappedLine<L>> list = lineMap.get(kind);
			if(list == null){
				list = new ArrayList<>();
				lineMap.put(kind, list);
			}
			list.add(new WrappedLine<L>(options, line));
		}
		
		private void saveMarker(Options4Marker options, M marker){
			if(markerMap == null)
				markerMap = new HashMap<>();
			String kind = options.getKind();
			List<WrappedMarker<M>> list = markerMap.get(kind);
			if(list == null){
				list = new ArrayList<>();
				markerMap.put(kind, list);
			}
			list.add(new WrappedMarker<M>(options, marker));
		}
	}
}
