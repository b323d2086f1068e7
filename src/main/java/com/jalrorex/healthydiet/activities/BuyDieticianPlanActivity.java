/*
 * Shows the dietician-plan purchase screen. onCreate fills the feature and how-we-work lists, then
 * reads either the offer or the expired price list from Firestore, depending on how long ago the
 * app was installed, and attaches a pricing pager once a price record arrives. startPayment opens
 * a Razorpay Checkout built from the public planType and pricing fields. Razorpay then calls back
 * onPaymentSuccess or onPaymentError on this activity. On success, purchase flags are set in
 * Prefs, a record with purchase and renew dates is added to Firestore, and a confirmation dialog
 * is shown. If planType or pricing is null when startPayment runs, the attempt ends in the error
 * toast.
 */
package com.jalrorex.healthydiet.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.PricingPagerAdapter;
import analytics.AnalyticsLogger;
import com.jalrorex.healthydiet.model.pricing.Pricing;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CountryUtils;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import prefs.AppPrefs;
import app.ui.list.adapters.FeatureIconAdapter;
import adapters2.HowWeWorkAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BuyDieticianPlanActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Drawable ids handed to FeatureIconAdapter in onCreate together with the
     * dietician_plan_array_buy_now strings; several entries repeat the same drawable.
     */
    private Integer[] planIcons = new Integer[]{
            R.drawable.social_care,
            R.drawable.week,
            R.drawable.phone_call,
            R.drawable.editing,
            R.drawable.social_care,
            R.drawable.social_care,
            R.drawable.social_care
    };
    private String buyButtonLabel = "BUY NOW";
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    /**
     * Price record taken from the first document of the Firestore query in onCreate. It stays null
     * until that query succeeds with at least one document, and startPayment reads it.
     */
    public Pricing pricing;
    /**
     * Set in onCreate when the install date is five or more days old; it decides which Firestore
     * price collection is queried, so it must be settled before that query is chosen.
     */
    private boolean offerExpired = false;
    /**
     * Read from the is_from_notification intent extra at the end of onCreate; when true, back and
     * the close button open NewMainActivity before finishing.
     */
    private boolean fromNotification = false;
    private Toolbar toolbar;
    private TextView festivalOfferText,offerValidText;
    private LinearLayout requestCallLayout;

    /**
     * Expected to be one of Monthly, Yearly, Three Monthly or Six Monthly. It is public, so code
     * outside this class can set it. startPayment and savePurchase match it by exact string; any
     * other value adds no amount in startPayment and no days in savePurchase.
     */
    public String planType;

    private void preloadCheckout(){
        // Loads Razorpay checkout resources ahead of the first startPayment call; onCreate calls
        // it.
        Checkout.preload(getApplicationContext());
    }
    /**
     * The toolbar up arrow only closes the screen, without the fromNotification redirect that back
     * and close apply.
     */
    private void onNavigationClicked(View v){
        finish();
    }
    /**
     * Builds the plan_purchased dialog, whose got_it button only dismisses it; onPaymentSuccess
     * shows it after queuing the purchase record.
     */
    private void showPurchasedDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuyDieticianPlanActivity.this);

        LayoutInflater inflater = LayoutInflater.from(BuyDieticianPlanActivity.this.getApplicationContext());
        View dialogView = inflater.inflate(R.layout.plan_purchased, null);
        alertDialogBuilder.setView(dialogView);

        AlertDialog alertDialogAndroid = alertDialogBuilder.create();
        dialogView.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });
        alertDialogAndroid.show();
    }
    /**
     * Opens ProfileActivity with the given type extra; the request-call button passes diet.
     */
    private void openProfile(String type) {
        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * Adds one purchase record to purchased_data_dietician with the payment id, today's date, the
     * device ANDROID_ID and a renew date computed from planType. The offsets are 33, 96, 189 and
     * 368 days for Monthly, Three Monthly, Six Monthly and Yearly, so a Three Monthly purchase
     * renews 96 days after today. If planType matches none of these, the renew date equals the
     * purchase date. A null planType throws before any write.
     */
    private void savePurchase(final String paymentId){
        String purchased_date = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        final String date = purchased_date;
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Calendar cal = Calendar.getInstance();

        if(planType.equals("Monthly")){
            cal.add(Calendar.DAY_OF_YEAR, 33);
        }
        if(planType.equals("Yearly")){
            cal.add(Calendar.DAY_OF_YEAR, 368);
        }
        if(planType.equals("Three Monthly")){
            cal.add(Calendar.DAY_OF_YEAR, 96);
        }
        if(planType.equals("Six Monthly")){
            cal.add(Calendar.DAY_OF_YEAR, 189);
        }
        Date date_36da = cal.getTime();
        String dateStr = new SimpleDateFormat("dd MMM yyyy").format(date_36da);
        final String renew_date = dateStr;

        // The add is asynchronous, so savePurchase returns before the write lands and
        // onPaymentSuccess goes on to its dialog without waiting.
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final Map<String, Object> citymap = new HashMap<>();
        citymap.put("payment_id", paymentId);
        citymap.put("purchased_date", date);
        citymap.put("udid", android_id);
        citymap.put("renew_date", renew_date);
        db.collection("purchased_data_dietician")
                .add(citymap)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        String TAG = buyButtonLabel;
                        String message = "DocumentSnapshot added with ID: " + documentReference.getId();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
                        builder.putString("error",e.toString());
                        CustomKeysAndValues keys = builder.build();
                        FirebaseCrashlytics crashlytics =  FirebaseCrashlytics.getInstance() ;
                        crashlytics.setCustomKeys(keys);
                        crashlytics.recordException(new RuntimeException("Data Update Failed"));
                        String TAG = buyButtonLabel;
                    }
                });
    }

    /**
     * Any exception while building the options or opening checkout, including one from a null
     * planType or pricing, is caught and shown as a toast.
     */
    public void startPayment(String id) {
        final  Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Sample Nutrition Co");
            options.put("send_sms_hash", true);
            options.put("allow_rotation",true);
            options.put("image", "https://images.example/app_icon.png");
            options.put("currency", "INR");
            // The four checks are separate ifs, but the values are distinct, so at most one of
            // them sets amount and description. The amount is passed as the pricing getter returns
            // it.
            if(planType.equals("Monthly")){
                options.put("amount", pricing.getMonthly());
                options.put("description", "Monthly Subscription");
            }
            if(planType.equals("Yearly")) {
                options.put("amount", pricing.getYearly());
                options.put("description", "Yearly Subscription");
            }
            if(planType.equals("Three Monthly")) {
                options.put("amount", pricing.getQuaterly());
                options.put("description", "Three Monthly Subscription");
            }
            if(planType.equals("Six Monthly")) {
                options.put("amount", pricing.getHalf_yearly());
                options.put("description", "Six Monthly Subscription");
            }
            JSONObject preFill = new JSONObject();
            // Opens the Razorpay checkout hosted by this activity; the outcome comes back through
            // onPaymentSuccess or onPaymentError.
            co.open(this,options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            Prefs.setIsAppPurchased(getApplicationContext(), true);
            Prefs.setIsDietAppPurchased(getApplicationContext(), true);
            AnalyticsLogger.logEvent("app_purchased_via_razor_pay", s);
            savePurchase(s);
            showPurchasedDialog();

            Toast.makeText(this, "Payment Successful: " , Toast.LENGTH_LONG).show();
            // Records a non-fatal exception tagged query=Buy Dietician, so the purchase shows up
            // in Crashlytics reports.
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("query","Buy Dietician");
            CustomKeysAndValues keys = builder.build();
            FirebaseCrashlytics crashlytics =  FirebaseCrashlytics.getInstance() ;
            crashlytics.setCustomKeys(keys);
            crashlytics.recordException(new RuntimeException("SmartDieticianBuyed"));
        }catch (Exception e){

        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("error",s);
            builder.putString("code",String.valueOf(i));
            CustomKeysAndValues keys = builder.build();
            FirebaseCrashlytics crashlytics =  FirebaseCrashlytics.getInstance() ;
            crashlytics.setCustomKeys(keys);
            crashlytics.recordException(new RuntimeException("Data Update Failed"));
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(fromNotification){
            startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeRed);
        getWindow().setStatusBarColor(this.getResources().getColor(R.color.cfast_orange));
        preloadCheckout();
        // permitAll lifts the StrictMode thread checks, so disk or network work on the main thread
        // is not flagged for this process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.buy_app_dietician);
        offerValidText = findViewById(R.id.offer_valid);
        festivalOfferText = findViewById(R.id.festival_offer);
        requestCallLayout = findViewById(R.id.request_a_call_layout);
        toolbar = findViewById(R.id.toolbar);
        //Features
        RecyclerView recyclerView = findViewById(R.id.buy_now_feature_recycler_view);
        List<String> featureList = Arrays.asList(this.getResources().getStringArray(R.array.dietician_plan_array_buy_now));
        FeatureIconAdapter adapter = new FeatureIconAdapter(featureList,planIcons);
        recyclerView.setAdapter(adapter);
        //How we Work
        RecyclerView howWeWorkRecyclerView = findViewById(R.id.how_we_work_recyclerview);
        List<String> howWeWorkList = Arrays.asList(this.getResources().getStringArray(R.array.how_we_work));
        HowWeWorkAdapter howWeWorkAdapter = new HowWeWorkAdapter(howWeWorkList);
        howWeWorkRecyclerView.setAdapter(howWeWorkAdapter);
        //Pricing
        pager = findViewById(R.id.pager_pricing);
        // Puts a 40-pixel gap between the pricing pages.
        pager.setPageMargin(40);

        toolbar.setTitle(getResources().getString(R.string.become_pro_user));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The no-recurring-billing note is shown only when CountryUtils classifies the user as
        // Indian; otherwise the label keeps the visibility set in the layout.
        if(CountryUtils.isIndianUser(getApplicationContext())){
            TextView reccuringLabel = findViewById(R.id.recurring_label);
            reccuringLabel.setVisibility(View.VISIBLE);
            reccuringLabel.setText("Don't Worry! No Recurring billing. You WILL NOT BE charged automatically when plan " +
                    "expired.");
        }

        // The offer price holds for five days after install; later the expired price list is used.
        String installDate = AppPrefs.getString("install_date", null);
        // A missing install date, or one that does not parse as dd-MM-yyyy, leaves offerExpired
        // false. The offer price list is then still loaded, but no validity text is shown.
        if(installDate != null){
            try {
                Date install_Date=new SimpleDateFormat("dd-MM-yyyy").parse(installDate);

                Date dt = new Date();
                Calendar calender = Calendar.getInstance();
                calender.setTime(install_Date);
                // The offer ends five days after install. An install three days ago is before that
                // end and shows the text with the end date; an install six days ago sets
                // offerExpired.
                calender.add(Calendar.DAY_OF_YEAR,5);
                Date playDateAfterFiveDays = calender.getTime();
                if(dt.before(playDateAfterFiveDays)){
                    String offerDate = new SimpleDateFormat("dd MMM yyyy").format(playDateAfterFiveDays);
                    offerValidText.setText("Hurry Up! Offer valid till " + offerDate);
                    offerValidText.setVisibility(View.VISIBLE);
                }else{
                    offerExpired = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The two branches differ only in the collection name. Only the first document is used; an
        // empty result or a failed query leaves pricing null and the pager without an adapter.
        if(!offerExpired){
            db.collection("personlised_plan_price").get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            if (queryDocumentSnapshots.getDocuments().size() > 0) {
                                List<Pricing> pricingList = queryDocumentSnapshots.toObjects(Pricing.class);
                                pricing = pricingList.get(0);
                                String message = pricing.getMessage();
                                if (message != null && !message.equals("")) {
                                    festivalOfferText.setText(message);
                                } else {
                                    festivalOfferText.setVisibility(View.GONE);
                                }
                                // The adapter is attached only after pricing is assigned, so the
                                // pager has no pages until a price record is stored.
                                pagerAdapter = new PricingPagerAdapter(getSupportFragmentManager());
                                pager.setAdapter(pagerAdapter);
                                System.out.println("");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("error");
                }
            });
        }else{
            db.collection("personlised_plan_price_expired").get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            if (queryDocumentSnapshots.getDocuments().size() > 0) {
                                List<Pricing> pricingList = queryDocumentSnapshots.toObjects(Pricing.class);
                                pricing = pricingList.get(0);
                                String message = pricing.getMessage();
                                if (message != null && !message.equals("")) {
                                    festivalOfferText.setText(message);
                                } else {
                                    festivalOfferText.setVisibility(View.GONE);
                                }
                                pagerAdapter = new PricingPagerAdapter(getSupportFragmentManager());
                                pager.setAdapter(pagerAdapter);
                                System.out.println("");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("error");
                }
            });
        }


        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
        // Close applies the same fromNotification redirect as back before finishing.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromNotification){
                    startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
                }
                finish();
            }
        });

        findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile("diet");
            }
        });


        // Extras are read last. This still takes effect because the click listeners above check
        // fromNotification only when tapped. The request-call layout is shown only when
        // request_btn is the string true.
        if(getIntent() != null){
            String requestButtonVisible = getIntent().getStringExtra("request_btn");
            fromNotification = getIntent().getBooleanExtra("is_from_notification",false);
            if(requestButtonVisible != null && requestButtonVisible.equals("true")){
                requestCallLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
