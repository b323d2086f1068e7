// Stand-in for Google Fit's RecordingClient: subscribing to a data type succeeds; nothing is
// recorded on this device.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {
    RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        // This always succeeds and records nothing, unlike Google Fit.
        return Tasks.forResult(null);
    }
}
