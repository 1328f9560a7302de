/*
 * Background thread that sends message 0 to tickHandler about once a second for as long as it
 * runs.
 */
package com.talnelin.heartstoneyp.activity;

class ProgressTickThread extends Thread {
    final PlayerActivity activity;

    ProgressTickThread(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    public void run() {
        super.run();
        // Sends tick 0 every second until the screen's onDestroy interrupts it.
        do {
            try {
                // Sleeping before sending means the first tick comes after one second, not at
                // once.
                Thread.sleep(1000L);
                activity.tickHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                // Interruption is the only exit from the loop.
                e.printStackTrace();
                return;
            }
        } while(true);
    }
}
