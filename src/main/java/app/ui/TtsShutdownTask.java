package app.ui;

import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class TtsShutdownTask implements Runnable {
    public final RingtoneMakerActivity activity;
    public final int mode;

    public TtsShutdownTask(RingtoneMakerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 0 does anything. A failing dismiss is swallowed, so the engine is still
        // stopped and shut down.
        if (this.mode == 0) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception exception) {
            }
            if (RingtoneMakerActivity.ttsEngine != null) {
                RingtoneMakerActivity.ttsEngine.stop();
                RingtoneMakerActivity.ttsEngine.shutdown();
            }
        }
    }
}
