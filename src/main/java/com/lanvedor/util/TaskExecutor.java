/*
 * Runs tasks on AsyncTask's shared thread pool. Tasks there can run in parallel, unlike plain
 * AsyncTask.execute, which runs them in order.
 */
package com.lanvedor.util;

import android.os.AsyncTask;

public class TaskExecutor {

   @SafeVarargs
   public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
      // Each AsyncTask instance can be executed only once, so a second call with the same task
      // throws.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
   }

   public static void submit(Runnable runnable) {
      AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
   }
}
