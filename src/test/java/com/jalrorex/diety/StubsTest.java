/*
 * Runs a food search end to end: a local FoodApiServer listens on the port named in
 * ApiConstants.BASEURL, a presenter built on AppModule's API interface sends a SelroBexRequest
 * search URL, and the test idles the main looper until the view callback collects a response, then
 * checks the first food served.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.di.ApiInterfaceProvider;
import app.di.AppModule;

import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.presentar.FoodSearchPresenter;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import localapi.FoodApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selrobex.FoodSearchResponse;
import selrobex.SelroBexRequest;

/**
 * The stand-ins as the app reaches them: the food search goes from the app's presenter through
 * its signed request and web API to the local food server.
 */
@RunWith(RobolectricTestRunner.class)
public class StubsTest {

    @Before
    public void startServer() throws Exception {
        // The port is taken from BASEURL so that the app's client reaches this server; URI.getPort
        // gives -1 when the URL names no port.
        FoodApiServer.start(URI.create(ApiConstants.BASEURL).getPort());
    }

    @Test
    public void foodSearchShowsTheServedFoods() throws Exception {
        FoodSearchPresenter presenter = new FoodSearchPresenter(ApiInterfaceProvider.provideApiInterface(new AppModule()));
        List<FoodSearchResponse> shown = new ArrayList<>();
        presenter.attachView(shown::add);

        presenter.searchFoods(new SelroBexRequest().searchFoodsUrl("chicken", 0), 50);
        // Up to 600 rounds of 25 ms, about 15 s; each idle lets results posted to the main looper
        // reach the view, and shown.get(0) below throws if none came.
        for (int i = 0; i < 600 && shown.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("1", shown.get(0).getFoods().getTotalResults());
        assertEquals("Chicken Breast, Grilled", shown.get(0).getFoods().getFood().get(0).getFoodName());
    }
}
