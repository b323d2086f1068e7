/*
 * Supplies one price page for each entry of PLANS, in array order. Each page receives only its
 * plan name through its arguments. It then reads the price from the hosting activity and starts
 * the payment there. The host must be a BuySmartPlanActivity or a BuyDieticianPlanActivity, and
 * its pricing must be set before the pages build their views.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyDieticianPlanActivity;
import com.jalrorex.healthydiet.activities.BuySmartPlanActivity;
import com.jalrorex.healthydiet.model.pricing.Pricing;

/**
 * The price pages of the smart-plan and dietitian-plan purchase screens: a page a plan length,
 * with its price from the host's Pricing (read from Firestore, in paise), and a buy button that
 * sets the host's planType and starts its Razorpay payment.
 */
public class PricingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Sets both the page order and the exact strings PricePage compares against; a renamed entry
     * falls through to the yearly price.
     */
    static final String[] PLANS = {"Monthly", "Three Monthly", "Six Monthly", "Yearly"};

    public PricingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return PLANS.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new page; the plan name goes in its arguments, so the page can be
        // rebuilt from saved state.
        PricePage page = new PricePage();
        Bundle args = new Bundle();
        args.putString("plan", PLANS[position]);
        page.setArguments(args);
        return page;
    }

    public static class PricePage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.pricing_page, container, false);
            String plan = requireArguments().getString("plan");
            FragmentActivity host = requireActivity();
            // Any host that is not a BuySmartPlanActivity is cast to BuyDieticianPlanActivity, so
            // any other activity throws ClassCastException here.
            Pricing pricing = host instanceof BuySmartPlanActivity ? ((BuySmartPlanActivity) host).pricing
                    : ((BuyDieticianPlanActivity) host).pricing;
            // "Three Monthly" reads getQuaterly and "Six Monthly" reads getHalf_yearly; any other
            // name, "Yearly" included, gets getYearly.
            int amount = plan.equals("Monthly") ? pricing.getMonthly() : plan.equals("Three Monthly") ? pricing.getQuaterly()
                    : plan.equals("Six Monthly") ? pricing.getHalf_yearly() : pricing.getYearly();
            ((TextView) view.findViewById(R.id.plan_name)).setText(plan);
            ((TextView) view.findViewById(R.id.plan_price)).setText("\u20B9" + (amount / 100));
            view.findViewById(R.id.buy_plan).setOnClickListener(v -> {
                // The same host check chooses which activity's planType and startPayment to use;
                // planType is set before the payment starts.
                if (host instanceof BuySmartPlanActivity) {
                    ((BuySmartPlanActivity) host).planType = plan;
                    ((BuySmartPlanActivity) host).startPayment(plan);
                } else {
                    ((BuyDieticianPlanActivity) host).planType = plan;
                    ((BuyDieticianPlanActivity) host).startPayment(plan);
                }
            });
            return view;
        }
    }
}
