package com.talnelin.heartstoneyp.activity;

class ProgressTickThread extends Thread {
    final PlayerActivity activity;

    ProgressTickThread(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    public void run() {
        super.run();
        // The loop never ends. It sends tick 0 every second, and an interrupt is only printed
        // before ticking continues.
        do {
            try {
                Thread.sleep(1000L);
                activity.tickHandler.sendEmptyMessage(0);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while(true);
    }
}
