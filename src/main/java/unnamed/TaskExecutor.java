package unnamed;

import com.seldaro.yxgllib.engine.AppThreadPoolService;

/**
 * Runs tasks in the background, on the app's pool.
 */
public class TaskExecutor {

    private static final TaskExecutor sInstance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        AppThreadPoolService.getInstance().execute(task);
    }
}
