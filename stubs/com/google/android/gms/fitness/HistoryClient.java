// Stand-in for Google Fit's HistoryClient: the device keeps no fitness history, so a read answers
// with a response holding no buckets and no data sets.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        // The request is ignored and the response is always empty; Google Fit returns the stored
        // history.
        return Tasks.forResult(new DataReadResponse());
    }
}
