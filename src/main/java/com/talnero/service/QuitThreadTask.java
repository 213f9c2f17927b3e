/*
 * Posted by ServiceLooperThread when destroy came before the looper was ready; it quits that
 * thread from its own queue.
 */
package com.talnero.service;

class QuitThreadTask implements Runnable {

    final ServiceLooperThread thread;

    QuitThreadTask(ServiceLooperThread thread) {
        this.thread = thread;
    }

    public void run() {
        this.thread.quit();
    }
}
