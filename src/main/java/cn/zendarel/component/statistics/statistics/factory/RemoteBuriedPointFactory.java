/*
 * Turns one trigger key into a batch of delayed tracking events, using configuration held by
 * BuriedPointConfigManager. onEvent scans the configs, and for each config whose triggerId equals
 * the key it splits callList on commas into statistics ids. Each parsed id becomes an
 * EventRunnable on a new single-thread executor, so the events of one config run one after
 * another. Each runnable maps its id back to an event name through Analy.getDirt(), sleeps a
 * random 3 to 8 seconds and then reports the event. An upload task queued last runs after all of
 * them.
 */
package cn.zendarel.component.statistics.statistics.factory;

import android.support.annotation.Nullable;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.statistics.statistics.BuriedPointConfigManager;
import cn.zendarel.component.statistics.statistics.model.StatisticsConfigResponse;
import cn.zendarel.library.base.util.SLog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteBuriedPointFactory implements IBuriedPointFactory {
    @Override
    public void onEvent(int key, Object... param) {
        List<StatisticsConfigResponse.Config> configs = BuriedPointConfigManager.get().getStatisticsConfig();
        if (configs == null || configs.isEmpty()) return;

        for (StatisticsConfigResponse.Config config : configs) {
            // More than one config may share a triggerId, and each match gets its own executor.
            if (key != config.triggerId) continue;

            SLog.d("triggerId : " + key);
            String[] callList = config.callList.split(",");
            // A callList of only commas, such as ",", splits to zero items and returns from
            // onEvent, so later configs are not examined.
            if (callList.length == 0) return;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            for (String sId : callList) {
                try {
                    int statisticsId = Integer.valueOf(sId);
                    executorService.execute(new EventRunnable(statisticsId));
                } catch (Exception e) {
                    SLog.e(e);
                }
            }
            executorService.execute(() -> Analy.uploadImmediately());
            // Tasks already queued still run in order; the worker thread ends once they finish.
            executorService.shutdown();
        }
    }

    private class EventRunnable implements Runnable {
        private int eventId;
        private final int min = 3;
        private final int max = 8;

        EventRunnable(int eventId) {
            this.eventId = eventId;
        }

        @Override
        public void run() {
            HashMap<String, Integer> map = Analy.getDirt();
            // Reverse lookup from numeric id to event name; ids with no entry are dropped without
            // reporting.
            String event = getKey(map, eventId);
            if (event == null) {
                SLog.d("buried point is not exists");
                return;
            }

            int second = getRandom();

            try {
                Thread.sleep(second * 1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            Analy.onEvent(event);
        }

        private int getRandom() {
            Random random = new Random();
            // nextInt(8) gives 0 to 7 and length is 6, so 0 to 5 map to 3 to 8 while 6 and 7 wrap
            // to 3 and 4; for example 7 % 6 + 3 = 4 seconds.
            int original = random.nextInt(max);
            int length = max - min + 1;
            return original % length + min;
        }

        @Nullable
        private String getKey(HashMap<String, Integer> map, int eventId) {
            if (map == null) return null;

            // Linear scan that returns the first key whose value equals eventId; HashMap order
            // decides which key wins if several share the id.
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (map.get(key) == eventId) {
                    return key;
                }
            }
            return null;
        }
    }
}
