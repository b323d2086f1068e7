/*
 * Builds a weight-loss home screen. onCreateView inflates the layout, fills fixed texts, and shows
 * or hides sections based on stored preferences ("install_date", "nation", the purchase flag,
 * "hide_banner", "lng"), the region and the network state. Two Firestore reads run asynchronously
 * and fill the transformation list and the recipe segment view after onCreateView has returned,
 * which is why rootView and segmentView are fields. Buttons open profile, purchase, dialer, chat
 * and recipe screens, and a child pager shows six meal-plan pages.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.LanguageAdapter2;
import adapters2.TransformationAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import chart.LanguageUtils;

import com.alexfu.countdownview.CountDownView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.ProfileActivity;
import com.jalrorex.healthydiet.helpers.RecyclerViewSegmentView;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.firebase_transformation.FirebaseTransformation;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import app.di.AppInjectorMarker;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

import prefs.AppPrefs;

import network.NetworkUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeightLossFragment extends Fragment implements AppInjectorMarker {

    /**
     * This is the inflated view, assigned in onCreateView. loadTransformations and the
     * close-banner listener look up views in it later, so reading it before onCreateView has run
     * gives null.
     */
    private View rootView;
    private RecyclerView transformList;
    private int currentIndex = 0;
    /**
     * Shared by onCreateView, the language-select listener and the Firestore recipe callback,
     * which can run after onCreateView has returned.
     */
    private RecyclerViewSegmentView segmentView;
    private String defaultMessage = "Hi \n" +
            "I would like to know about how to control my medical condition with healthy diet\n" +
            "Please Help Me!\n";

    /**
     * Fills the horizontal transformation list from the JSON cached under "trans_data". When that
     * key is absent, it runs a Firestore query whose result is then cached, and this method never
     * refreshes an existing cache. Both paths run only when the network is up and the region is
     * supported; otherwise the whole transformation card is hidden, even if a cache exists.
     */
    private void loadTransformations () {
        transformList = rootView.findViewById(R.id.transform_recyclerview);
        setupHorizontalList(transformList, getActivity());

        String data = AppPrefs.getString("trans_data", null);

        if (NetworkUtils.isNetworkAvailable(getActivity())
                && RegionUtils.isSupportedRegion(getActivity())) {
            if (data == null) {
                FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                // The filter compares isApproved with the string "true", so documents storing a
                // boolean true do not match.
                firebaseFirestore.collection("transformations")
                        .whereEqualTo("isApproved", "true")
                        .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot myData) {
                                // toObjects maps each returned document to a
                                // FirebaseTransformation. An empty result still gives a list,
                                // which is bound and cached as an empty array, so later visits
                                // show nothing without querying again.
                                List<FirebaseTransformation> recipeList = myData.toObjects(FirebaseTransformation.class);
                                // specify adapter and cache the data

                                TransformationAdapter amountAdapter = new TransformationAdapter(getActivity(), recipeList);
                                transformList.setAdapter(amountAdapter);
                                String data = new Gson().toJson(recipeList);
                                AppPrefs.putString("trans_data", data);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception error) {
                        // A failed query leaves the list without an adapter and writes nothing to
                        // the cache, so the next visit queries again.
                        System.out.println("error");
                    }
                });
            } else {
                // The TypeToken carries the generic element type; without it Gson could not know
                // to build FirebaseTransformation objects for the list items.
                Type listType = new TypeToken<List<FirebaseTransformation>>() {
                }.getType();
                List<FirebaseTransformation> recipeList = new Gson().fromJson(data, listType);
                TransformationAdapter amountAdapter = new TransformationAdapter(getActivity(), recipeList);
                transformList.setAdapter(amountAdapter);
            }
        } else {
            rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
        }
    }

    /**
     * Tab strategy for TabLayoutMediator. Every tab gets empty text, so the tabs only mark the
     * current page of the promo pager, and position is ignored.
     */
    private static void clearTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("");
    }


    /**
     * Opens ProfileActivity with the given type and a fixed "screen" extra of "PCOS_HOME".
     */
    private void openProfile(String type) {
        Intent profileScreen = new Intent(getActivity(), ProfileActivity.class);
        profileScreen.putExtra("type", type);
        profileScreen.putExtra("screen", "PCOS_HOME");
        this.startActivity(profileScreen);
    }

    /**
     * Sets a list to scroll horizontally with default item animations, and setHasFixedSize(false)
     * lets content changes resize it. Each call adds one more divider decoration, so it should run
     * once per RecyclerView.
     */
    public void setupHorizontalList(RecyclerView rv, Context context) {
        rv.setHasFixedSize(false);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Applies the same configuration as setupHorizontalList, here to the language list, and
     * likewise adds a decoration on every call.
     */
    public void setupLanguageList(RecyclerView rv, Context context) {
        rv.setHasFixedSize(false);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent. Every later findViewById in this method and in its listeners
        // searches this view.
        rootView = inflater.inflate(R.layout.weight_loss_fragment, null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
        TextView title = rootView.findViewById(R.id.diet_label);
        TextView description = rootView.findViewById(R.id.diet_tags);
        ImageView medicalImage = rootView.findViewById(R.id.medical_icon);
        medicalImage.setBackgroundResource(R.drawable.weight_loss_icon);
        CountDownView countDownView = rootView.findViewById(R.id.count_down);


        ViewPager pager = rootView.findViewById(R.id.pager);
        // Must run after rootView is assigned, since it looks up its views there.
        loadTransformations();

        // The stored nation is lowercased before comparing with "india", so "India" or "INDIA"
        // also match. The check further down sets the layout's final visibility.
        String country = AppPrefs.getString("nation", "");
        if (country.toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        }

        // The countdown shows only on the install day: today is formatted as dd-MM-yyyy and
        // compared with the stored string. Any other date, or no stored date, hides the countdown
        // layout.
        String date = AppPrefs.getString("install_date", null);
        if (date != null) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String strDate = dateFormat.format(new Date());
            if (strDate.equals(date)) {

                // The target is 23:59:00 today, and milliseconds are left as they are in both
                // calendars, so they nearly cancel. Example: at 22:00:00 the diff is 1 h 59 min,
                // or 7,140,000 ms. Between 23:59:00 and midnight the diff is negative.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 0);

                Calendar now = Calendar.getInstance();
                long diff = cal.getTimeInMillis() - now.getTimeInMillis();
                System.out.println("duration " + diff);
                countDownView.setStartDuration(diff);
                countDownView.start();
            } else {
                rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
        }

        // The listener is set even when the layout was hidden above; a view with GONE visibility
        // receives no taps.
        rootView.findViewById(R.id.count_down_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyNowPageActivity = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);

                startActivity(buyNowPageActivity);
            }
        });

        // Builds a chat URL from a fixed contact number and a preset message and opens it with
        // ACTION_VIEW, leaving the choice of handling app to the system.
        rootView.findViewById(R.id.whats_app_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contact = "910000000000";
                String url = "https://api.whatsapp.com/send?phone=" + contact + "&text="
                        + "Hi \nI would like to know about how to Lose Weight/Eat Healthy/Gain Weight\nPlease Help Me!\n";
                Intent whatsaApp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(whatsaApp);
            }
        });

        rootView.findViewById(R.id.call_now_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the event before opening the dialer. ACTION_DIAL only pre-fills the number,
                // so no call permission is needed.
                AnalyticsLogger.logEvent("call_action", "");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "00000000000"));
                startActivity(intent);
            }
        });

        String disease = AppPrefs.getString("medical", null);

        title.setText("Lose Weight Naturally");
        description.setText(getString(R.string.weight_loss_tags));
        TextView subHeading = rootView.findViewById(R.id.sub_heading);
        subHeading.setVisibility(View.VISIBLE);

        // A stored "hide_banner" (the close button) keeps the banner hidden when the screen is
        // built, as a purchase does.
        boolean hideBanner = AppPrefs.getBoolean("hide_banner", false);


        TextView dieticNHelp = rootView.findViewById(R.id.dieticn_help);
        dieticNHelp.setText(Html.fromHtml(getString(R.string.looking_weight_loss)));
        TextView text = rootView.findViewById(R.id.banner_desc);
        text.setText(Html.fromHtml(getString(R.string.let_transform)));

        TextView banner_second_desc = rootView.findViewById(R.id.banner_second_desc);
        banner_second_desc.setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));

        //check if purchased
        boolean isDietAppPurchased = Prefs.getIsDietAppPurchased(getActivity());


        TextView medicalBannerDesc = rootView.findViewById(R.id.medical_banner_desc);
        medicalBannerDesc.setText(Html.fromHtml(getString(R.string.medical_condition)));

        int age = AppPrefs.getInt("user_age", 0);

        // The segment view gets the host activity and a tag made of today's date as yyyy-MM-dd
        // followed by "$Breakfast". The see-all button passes a tag of the same form to
        // RecipeFragment.
        segmentView = rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = dateFormat.format(new Date()) + "$" + "Breakfast";
        segmentView.setTag(strDate);
        // Banner visibility is settled in steps. It is shown here, shown again for unpurchased
        // users in a supported region, then hidden further down if the app is purchased or
        // "hide_banner" is set; the last call applied wins.
        rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);

        // promo pager for users without a purchase
        if (isDietAppPurchased == false
                && RegionUtils.isSupportedRegion(getActivity())) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);
            ViewPager2 viewPager2 = rootView.findViewById(R.id.pager_home_weight_loss);

            InfoPagerAdapter adapter = new InfoPagerAdapter(getActivity());
            viewPager2.setAdapter(adapter);

            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
            // attach must follow setAdapter, because TabLayoutMediator throws if the ViewPager2
            // has no adapter yet.
            new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> clearTabTitle(tab, position)).attach();
        }



        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileScreen = new Intent(getActivity(), ProfileActivity.class);
                profileScreen.putExtra("screen", "HomeBanner");
                profileScreen.putExtra("type", "diet");
                startActivity(profileScreen);
            }
        });


        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                // Reads the purchase flag at tap time instead of reusing the value read while
                // building, so a purchase made afterwards takes effect. Purchased users get no
                // action from this button.
                boolean isAppPurchased = Prefs.getIsDietAppPurchased(context);
                if (!isAppPurchased) {
                    Intent buyNowPageActivity = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);

                    startActivity(buyNowPageActivity);
                }
            }
        });


        rootView.findViewById(R.id.book_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile("diet");
            }
        });


        rootView.findViewById(R.id.see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = dateFormat.format(new Date()) + "$" + "Breakfast";
                bundle.putString("tag", strDate);
                // RecipeFragment is added on top of the container's contents instead of replacing
                // them, and the transaction is not added to the back stack. Its "tag" argument
                // uses the same date-plus-"$Breakfast" form as the segment view.
                Fragment recipeFragment = new RecipeFragment();
                FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
                recipeFragment.setArguments(bundle);
                fragmentManager.add(R.id.container, recipeFragment);
                fragmentManager.commit();

            }
        });

        // A second listener on request_call_btn replaces the one set above, so a tap calls
        // openProfile with type "diet", which sends screen "PCOS_HOME".
        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile("diet");
            }
        });


        boolean isValidUser = Prefs.getIsDietAppPurchased(getActivity());

        if (isValidUser) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }
        // Checked last, so a stored close overrides both earlier VISIBLE calls.
        if (hideBanner) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.putBoolean("hide_banner", true);
                rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
            }
        });


        RecyclerView recyclerView = rootView.findViewById(R.id.language_list);
        setupLanguageList(recyclerView, getActivity());

        // This check decides the final language-layout visibility, and it hides the layout for any
        // other nation or an empty value.
        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.GONE);
        }

        List<String> languages = LanguageUtils.getLanguages();

        LanguageAdapter2 amountAdapter = new LanguageAdapter2(LanguageUtils.getLanguages());
        // Position of the stored language name, defaulting to "English"; indexOf returns -1 if the
        // stored name is not in the list.
        int selectedIndex = languages.indexOf(AppPrefs.getString("lng", "English"));
        amountAdapter.setListener(new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int index) {
                // The tapped index is looked up in languages, which comes from a separate
                // getLanguages call than the adapter's list, so both calls must return the same
                // order.
                String selectedLane = languages.get(index);
                AppPrefs.putString("lng", selectedLane);
                AnalyticsLogger.logEvent("lng_clicked", selectedLane);
                segmentView.setShowAll(true);
            }
        });
        recyclerView.setAdapter(amountAdapter);
        amountAdapter.setSelectedIndex(selectedIndex);


        ViewPager viewPager = rootView.findViewById(R.id.pager_plans);
        // Leaves a 20-pixel gap between plan pages.
        viewPager.setPageMargin(20);
        // Uses the child fragment manager, so the page fragments are nested in this fragment and
        // follow its lifecycle.
        PlansPagerAdapter mPagerAdapter = new PlansPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);

        // Asks for at most ten recipes whose dietLabels array contains "Balanced" and whose
        // is_healthy_eating equals the string "true". The result arrives after onCreateView has
        // returned.
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        firebaseFirestore.collection("recipe_data_healthy_diet_indian")
                .limit(10L)
                .whereArrayContains("dietLabels", "Balanced")
                .whereEqualTo("is_healthy_eating", "true")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        List<RecipeHitsDetail> recipeList = documentSnapshots.toObjects(RecipeHitsDetail.class);
                        List<RecipeHitsForFragment> recipeHitsForFragments = new ArrayList<>();

                        // Wraps each recipe in a RecipeHitsForFragment in query order. An empty
                        // result gives an empty list, which is still passed on to the segment
                        // view.
                        for (int i = 0; i < recipeList.size(); i++) {
                            RecipeHitsForFragment fragment = new RecipeHitsForFragment();
                            fragment.setRecipe(recipeList.get(i));
                            recipeHitsForFragments.add(fragment);
                        }

                        segmentView.setRecipes(recipeHitsForFragments, "");

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception error) {
                        // On failure the segment view receives no recipes, and nothing retries the
                        // query.
                        System.out.println("error");
                    }
                });


        return rootView;
    }

    /**
     * Serves six plan pages, positions 0 to 5, each built by MealPlanPageFragment.newInstance with
     * its position. As a state adapter, it can destroy off-screen page fragments and keep only
     * their saved state.
     */
    private class PlansPagerAdapter extends FragmentStatePagerAdapter {

        public PlansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MealPlanPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes half the pager width, so two plan pages are visible side by side.
            return 0.5f;
        }
    }
}
