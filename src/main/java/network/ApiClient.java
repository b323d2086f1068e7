package network;

import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.api.TastyServiceAPI;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The translation service (TastyServiceAPI), built once on ApiConstants.BASEURL, the setting that
 * points the app's web APIs at their server.
 */
public final class ApiClient {
    private static TastyServiceAPI apiInterface;

    private ApiClient() {
    }

    /**
     * synchronized so that simultaneous first calls build only one client. Every later call
     * returns that instance, so a BASEURL changed afterwards is never picked up.
     */
    public static synchronized TastyServiceAPI getApiInterface() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASEURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(TastyServiceAPI.class);
        }
        return apiInterface;
    }
}
