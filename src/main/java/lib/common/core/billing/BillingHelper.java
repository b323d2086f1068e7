/*
 * Creates one BillingClient with this object as its purchases listener. Every query and purchase
 * flow goes through whenConnected, which runs the request at once when the client is ready, or
 * after a successful startConnection. SKU details reach the screen only when the host activity
 * implements SkuDetailsListener. Purchase results arrive in onPurchasesUpdated, which sets the
 * purchased flag and acknowledges each purchase that isn't acknowledged yet.
 */
package lib.common.core.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Play Billing for the subscription screen BuyAppActivity: the subscription ids it sells, a SKU
 * details query whose result goes to the activity (a SkuDetailsListener), and the purchase flow.
 * Requests wait for the billing connection; when the store can't be reached they are not made. A
 * bought subscription is recorded as the premium flag, as BuyNowPageNonIndianActivity does.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public interface SkuDetailsListener {
        void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList);
    }

    private final Activity activity;
    private final BillingClient billingClient;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        // Because pending purchases are enabled, they can reach onPurchasesUpdated in a
        // non-PURCHASED state, and that loop skips them.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    public List<String> getSkuIds(String skuType) {
        if (!BillingClient.SkuType.SUBS.equals(skuType)) {
            // Any type other than subscriptions gets an empty, mutable list, while the
            // subscription list below is fixed-size.
            return new ArrayList<>();
        }
        return Arrays.asList("healthy_diet_monthly_susbription", "healthy_diet_3_monthly_susbcription",
                "healthy_diet_6_monthly_susbcription", "healthy_diet_yearly_susbcription");
    }

    public void querySkuDetails(String skuType, List<String> skuIds) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuIds).build();
        whenConnected(() -> billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // The answer is dropped with no callback when the response isn't OK or the activity
            // doesn't implement the listener.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && activity instanceof SkuDetailsListener) {
                ((SkuDetailsListener) activity).onSkuDetailsLoaded(list);
            }
        }));
    }

    public void launchBillingFlow(String sku, String skuType, SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        whenConnected(() -> billingClient.launchBillingFlow(activity, params));
    }

    /**
     * Each request made while the client isn't ready opens its own connection. If setup fails, the
     * request never runs and the caller isn't told.
     */
    private void whenConnected(Runnable request) {
        if (billingClient.isReady()) {
            request.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, leaves the stored flag unchanged.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // The flag is set before the acknowledgement, and the acknowledgement's result is
                // never checked.
                Prefs.setIsAppPurchased(activity.getApplicationContext(), true);
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
                }
            }
        }
    }
}
