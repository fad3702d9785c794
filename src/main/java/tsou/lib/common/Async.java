package tsou.lib.common;

import tsou.lib.bean.AsyncResult;

/**
 * Callback types of the loads that CommonAsyncTask runs.
 */
public class Async {
    public enum LoadedFrom {
        /**
         * The only value; CommonAsyncTask reports it for every load.
         */
        NETWORK
    }

    public interface TaskStatusListener<T> {
        void onResult(AsyncResult.ResultType type, T result, LoadedFrom from);
    }
}
