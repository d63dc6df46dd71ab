/*
 * Groups the fixed values of the run module: the map providers and map display modes a user can
 * pick, the flags for how often voice tips play, and the limits used to filter location points and
 * step counts. Constants nested in interfaces are implicitly public static final.
 */
package cn.zendarel.component.run.constant;

/**
 * @description 运动模块常用常量
 */
public interface RunConstants {

	interface RunSettings {

		interface Map {
			// 高德地图
			int AMAP = 0;
			// 谷歌地图
			int GOOGLE = 1;
			// 百度地图
			int BAIDU = 2;
		}

		interface MapType {
			// 普通地图
			int NORMAL = 0;
			// 卫星地图
			int SATELLITE = 1;
			// 卫星加普通地图
			int HYBRID = 2;
		}

		/**
		 * 语音播报频率
		 */
		interface VoiceTipFrequency {
			// 距离
			int TYPE_DISTANCE = 1 << 8;
			// 时间
			int TYPE_TIME = 1 << 9;
		}
	}

	interface RunStrategy {
		/** 每天的最大时间：
		 * 60 * 60 * 24 = 86400 s */
		long MAX_STEP_DAY = 60 * 60 * 24;

		/** 定位点步数校正过滤值：使用步数计算两个定位点距离的最大偏差值 */
		double MAX_ACTUAL_SPEEDING = 11.11;

		/** 定位点步数校正过滤值（骑行）：使用步数计算两个定位点距离的最大偏差值 */
		double MAX_ACTUAL_SPEEDING_RIDING = 66.66;

		/** 两定位点间最小距离 */
		double MIN_DISTANCE_BETWEEN = 10.0;
		
		/** 跑步每秒最多步数 */
		int MAX_STEP_RUN_PER_SECOND = 5;

		/** 步幅长度 */
		double MAX_STEP_LENGTH = 1.14;
		/**
		 * Lower bound of the stride range, paired with MAX_STEP_LENGTH above.
		 */
		double MIN_STEP_LENGTH = 0.64;

		/** 最大速度 */
		double MAX_SPEED_RUN = 7.0;
		/**
		 * Riding counterpart of MAX_SPEED_RUN, and more than twice as high.
		 */
		double MAX_SPEED_RIDE = 15.0;

		/** 有效里程最小值 */
		long MIN_VALID_MILEAGE = 100;
	}
}
