// Stand-in for the Samsung Health data SDK (com.samsung.android.sdk.healthdata): the Samsung Health app is not
// installed here; connecting fails with PLATFORM_NOT_INSTALLED and no permission is granted.
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

/** Reads health data; with no Samsung Health there are no records (a null cursor). */
public class HealthDataResolver {
    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        return new HealthResultHolder<ReadResult>() {
            @Override
            public void setResultListener(final ResultListener<ReadResult> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(new ReadResult());
                    }
                });
            }
        };
    }

    public static class Filter {
        private Filter() {
        }

        public static Filter and(Filter first, Filter... others) {
            return new Filter();
        }

        public static <T> Filter greaterThanEquals(String property, T value) {
            return new Filter();
        }

        public static <T> Filter lessThanEquals(String property, T value) {
            return new Filter();
        }

        public static <T> Filter lessThan(String property, T value) {
            return new Filter();
        }
    }

    public static class ReadRequest {
        private ReadRequest() {
        }

        public static class Builder {
            public Builder setDataType(String dataType) {
                return this;
            }

            public Builder setProperties(String[] properties) {
                return this;
            }

            public Builder setFilter(Filter filter) {
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest();
            }
        }
    }

    public static class ReadResult {
        public Cursor getResultCursor() {
            return null;
        }
    }
}
