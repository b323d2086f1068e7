/*
 * Shows a home screen that greets the user by name and lets them switch between diet pages for
 * medical conditions, each hosted as a child fragment in one container. On view creation it reads
 * the stored user JSON and "medical" preference. For users in India with at least one recognised
 * condition, it keeps only the matching condition buttons and opens the first match in a fixed
 * order. Everyone else gets all condition buttons hidden and the weight-loss page. Button clicks
 * swap the child page, restyle the chips so only the tapped one is filled, and play a circular
 * reveal over the whole view.
 */
package com.jalrorex.healthydiet.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.di.AppInjectorMarker;
import analytics.AppInitializer;
import app.diet.UserDetail;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;
import prefs.AppPrefs;

public class HomeConditionFragment extends Fragment implements AppInjectorMarker {

    private Button pcodButton;
    private Button diabetesButton;
    private Button cholesterolButton;
    private Button bpButton;
    private Button thyroidButton;
    private ImageView whatsappIcon;
    /**
     * Lives as long as the fragment instance, not the view, so once a condition page has been
     * auto-opened, a later onCreateView on the same instance only hides buttons and leaves the
     * container without an automatic page.
     */
    private boolean conditionSectionShown = false;
    /**
     * Appended as the text parameter of the chat link built in the icon's click listener.
     */
    private String whatsappMessage = "Hi \n" +
            "I would like to know about how to control my medical condition with healthy diet\n" +
            "Please Help Me!\n";

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once, so the status bar colour returns to amber
        // whenever this screen comes back to the foreground.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
    }

    /**
     * Every open*Page method follows the same pattern: an empty argument bundle and a
     * child-fragment replace into medical_container, which removes whatever page was there before.
     * Repeated taps therefore never stack pages.
     */
    public void openBpPage() {


        final Bundle bundle = new Bundle();

        final Fragment newFragment = new BloodPressureFragment();

        final FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

        newFragment.setArguments(bundle);

        mFragmentTransaction.replace(R.id.medical_container, newFragment);

        mFragmentTransaction.commit();

    }

    /**
     * Same child-container replace as openBpPage, with the diabetes page.
     */
    public void openDiabetesPage() {


        final Bundle bundle = new Bundle();

        final Fragment newFragment = new DiabetesFragment();

        final FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

        newFragment.setArguments(bundle);

        mFragmentTransaction.replace(R.id.medical_container, newFragment);

        mFragmentTransaction.commit();

    }

    /**
     * Same child-container replace as openBpPage, with the PCOD page.
     */
    public void openPcodPage() {


        final Bundle bundle = new Bundle();

        final Fragment newFragment = new PcodFragment();

        final FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

        newFragment.setArguments(bundle);

        mFragmentTransaction.replace(R.id.medical_container, newFragment);

        mFragmentTransaction.commit();

    }

    /**
     * Same child-container replace as openBpPage, with the cholesterol page.
     */
    public void openCholesterolPage() {


        final Bundle bundle = new Bundle();

        final Fragment newFragment = new CholesterolDietFragment();

        final FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

        newFragment.setArguments(bundle);

        mFragmentTransaction.replace(R.id.medical_container, newFragment);

        mFragmentTransaction.commit();

    }

    /**
     * The thyroid button's page is a DietHomeFragment instance, not a thyroid-specific class.
     */
    public void openThyroidPage() {


        final Bundle bundle = new Bundle();

        final Fragment newFragment = new DietHomeFragment();

        final FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

        newFragment.setArguments(bundle);

        mFragmentTransaction.replace(R.id.medical_container, newFragment);

        mFragmentTransaction.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs in onCreate, so it happens before any view is built for this fragment.
        AppInitializer.initialize(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The five condition buttons and the chat icon are cached in fields because the highlight
        // helpers restyle all of them together.
        final View rootView = inflater.inflate(R.layout.home_fragment_new, null);

        pcodButton = rootView.findViewById(R.id.pcod_btn);
        diabetesButton = rootView.findViewById(R.id.diabetes_btn);
        cholesterolButton = rootView.findViewById(R.id.cholesterol_btn);
        bpButton = rootView.findViewById(R.id.bp_btn);
        thyroidButton = rootView.findViewById(R.id.thyroid_btn);
        whatsappIcon = rootView.findViewById(R.id.whatsapp);

        TextView subTitle = rootView.findViewById(R.id.hi_label);

        // A missing preference yields the empty-string default, and the greeting then keeps the
        // layout's own text.
        String userDetail = AppPrefs.getString("user_detail", "");

        if(userDetail != null & !userDetail.equals("")) {

            Gson gson = new Gson();

            // The greeting changes only when both first and last name are present. For example,
            // first "Asha" and last "Rao" give "Hi Asha Rao", while a missing last name leaves the
            // label unchanged.
            UserDetail user = gson.fromJson(userDetail, UserDetail.class);

            if(user != null && user.getFirstName() != null && user.getLastName() != null) {

                String userName = user.getFirstName() + " " + user.getLastName();

                subTitle.setText("Hi " + userName);

            }

        }

        // Conditions are matched by substring, so one stored string can carry several conditions,
        // and any value containing "BP" counts as the BP condition.
        String medical = AppPrefs.getString("medical", null);

        AppPrefs.getString("purpose", null);

        // Both tests must pass for condition mode: the region check and at least one recognised
        // label. Otherwise the else branch hides every condition button and falls back to weight
        // loss.
        if(RegionUtils.isIndia(getActivity()) && (medical != null && (medical.contains("PCOD/PCOS")
                || medical.contains("Thyroid")
                || medical.contains("BP")
                || medical.contains("Diabetes")
                || medical.contains("Cholesterol")

        ))) {
            // Only the first matching condition gets opened; buttons of absent conditions are hidden
            if(medical.contains("PCOD/PCOS")) {
                // The checks run in the order PCOD, Thyroid, Diabetes, Cholesterol, BP. For
                // medical "Diabetes,BP", the PCOD and Thyroid buttons are hidden, Diabetes is
                // highlighted and opened, Cholesterol is hidden, and BP stays visible but is not
                // opened.
                if(!conditionSectionShown) {
                    highlightPcodButton();
                    openPcodPage();
                    conditionSectionShown = true;
                }
            } else {
                pcodButton.setVisibility(View.GONE);
            }
            if(medical.contains("Thyroid")) {
                if(!conditionSectionShown) {
                    highlightThyroidButton();
                    openThyroidPage();
                    conditionSectionShown = true;
                }
            } else {
                thyroidButton.setVisibility(View.GONE);
            }
            if(medical.contains("Diabetes")) {
                if(!conditionSectionShown) {
                    highlightDiabetesButton();
                    openDiabetesPage();
                    conditionSectionShown = true;
                }
            } else {
                diabetesButton.setVisibility(View.GONE);
            }
            if(medical.contains("Cholesterol")) {
                if(!conditionSectionShown) {
                    highlightCholesterolButton();
                    openCholesterolPage();
                    conditionSectionShown = true;
                }
            } else {
                cholesterolButton.setVisibility(View.GONE);
            }
            if(medical.contains("BP")) {
                if(!conditionSectionShown) {
                    highlightBpButton();
                    openBpPage();
                    conditionSectionShown = true;
                }
            } else {
                bpButton.setVisibility(View.GONE);
            }
        } else {

            // In this branch no chip is highlighted and no condition page opens; weight loss is
            // the only content.
            pcodButton.setVisibility(View.GONE);
            thyroidButton.setVisibility(View.GONE);
            diabetesButton.setVisibility(View.GONE);
            cholesterolButton.setVisibility(View.GONE);
            bpButton.setVisibility(View.GONE);

            final Bundle bundle = new Bundle();

            final Fragment newFragment = new WeightLossFragment();

            final FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();

            newFragment.setArguments(bundle);

            mFragmentTransaction.replace(R.id.medical_container, newFragment);

            mFragmentTransaction.commit();

        }

        // Each chip listener opens its page, highlights its chip and reveals the root view. PCOD
        // and BP reveal before highlighting, the others after, but both steps run in the same
        // click.
        rootView.findViewById(R.id.pcod_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPcodPage();
                revealView(rootView);
                highlightPcodButton();
            }
        });

        // The pro icon is wired before its visibility is set, so it works whenever it is shown.
        rootView.findViewById(R.id.pro_icon_dashboard).setOnClickListener(this::openBuyNowPage);

        // The icon shows only while the diet app is not recorded as purchased.
        if(Prefs.getIsDietAppPurchased(getActivity())) {
            rootView.findViewById(R.id.pro_icon_dashboard).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.pro_icon_dashboard).setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.diabetes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiabetesPage();
                highlightDiabetesButton();
                revealView(rootView);
            }
        });

        rootView.findViewById(R.id.cholesterol_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCholesterolPage();
                highlightCholesterolButton();
                revealView(rootView);
            }
        });

        rootView.findViewById(R.id.bp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBpPage();
                revealView(rootView);
                highlightBpButton();
            }
        });

        rootView.findViewById(R.id.thyroid_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThyroidPage();
                highlightThyroidButton();
                revealView(rootView);
            }
        });

        // Opens the chat link through an ACTION_VIEW intent, so the system picks the app or
        // browser that handles the URL.
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The prefilled message is concatenated into the query string as is.
                String url = "https://api.whatsapp.com/send?phone=915550100000&text=" + whatsappMessage;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        return rootView;

    }

    /**
     * Each highlight method fills its own chip with black text and resets the other four to the
     * hollow style with white text. Whichever one ran last decides which single chip looks
     * selected.
     */
    private void highlightBpButton() {
        bpButton.setBackgroundResource(R.drawable.filled_chip);
        bpButton.setTextColor(Color.BLACK);
        pcodButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        pcodButton.setTextColor(Color.WHITE);
        cholesterolButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        cholesterolButton.setTextColor(Color.WHITE);
        diabetesButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        diabetesButton.setTextColor(Color.WHITE);
        thyroidButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        thyroidButton.setTextColor(Color.WHITE);
    }

    /**
     * Cholesterol variant of the same fill-one, hollow-the-rest styling.
     */
    private void highlightCholesterolButton() {
        cholesterolButton.setBackgroundResource(R.drawable.filled_chip);
        cholesterolButton.setTextColor(Color.BLACK);
        pcodButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        pcodButton.setTextColor(Color.WHITE);
        diabetesButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        diabetesButton.setTextColor(Color.WHITE);
        bpButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        bpButton.setTextColor(Color.WHITE);
        thyroidButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        thyroidButton.setTextColor(Color.WHITE);
    }

    /**
     * Diabetes variant of the same fill-one, hollow-the-rest styling.
     */
    private void highlightDiabetesButton() {
        diabetesButton.setBackgroundResource(R.drawable.filled_chip);
        diabetesButton.setTextColor(Color.BLACK);
        pcodButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        pcodButton.setTextColor(Color.WHITE);
        cholesterolButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        cholesterolButton.setTextColor(Color.WHITE);
        bpButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        bpButton.setTextColor(Color.WHITE);
        thyroidButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        thyroidButton.setTextColor(Color.WHITE);
    }

    /**
     * Thyroid variant of the same fill-one, hollow-the-rest styling.
     */
    private void highlightThyroidButton() {
        thyroidButton.setBackgroundResource(R.drawable.filled_chip);
        thyroidButton.setTextColor(Color.BLACK);
        pcodButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        pcodButton.setTextColor(Color.WHITE);
        cholesterolButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        cholesterolButton.setTextColor(Color.WHITE);
        bpButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        bpButton.setTextColor(Color.WHITE);
        diabetesButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        diabetesButton.setTextColor(Color.WHITE);
    }

    /**
     * PCOD variant of the same fill-one, hollow-the-rest styling.
     */
    private void highlightPcodButton() {
        pcodButton.setBackgroundResource(R.drawable.filled_chip);
        pcodButton.setTextColor(Color.BLACK);
        diabetesButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        diabetesButton.setTextColor(Color.WHITE);
        cholesterolButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        cholesterolButton.setTextColor(Color.WHITE);
        bpButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        bpButton.setTextColor(Color.WHITE);
        thyroidButton.setBackgroundResource(R.drawable.filled_chip_hollow);
        thyroidButton.setTextColor(Color.WHITE);
    }

    /**
     * The reveal starts from the centre of the view. Its size is read at click time, after layout,
     * so the width and height are real values.
     */
    private void revealView(View rootView) {
        int cx = rootView.getWidth() / 2;
        int cy = rootView.getHeight() / 2;
        // The end radius is half the diagonal, which is enough to reach the corners. For a
        // 1080x1920 view, cx is 540, cy is 960, and the radius is about 1101.
        float finalRadius = (float)Math.hypot((double)cx, (double)cy);
        Animator anim = ViewAnimationUtils.createCircularReveal(rootView, cx, cy, 0f,
                finalRadius);

        // The view is made visible before the animator starts, so the reveal runs on a shown view.
        rootView.setVisibility(View.VISIBLE);

        anim.start();

    }

    /**
     * Bound as a method reference to the pro icon. It always launches the buy-now activity named
     * here, whatever the region.
     */
    private void openBuyNowPage(View view) {

        Intent examplesIntent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
        startActivity(examplesIntent);

    }
}
