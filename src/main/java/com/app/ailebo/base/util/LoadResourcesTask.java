package com.app.ailebo.base.util;

/**
 * Loading of the effect panel's resources: the screen that waits for it hears when it starts and
 * ends.
 */
public class LoadResourcesTask {

    public interface ILoadResourcesCallback {
        void onStartTask();

        void onEndTask(boolean result);
    }
}
