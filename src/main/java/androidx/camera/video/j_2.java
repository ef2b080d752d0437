package androidx.camera.video;

import app.util.PrivateCalls;

public final class j_2 implements Runnable {
    // selects which call run() dispatches
    public final int a;
    public final Recorder.RecordingRecord b;
    public final Object c;

    /**
     * Each constructor fixes its own kind, so b and c always hold the types that kind's branch
     * casts to.
     */
    public j_2(Recorder.RecordingRecord recordingRecord, VideoRecordEvent event) {
        this.a = 1;
        this.b = recordingRecord;
        this.c = event;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // Recorder's resume step for a recording (its pause step is androidx.camera.video.e's).
                PrivateCalls.call(Recorder.class, (Recorder) this.c, "lambda$resume$5", new Class<?>[] {Recorder.RecordingRecord.class}, this.b);
                return;

            default:
                PrivateCalls.call(Recorder.RecordingRecord.class, this.b, "lambda$updateVideoRecordEvent$6", new Class<?>[] {VideoRecordEvent.class}, (VideoRecordEvent) this.c);
                return;
        }
    }

    public j_2(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
        this.a = 0;
        // Here c holds the Recorder, while the other constructor stores the event there.
        this.c = recorder;
        this.b = recordingRecord;
    }
}
