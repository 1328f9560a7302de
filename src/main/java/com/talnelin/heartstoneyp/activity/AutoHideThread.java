package com.talnelin.heartstoneyp.activity;

class AutoHideThread extends Thread {
    final PlayerActivity activity;

    AutoHideThread(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    public final void run() {
        while (!activity.destroyed) {
            // Counts down only while the controls are unlocked and no seek is running. The message
            // is sent once, on the tick that reaches zero. A click's reset is never lost to it.
            synchronized (activity) {
                if (activity.hideCountdown > 0 && !activity.controlsLocked && !activity.seeking && --activity.hideCountdown == 0)
                    activity.hideHandler.sendEmptyMessage(0);
            }
            // Interrupts are swallowed, so only destroyed ends the loop.
            try {
                sleep(1000L);

            } catch (InterruptedException e) {
            }
        }
    }
}
