/*
 * Sells subscriptions through Play Billing: onCreate builds the billing client and connects, and a
 * successful connection queries three subscription products. The returned details fill in the
 * price labels. The yearly entry also becomes the selected product and reveals the start button.
 * Tapping a plan row swaps selectedProductDetails, the button label and the highlight. The button
 * launches the billing flow for the selected product's first offer. Purchase results come back
 * through purchasesListener, which stores the purchased flag in Prefs and acknowledges new
 * purchases.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters2.FeatureAdapter
import analytics.AnalyticsLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.LoadingHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import prefs.AppPrefs
import analytics.AppInitializer
import network.NetworkUtils

class BuyNowPageNonIndianActivity : AppCompatActivity() {
    private var billingClient: BillingClient? = null

    private var monthlyPriceView: TextView? = null
    private var yearlyPriceView: TextView? = null
    private var startSubsButton: Button? = null
    private var selectedProductDetails: ProductDetails? = null

    private val purchasesListener = PurchasesUpdatedListener { billingResult, purchases->
        onPurchasesUpdated(billingResult, purchases) }

    /**
     * The acknowledgement callback ignores its result. The purchased flag is already stored before
     * acknowledgement is requested.
     */
    private var acknowledgeListener = AcknowledgePurchaseResponseListener { }

    private val screenTitle : String = "BUY NOW"

    /**
     * This is a label for the chosen plan, written by the select methods. onCreate replaces the
     * initial value with "Yearly" to match the default button text.
     */
    var selectedPlanName : String? = "Three Monthly"

    /**
     * These three fields stay null until updatePrices finds a matching product ID in the query
     * result.
     */
    private var monthlyProductDetails: ProductDetails? = null

    private var threeMonthProductDetails: ProductDetails? = null
    private var yearlyProductDetails: ProductDetails? = null

    @Inject
    lateinit var appUtils : LoadingHelper

    private var isAutoSelect = true
    /**
     * When true, both the close button and back navigation start NewMainActivity before finishing.
     */
    private var returnToMain = false

    private var threeMonthPriceView: TextView? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppThemeRed)
        AppInitializer.init(this)

        window.statusBarColor = resources.getColor(R.color.greenA700)
        AnalyticsLogger.logEvent("buy_now_screen", "")

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.buy_app_non_indian)
        // Without a connection, a toast is shown and finish is requested.
        if (!NetworkUtils.isConnected(applicationContext)) {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show()
            finish()
        }

        // Play Billing requires pending purchases to be enabled on the builder. purchasesListener
        // receives every purchase result from flows launched with this client.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()

        // Products are queried only after setup reports OK. If setup fails or the service
        // disconnects, nothing is retried, so the prices stay blank and the start button stays
        // hidden.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails()
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })

        monthlyPriceView = findViewById(R.id.price_one_month)
        threeMonthPriceView = findViewById(R.id.price_three_month)
        yearlyPriceView = findViewById(R.id.price_yearly)
        startSubsButton = findViewById(R.id.start_subs)
        // The button stays hidden until updatePrices sees the yearly product, so it cannot be
        // tapped before a product is selected.
        startSubsButton!!.visibility = View.GONE

        val rc = findViewById<RecyclerView>(R.id.buy_now_feature_recycler_view)
        // The string array feeds the feature list shown in the recycler view. Its listener is
        // given this activity.
        val buyNowPlanList = listOf(*resources.getStringArray(R.array.smart_buy_plan_array))
        val adapter2 = FeatureAdapter(buyNowPlanList)
        adapter2.setListener(BuyNowPageNonIndianListener(this))
        rc.adapter = adapter2

        startSubsButton?.setOnClickListener(View.OnClickListener {
            onStartSubsClicked(it)
        })

        val plan1 = findViewById<RelativeLayout>(R.id.relative_layout_one_month)
        val plan2 = findViewById<RelativeLayout>(R.id.relative_layout_three_monthly)
        val plan3 = findViewById<RelativeLayout>(R.id.relative_layout_yearly)

        val name1 = findViewById<View>(R.id.linear_layout_one_month)
        val name2 = findViewById<View>(R.id.linear_layout_three_monthly)
        val name3 = findViewById<View>(R.id.linear_layout_yearly)

        // Each row passes its own layout as the first argument, because setSelectedPlanOutline
        // highlights its first parameter. For example, name2 passes plan2 first.
        name1.setOnClickListener(View.OnClickListener {
            selectMonthlyPlan(plan1, plan2, plan3, it)
        })

        name2.setOnClickListener(View.OnClickListener {
            selectThreeMonthPlan(plan2, plan1, plan3, it)
        })

        name3.setOnClickListener(View.OnClickListener {
            selectYearlyPlan(plan3, plan2, plan1, it)
        })

        // Yearly is the default plan. This sets the label and the name here, and updatePrices
        // later sets the matching product details.
        startSubsButton!!.text = "START YEARLY SUBSCRIPTION"
        selectedPlanName = "Yearly"

        findViewById<View>(R.id.close).setOnClickListener(View.OnClickListener {
            onCloseClicked(it)
        })
    }

    /**
     * If the monthly details have not loaded yet, selectedProductDetails becomes null, and
     * launchPurchaseFlow then does nothing.
     */
    private fun selectMonthlyPlan(plan1: RelativeLayout, plan2: RelativeLayout, plan3: RelativeLayout, it: View?) {
        selectedProductDetails = monthlyProductDetails
        startSubsButton!!.text = "START MONTHLY SUBSCRIPTION"
        selectedPlanName = "Monthly"
        setSelectedPlanOutline(plan1, plan2, plan3)
    }

    private fun selectThreeMonthPlan(plan1: RelativeLayout, plan2: RelativeLayout, plan3: RelativeLayout, it: View?) {
        selectedProductDetails = threeMonthProductDetails
        startSubsButton!!.text = "START 3 MONTHLY SUBSCRIPTION"
        selectedPlanName = "Three Monthly"
        setSelectedPlanOutline(plan1, plan2, plan3)
    }

    private fun selectYearlyPlan(plan1: RelativeLayout, plan2: RelativeLayout, plan3: RelativeLayout, it: View?) {
        selectedProductDetails = yearlyProductDetails
        startSubsButton!!.text = "START YEARLY SUBSCRIPTION"
        selectedPlanName = "Yearly"
        setSelectedPlanOutline(plan1, plan2, plan3)
    }

    /**
     * The first layout gets the highlight tint and the other two get the plain tint, so exactly
     * one plan looks selected after each tap.
     */
    private fun setSelectedPlanOutline(viewSelected: RelativeLayout, view2: RelativeLayout, view3: RelativeLayout) {
        viewSelected.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFC107"))
        view2.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
        view3.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
    }

    /**
     * If returnToMain is set, NewMainActivity is started before this screen finishes. Otherwise
     * the screen only finishes, which returns to whatever screen opened it.
     */
    private fun onCloseClicked(view: View) {
        if (returnToMain) {
            val go = Intent(applicationContext, NewMainActivity::class.java)
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                go.setClass(applicationContext, NewMainActivity::class.java)
            }
            startActivity(go)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Back navigation follows the same returnToMain branching as the close button.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (returnToMain) {
            val go = Intent(applicationContext, NewMainActivity::class.java)
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                go.setClass(applicationContext, NewMainActivity::class.java)
            }
            startActivity(go)
            finish()
        } else {
            finish()
        }
    }

    private fun onProductDetailsLoaded(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        showProductDetails(productDetailsList)
    }

    private fun onStartSubsClicked(view: View) {
        launchPurchaseFlow()
    }

    /**
     * The query callback is not guaranteed to arrive on the main thread. The view updates are
     * therefore posted to the UI thread.
     */
    private fun showProductDetails(list: MutableList<ProductDetails>) {
        runOnUiThread {
            updatePrices(list)
        }
    }

    /**
     * A null or empty list leaves the screen unchanged. Entries are matched by the same product
     * IDs that queryProductDetails requests, and unknown IDs are ignored. Each shown price is the
     * formatted price of the first pricing phase of the first offer.
     */
    private fun updatePrices(list: MutableList<ProductDetails>?) {
        if (list == null || list.size <= 0) {
            return
        }

        for (element in list) {
            if (element.productId == "monthly_subscription") {
                monthlyProductDetails = element
                val subscriptionPrice = monthlyProductDetails!!.subscriptionOfferDetails!![0]
                val price = subscriptionPrice.pricingPhases.pricingPhaseList[0]
                monthlyPriceView!!.text = price.formattedPrice
            }

            if (element.productId == "three_month_subscription") {
                threeMonthProductDetails = element
                val subscriptionPrice = threeMonthProductDetails!!.subscriptionOfferDetails!![0]
                val price = subscriptionPrice.pricingPhases.pricingPhaseList[0]
                threeMonthPriceView!!.text = price.formattedPrice
            }

            // Only the yearly match changes the selection and shows the button. A result without
            // one_year_subs therefore keeps the button hidden.
            if (element.productId == "one_year_subs") {
                yearlyProductDetails = element
                selectedProductDetails = yearlyProductDetails
                val subscriptionPrice = yearlyProductDetails!!.subscriptionOfferDetails!![0]
                val price = subscriptionPrice.pricingPhases.pricingPhaseList[0]
                yearlyPriceView!!.text = price.formattedPrice
                startSubsButton!!.visibility = View.VISIBLE
            }
        }
    }


    /**
     * This needs a connected billingClient, so it is called from onBillingSetupFinished. The three
     * IDs here must match the ones checked in updatePrices.
     */
    fun queryProductDetails() {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId("monthly_subscription")
            .setProductType(BillingClient.ProductType.SUBS)
            .build())
        productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId("one_year_subs")
            .setProductType(BillingClient.ProductType.SUBS)
            .build())
        productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId("three_month_subscription")
            .setProductType(BillingClient.ProductType.SUBS)
            .build())

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient!!.queryProductDetailsAsync(params) { billingResult:
                                                          BillingResult,
                                                          productDetailsList: MutableList<ProductDetails> ->
            onProductDetailsLoaded(billingResult, productDetailsList)
        }
    }

    /**
     * With OK and a non-null list, each purchase is handled and the method returns. A cancellation
     * is ignored. ITEM_ALREADY_OWNED marks the app as purchased without acknowledging anything.
     * Any other response code is ignored.
     */
    private fun onPurchasesUpdated(billingResult : BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                handlePurchase(purchase)
            }
            return
        }

        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // a cancelled purchase needs no handling
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Prefs.setIsAppPurchased(applicationContext, true)
        }
    }

    /**
     * Only the PURCHASED state sets the flag, so pending purchases are skipped until a later
     * update reports them as purchased. Acknowledgement is requested once, only for purchases that
     * are not yet acknowledged, because Play Billing refunds purchases that are left
     * unacknowledged.
     */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            Prefs.setIsAppPurchased(applicationContext, true)

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
            }
        }
    }

    /**
     * Nothing happens while no product is selected. Otherwise the first subscription offer's token
     * is paired with the product details. launchBillingFlow then opens the Play purchase screen,
     * and its outcome arrives in onPurchasesUpdated.
     */
    fun launchPurchaseFlow() {
        selectedProductDetails?.let {
            if (it.subscriptionOfferDetails!![0] != null) {
                val offerToken = it.subscriptionOfferDetails?.get(0)?.offerToken

                val productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .setOfferToken(offerToken!!)
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                billingClient!!.launchBillingFlow(this, billingFlowParams)
            }
        }
    }
}
