/*
 * Sells four subscription lengths and picks a payment path by region. Users that CountryUtils
 * flags as Indian pay once through Razorpay Checkout, and everyone else goes through Google Play
 * Billing via BillingHelper. onCreate checks connectivity, wires up the plan cards and queries
 * Play subscription details. Those details arrive in onSkuDetailsLoaded, which fills the SKU
 * fields and price labels. Every card click first records the plan name in selectedPlan, which
 * later sets the Razorpay amount and the stored renewal date. A Razorpay success marks the app as
 * purchased and writes a Firestore record, and failures are reported to Crashlytics.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.ScreenSlideFragment;
import analytics.AnalyticsLogger;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CountryUtils;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import lib.common.core.billing.BillingHelper;
import lib.common.core.billing.BillingHelperProvider;
import network.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own BillingHelperProvider, SKU listener and Razorpay result listener, so every
 * callback lands on this instance and shares its fields.
 */
public class BuyAppActivity
        extends AppCompatActivity
        implements BillingHelperProvider,
        BillingHelper.SkuDetailsListener,
        PaymentResultListener {
    /**
     * Set to this activity in onCreate; purchase code reaches BillingHelper only through it.
     */
    private BillingHelperProvider billingClient;
    private List<String> subscriptions;
    /**
     * Each SKU field stays null until onSkuDetailsLoaded sees the matching product id. Click
     * handlers treat null as not yet loaded and re-query instead of launching billing.
     */
    private SkuDetails monthlySku;
    private SkuDetails threeMonthlySku;
    private SkuDetails sixMonthlySku;
    private SkuDetails yearlySku;
    private Toolbar toolbar;
    private TextView monthlyPriceView;
    private TextView threeMonthlyPriceView;
    private TextView sixMonthlyPriceView;
    private TextView yearlyPriceView;
    private String buyButtonLabel = "BUY NOW";
    private BillingHelper billingHelper;
    /**
     * Holds "Monthly", "Three Monthly", "Six Monthly" or "Yearly", set by a card click before
     * checkout. The if-chains in openRazorpayCheckout and savePurchase compare against these exact
     * strings, so a new or renamed plan must be added there too.
     */
    private String selectedPlan;

    public BuyAppActivity() {
        new LifecycleRegistry(this);
    }

    @Override
    public BillingHelper getBillingHelper() {
        // Returns null until onCreate constructs the helper, so refreshSubscriptions and
        // launchBillingFlow calls must come after that point.
        return this.billingHelper;
    }

    /**
     * Asks the helper for its subscription product ids and queries their details. Nothing is
     * returned here; prices and SKUs are applied only when onSkuDetailsLoaded is called with the
     * results.
     */
    private void refreshSubscriptions() {
        this.subscriptions = this.billingClient.getBillingHelper().getSkuIds("subs");
        this.billingClient.getBillingHelper().querySkuDetails("subs", this.subscriptions);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    private void initRazorpay() {
        // Preloads Razorpay Checkout with the application context ahead of the first open call.
        Checkout.preload(this.getApplicationContext());
    }

    /**
     * Indian users go to Razorpay, and others launch the Play flow with the loaded yearly SKU. If
     * that SKU hasn't loaded yet, the tap only re-queries details (or toasts when offline), so the
     * user must tap again once prices appear.
     */
    private void startYearlyPurchase(boolean indianUser, View v) {
        this.selectedPlan = "Yearly";
        AnalyticsLogger.logEvent("buy_one_year_button_clicked", "one_year_clicked");
        if (indianUser) {
            this.openRazorpayCheckout("sub_JRWaZMrp8lLj5t");
        } else if (this.yearlySku != null) {
            this.billingClient.getBillingHelper().launchBillingFlow("healthy_diet_yearly_susbcription", "subs", this.yearlySku);
        } else {
            if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
                this.refreshSubscriptions();
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.getApplicationContext(), "Internet is not available", 1).show();
            }
        }
    }

    /**
     * Same routing as startYearlyPurchase for the monthly plan. selectedPlan must be set before
     * openRazorpayCheckout runs, because that method reads it.
     */
    private void startMonthlyPurchase(boolean indianUser, View v) {
        AnalyticsLogger.logEvent("buy_one_month_button_clicked", "one_month_clicked");
        this.selectedPlan = "Monthly";
        if (indianUser) {
            this.openRazorpayCheckout("sub_JRWpgG3N9752Zc");
        } else if (this.monthlySku != null) {
            this.billingClient.getBillingHelper().launchBillingFlow("healthy_diet_monthly_susbription", "subs", this.monthlySku);
        } else if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            this.refreshSubscriptions();
        } else {
            Toast.makeText(this.getApplicationContext(), "Internet is not available", 1).show();
        }
    }

    /**
     * Used as the toolbar's navigation handler; it just ends the activity.
     */
    private void closeScreen(View view) {
        this.finish();
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        try {
            Prefs.setIsAppPurchased(this.getApplicationContext(), true);
            AnalyticsLogger.logEvent("app_purchased_via_razor_pay", paymentId);
            this.savePurchase(paymentId);
            Toast.makeText(this, "Payment Successful: ", 1).show();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Writes a record to Firestore's purchased_data collection with the payment id, today's date,
     * the device's ANDROID_ID and a renewal date, both dates formatted as dd MMM yyyy. The write
     * is asynchronous, and its outcome reaches only the listeners below.
     */
    private void savePurchase(String paymentId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String purchasedDate = dateFormat.format(new Date());
        String deviceId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), "android_id");
        Calendar calendar = Calendar.getInstance();
        // Calendar field 6 is DAY_OF_YEAR, so each plan pushes the renewal forward by whole days:
        // 32, 93, 185 or 368. For example, a Monthly purchase on day 10 of the year renews on day
        // 42, and add rolls over into the next year when the sum passes the year's end. A null
        // selectedPlan throws here.
        if (this.selectedPlan.equals("Monthly")) {
            calendar.add(6, 32);
        }

        if (this.selectedPlan.equals("Yearly")) {
            calendar.add(6, 368);
        }

        if (this.selectedPlan.equals("Three Monthly")) {
            calendar.add(6, 93);
        }

        if (this.selectedPlan.equals("Six Monthly")) {
            calendar.add(6, 185);
        }

        Date renewTime = calendar.getTime();
        String renewDate = dateFormat.format(renewTime);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Map purchaseData = new HashMap();
        purchaseData.put("payment_id", paymentId);
        purchaseData.put("purchased_date", purchasedDate);
        purchaseData.put("udid", deviceId);
        purchaseData.put("renew_date", renewDate);
        firestore.collection("purchased_data").add(purchaseData).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                String label = buyButtonLabel;
                StringBuilder message = new StringBuilder();
                message.append("DocumentSnapshot added with ID: ");
                message.append(documentReference.getId());
                message.toString();
            }
        }).addOnFailureListener(new OnFailureListener() {
            // Reports the failed write as a non-fatal Crashlytics exception, with the Firestore
            // exception text under the key error. The Prefs purchase flag set earlier stays true.
            @Override
            public void onFailure(Exception exception) {
                String label = buyButtonLabel;
                CustomKeysAndValues.Builder keysBuilder = new CustomKeysAndValues.Builder();
                keysBuilder.putString("error", exception.toString());
                CustomKeysAndValues keys = keysBuilder.build();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKeys(keys);
                crashlytics.recordException(new RuntimeException("Data Update Failed"));
            }
        });
    }

    // Amount and description follow selectedPlan; the given plan id is not sent.
    public void openRazorpayCheckout(String planId) {
        Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Sample Nutrition Co");
            options.put("send_sms_hash", true);
            options.put("allow_rotation", true);
            // Razorpay takes the amount in the currency's smallest unit, so with INR "25000" is
            // 250 rupees and "130000" is 1300 rupees.
            options.put("currency", "INR");
            // If selectedPlan matches none of the four strings, no amount or description is added
            // to the options.
            if (this.selectedPlan.equals("Monthly")) {
                options.put("amount", "25000");
                options.put("description", "Monthly Subscription");
            }

            if (this.selectedPlan.equals("Yearly")) {
                options.put("amount", "130000");
                options.put("description", "Yearly Subscription");
            }

            if (this.selectedPlan.equals("Three Monthly")) {
                options.put("amount", "60000");
                options.put("description", "Three Monthly Subscription");
            }

            if (this.selectedPlan.equals("Six Monthly")) {
                options.put("amount", "100000");
                options.put("description", "Six Monthly Subscription");
            }

            JSONObject prefill = new JSONObject();
            // Shows Razorpay's checkout over this activity. The result comes back to
            // onPaymentSuccess or onPaymentError, which this activity implements.
            checkout.open(this, options);
        } catch (Exception e) {
            // Catches both JSON building errors and failures from open, so the user sees the
            // message instead of the app crashing.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentError(int code, String description) {
        try {
            CustomKeysAndValues.Builder keysBuilder = new CustomKeysAndValues.Builder();
            keysBuilder.putString("error", description);
            keysBuilder.putString("code", String.valueOf(code));
            CustomKeysAndValues keys = keysBuilder.build();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKeys(keys);
            crashlytics.recordException(new RuntimeException("Data Update Failed"));
        } catch (Exception e) {
            ;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.AppThemeRed);
        Window window = this.getWindow();
        int statusBarColor = this.getResources().getColor(R.color.protien_color);
        window.setStatusBarColor(statusBarColor);
        DecimalFormat priceFormat = new DecimalFormat("#.##");
        this.initRazorpay();
        // permitAll lifts StrictMode's thread checks for the main thread, so disk or network work
        // there is not flagged.
        StrictMode.ThreadPolicy threadPolicy = (new StrictMode.ThreadPolicy.Builder()).permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        this.setRequestedOrientation(1);
        // Without a connection the screen shows a toast and closes, and none of the setup below
        // runs.
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(), "Internet is not available", 1).show();
            this.finish();
        } else {
            Intent intent;
            // Both branches target BuyNowPageNonIndianActivity, so the region check here doesn't
            // change which screen opens.
            if (CountryUtils.isIndianUser(this.getApplicationContext())) {
                intent = new Intent(this.getApplicationContext(), BuyNowPageNonIndianActivity.class);
            } else {
                intent = new Intent(this.getApplicationContext(), BuyNowPageNonIndianActivity.class);
            }

            this.startActivity(intent);
            // finish only schedules this activity's end, so the rest of onCreate still runs and
            // wires up the layout.
            this.finish();
            this.setContentView(R.layout.buy_app);
            ViewPager pager = this.findViewById(R.id.pager);
            PlansPagerAdapter adapter = new PlansPagerAdapter(this.getSupportFragmentManager());
            this.toolbar = this.findViewById(R.id.toolbar);
            Button oneMonthButton = this.findViewById(R.id.one_month_subs);
            Button threeMonthButton = this.findViewById(R.id.three_month_subs);
            Button sixMonthButton = this.findViewById(R.id.six_month_subs);
            this.monthlyPriceView = this.findViewById(R.id.monthly_price);
            this.threeMonthlyPriceView = this.findViewById(R.id.three_monthly_price);
            this.sixMonthlyPriceView = this.findViewById(R.id.six_monthly_price);
            this.yearlyPriceView = this.findViewById(R.id.yearly_price);
            TextView oneMonthOlderPrice = this.findViewById(R.id.one_month_older_price);
            TextView threeMonthOlderPrice = this.findViewById(R.id.three_month_older_price);
            TextView sixMonthOlderPrice = this.findViewById(R.id.six_month_older_price);
            TextView oneYearOlderPrice = this.findViewById(R.id.one_year_older_price);
            this.toolbar.setTitle(this.getResources().getString(R.string.become_pro_user));
            this.toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
            this.setSupportActionBar(this.toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.billingClient = this;
            // Captured by every click handler below, so the region is decided once per onCreate.
            final boolean indianUser = CountryUtils.isIndianUser(this.getApplicationContext());
            if (indianUser) {
                TextView recurringLabel = this.findViewById(R.id.recurring_label);
                recurringLabel.setText("No Recurring billing. You will not be charged automatically when plan expired.");
            }

            // Must be assigned before refreshSubscriptions, which reaches the helper through
            // billingClient.getBillingHelper() and would otherwise get null.
            this.billingHelper = new BillingHelper(this);
            // Starts the first details query so the price labels fill in and the SKU fields are
            // ready before the user taps a plan.
            if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
                this.refreshSubscriptions();
            } else {
                Toast.makeText(this.getApplicationContext(), "Internet is not available", 1).show();
            }

            this.findViewById(R.id.yearly_cardview).setOnClickListener(view -> startYearlyPurchase(indianUser, view));
            this.findViewById(R.id.monthly_card_view).setOnClickListener(view -> startMonthlyPurchase(indianUser, view));
            // Three-month plan, routed like startYearlyPurchase: Razorpay for Indian users, the
            // Play flow once its SKU has loaded, and otherwise a re-query or an offline toast.
            this.findViewById(R.id.three_monthly_cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyAppActivity.this.selectedPlan = "Three Monthly";
                    AnalyticsLogger.logEvent("three_one_month_button_clicked", "three_month_clicked");
                    if (indianUser) {
                        BuyAppActivity.this.openRazorpayCheckout("sub_JRWYFmjKIlj0O2");
                    } else if (threeMonthlySku != null) {
                        BuyAppActivity.this.billingClient.getBillingHelper().launchBillingFlow("healthy_diet_3_monthly_susbcription", "subs", BuyAppActivity.this.threeMonthlySku);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(BuyAppActivity.this.getApplicationContext())) {
                            refreshSubscriptions();
                        } else {
                            Toast.makeText(BuyAppActivity.this.getApplicationContext(), "Internet is not available", 1).show();
                        }
                    }

                }
            });
            // Six-month plan with the same routing. Its product id must match the one
            // onSkuDetailsLoaded checks, or sixMonthlySku never leaves null.
            this.findViewById(R.id.six_monthly_cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyAppActivity.this.selectedPlan = "Six Monthly";
                    AnalyticsLogger.logEvent("buy_six_month_button_clicked", "six_month_clicked");
                    if (indianUser) {
                        BuyAppActivity.this.openRazorpayCheckout("sub_JRWZU1sgpUJ7qs");
                    } else if (sixMonthlySku != null) {
                        BuyAppActivity.this.billingClient.getBillingHelper().launchBillingFlow("healthy_diet_6_monthly_susbcription", "subs", BuyAppActivity.this.sixMonthlySku);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(BuyAppActivity.this.getApplicationContext())) {
                            refreshSubscriptions();
                        } else {
                            Toast.makeText(BuyAppActivity.this.getApplicationContext(), "Internet is not available", 1).show();
                        }
                    }

                }
            });
            this.toolbar.setNavigationOnClickListener(view -> closeScreen(view));
            this.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyAppActivity.this.finish();
                }
            });
            View transformationCard = this.findViewById(R.id.transformation_cardview);
            short visibility;
            // 0 is View.VISIBLE and 8 is View.GONE, so the transformation card shows only for
            // Indian users and takes no space otherwise.
            if (indianUser) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            transformationCard.setVisibility(visibility);
        }
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (skuDetailsList != null) {
                    for (int i = 0; i < skuDetailsList.size(); ++i) {
                        SkuDetails details = skuDetailsList.get(i);
                        Bundle bundle;
                        if(details.getSku().equals("healthy_diet_monthly_susbription")){
                            monthlySku = details;
                            monthlyPriceView.setText(details.getPrice());

                            bundle = new Bundle();
                            // The country comes from the device locale's display name, not from
                            // the store account.
                            bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
                            AnalyticsLogger.logEventWithParams("buy_now_success_one_month",bundle);
                        }
                        if(details.getSku().equals("healthy_diet_3_monthly_susbcription")){
                            threeMonthlySku = details;
                            threeMonthlyPriceView.setText(details.getPrice());

                            bundle = new Bundle();
                            bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
                            AnalyticsLogger.logEventWithParams("buy_now_success_three_month",bundle);
                        }
                        if(details.getSku().equals("healthy_diet_6_monthly_susbcription")){
                            sixMonthlySku = details;
                            sixMonthlyPriceView.setText(details.getPrice());

                            bundle = new Bundle();
                            bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
                            AnalyticsLogger.logEventWithParams("buy_now_success_six_month",bundle);
                        }
                        if(details.getSku().equals("healthy_diet_yearly_susbcription")){
                            yearlySku = details;
                            yearlyPriceView.setText(details.getPrice());

                            bundle = new Bundle();
                            bundle.putString("country",getResources().getConfiguration().locale.getDisplayCountry());
                            AnalyticsLogger.logEventWithParams("buy_now_success_year",bundle);
                        }
                    }
                }


            }
        });

    }

    /**
     * Supplies six ScreenSlideFragment pages for positions 0 to 5, each created by newInstance.
     * FragmentStatePagerAdapter can destroy off-screen pages and rebuild them through getItem, so
     * page state should come from the position alone.
     */
    private class PlansPagerAdapter extends FragmentStatePagerAdapter {
        public PlansPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlideFragment.newInstance(position);
        }
    }
}
