/*
 * Carries the arguments of one onStartCommand call onto the worker thread. run hands them to the
 * base implementation through superOnStartCommand and discards the value it returns.
 */
package com.talnero.service;

import android.content.Intent;

class StartCommandTask implements Runnable {
   final BackgroundDefaultService service;
   final Intent intent;
   final int flags;

   final int startId;

   StartCommandTask(BackgroundDefaultService service, Intent intent, int flags, int startId) {
      this.service = service;
      this.intent = intent;
      this.flags = flags;

      this.startId = startId;
   }

   public void run() {
      this.service.superOnStartCommand(this.intent, this.flags, this.startId);
   }
}
