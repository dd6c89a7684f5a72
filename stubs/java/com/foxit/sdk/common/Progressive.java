// Stand-in for com.foxit.sdk.common.Progressive of the Foxit PDF SDK (vendor library, not served
// here): a task run by continueProgress, which answers 1 (to be continued), 2 (finished) or
// 0 (error). The stand-in's tasks are short and finish in one step.
package com.foxit.sdk.common;

public class Progressive {

    private Runnable task;
    private int state = 1;

    public Progressive(Runnable task) {
        this.task = task;
    }

    public int continueProgress() {
        if (state == 1) {
            try {
                task.run();
                state = 2;
            } catch (RuntimeException e) {
                state = 0;
            }
        }
        return state;
    }

    public void release() {
        task = null;
    }
}
