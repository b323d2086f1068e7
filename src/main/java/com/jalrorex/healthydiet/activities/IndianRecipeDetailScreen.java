/*
 * Sends two fixed English cooking steps to a translation service when the get button is tapped,
 * and prints the translated strings to standard output. The click handler builds a form body with
 * source and target language codes and one q field per step. It passes the body to
 * TastyServiceAPI.getTranslationDetail and splits the outcome between two actions: a success
 * action, which also receives HTTP error responses, and a failure action for thrown errors.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;
import android.view.View;

import analytics.AppInitializer;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.api.TastyServiceAPI;

import network.ApiClient;

import app.diet.DataResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;

import retrofit2.Response;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndianRecipeDetailScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indian_recipe_detail);
        AppInitializer.initialize(IndianRecipeDetailScreen.this);

        findViewById(R.id.get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TastyServiceAPI tastyServiceAPI =
                        ApiClient.getApiInterface();
                MediaType mediaType = MediaType.parse("text/plain");
                List<String> steps = new ArrayList<>();

                steps.add("Heat oil in a pan then add green chillies, onion saute for 2 minutes on medium flame");
                steps.add("Add ginger garlic paste and mix well, fry until the raw smell disappears");

                // FormBody sends the pairs URL-encoded in the order they are added; "hi" and "en"
                // are the ISO 639-1 codes for Hindi and English.
                FormBody.Builder body = new FormBody.Builder();
                body.add("target", "hi");
                body.add("source", "en");

                // Each step becomes its own repeated q field rather than one joined string, so two
                // steps produce two q pairs in list order.
                for (int i = 0; i < steps.size(); i++) {
                    body.add("q", steps.get(i));
                }

                // subscribeOn(io) runs the request off the main thread wherever it sits in the
                // chain, and observeOn(mainThread) delivers both callbacks on the UI thread.
                tastyServiceAPI.getTranslationDetail("YOUR_RAPIDAPI_KEY",
                        "google-translate1.p.rapidapi.com", body.build())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Response<DataResponse>>() {
                            @Override
                            public void call(Response<DataResponse> dataResponseResponse) {
                                List<String> translations = new ArrayList<>();
                                // An error response (null body) is skipped; with two queued steps,
                                // translations ends up with two translated strings.
                                if (!dataResponseResponse.isSuccessful() || dataResponseResponse.body() == null) {
                                    System.out.println("sys error " + dataResponseResponse.code());
                                    return;
                                }
                                // Collects each translatedText in response order; an empty
                                // translations list prints "sys[]".
                                for (int i = 0; i < dataResponseResponse.body().getData().getTranslations().size(); i++) {
                                    translations.add(dataResponseResponse.body().getData().getTranslations()
                                            .get(i).getTranslatedText());
                                }
                                System.out.println("sys" + translations.toString());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Reached for I/O or parsing failures only; non-2xx replies arrive
                                // at the first action because the stream emits Response objects.
                                throwable.printStackTrace();
                            }
                        });
            }
        });

    }
}
