/*
 * Builds the diabetes diet home screen: onCreateView inflates the layout, fills its fixed texts,
 * and wires banners, buttons and lists whose visibility depends on stored values such as purchase
 * state, the "hide_banner" flag, the install date and the stored nation. Two kinds of remote data
 * load into it. Approved transformation stories are cached as JSON in preferences after the first
 * fetch. Up to twenty sugar-conscious recipes come from Firestore and fill the segment view.
 * rootView and balancedSegmentView are kept as fields because loadTransformations and async
 * callbacks reach them after inflation, so loadTransformations must run only once rootView is set.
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
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.ProfileActivity;
import com.jalrorex.healthydiet.helpers.RecyclerViewSegmentView;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.firebase_transformation.FirebaseTransformation;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.di.AppInjectorMarker;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import network.NetworkUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiabetesFragment extends Fragment implements AppInjectorMarker {

    // member variables
    private RecyclerView transformRecyclerView;
    private View rootView;
    private RecyclerViewSegmentView balancedSegmentView;
    private int tabIndex = 0;

    /**
     * Shows the transformation carousel only when the network is up and the region is supported,
     * and otherwise hides its whole card. A cached list under "trans_data" is used as is when
     * present, so Firestore is queried only until one load succeeds, and this method never
     * refreshes a cached list.
     */
    private void loadTransformations() {

        transformRecyclerView = rootView.findViewById(com.jalrorex.diety.R.id.transform_recyclerview);

        setupTransformList(transformRecyclerView, getActivity());

        String data = AppPrefs.getString("trans_data", null);

        if (NetworkUtils.isNetworkAvailable(getActivity()) && RegionUtils.isSupportedRegion(getActivity())) {


            if (data == null) {

                // The filter compares against the string "true", so only documents storing
                // isApproved as that text match; a boolean field of the same name would not.
                FirebaseFirestore.getInstance().collection("transformations").whereEqualTo("isApproved", "true").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot querySnapshot) {
                        List<FirebaseTransformation> transformations = querySnapshot.toObjects(FirebaseTransformation.class);

                        TransformationAdapter transformationAdapter = new TransformationAdapter(getActivity(), transformations);
                        transformRecyclerView.setAdapter(transformationAdapter);

                        // The list is cached only on success; after a failure nothing is stored
                        // and the next call queries again.
                        AppPrefs.putString("trans_data", new Gson().toJson(transformations));
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(final Exception e) {
                        // On failure no adapter is set, so the carousel shows nothing.
                        System.out.println("error");
                    }
                });

            } else {

                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // FirebaseTransformation objects instead of untyped maps.
                Type listType = new TypeToken<List<FirebaseTransformation>>() {
                }.getType();
                List<FirebaseTransformation> list = new Gson().fromJson(data, listType);

                TransformationAdapter transformationAdapter = new TransformationAdapter(getActivity(), list);
                transformRecyclerView.setAdapter(transformationAdapter);

            }

        } else {
            rootView.findViewById(com.jalrorex.diety.R.id.transformation_cardview).setVisibility(View.GONE);
        }
    }

    /**
     * Gives every tab empty text, so the tab row shows one unlabeled tab per info page.
     */
    private static void clearTabText(TabLayout.Tab tab, int position) {
        (tab).setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume so the status bar is amber again each time this fragment
        // returns to the foreground.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(com.jalrorex.diety.R.color.amber));

    }

    /**
     * Sets up a horizontal, non-reversed linear list with a divider decoration and default item
     * animations; setupLanguageList applies the same settings to the language row.
     */
    public void setupTransformList(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupLanguageList(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(com.jalrorex.diety.R.layout.diabetes_fragment, null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(com.jalrorex.diety.R.color.amber));

        TextView dietLabel = rootView.findViewById(com.jalrorex.diety.R.id.diet_label);
        TextView dietTags = rootView.findViewById(com.jalrorex.diety.R.id.diet_tags);
        ImageView medicalicon = rootView.findViewById(com.jalrorex.diety.R.id.medical_icon);

        medicalicon.setBackgroundResource(com.jalrorex.diety.R.drawable.diabetes_icon);
        dietLabel.setText("Control Diabetes Naturally");
        dietTags.setText(getString(com.jalrorex.diety.R.string.diabetes_tags));


        AppPrefs.getBoolean("hide_banner", false);

        TextView dietic_help = rootView.findViewById(com.jalrorex.diety.R.id.dieticn_help);
        dietic_help.setText(Html.fromHtml(getString(com.jalrorex.diety.R.string.looking_weight_loss)));

        TextView banner_desc = rootView.findViewById(com.jalrorex.diety.R.id.banner_desc);
        banner_desc.setText(Html.fromHtml(getString(com.jalrorex.diety.R.string.let_transform)));

        TextView banner_second_desc = rootView.findViewById(com.jalrorex.diety.R.id.banner_second_desc);
        banner_second_desc.setText(Html.fromHtml(getString(com.jalrorex.diety.R.string.looking_weight_loss_desc)));

        // Read once for the banner condition below; the join button checks the purchase state
        // again at tap time.
        boolean planPurchased = Prefs.getIsDietAppPurchased(getActivity());


        TextView medicalBannerDesc = rootView.findViewById(com.jalrorex.diety.R.id.medical_banner_desc);
        final ViewPager pager = rootView.findViewById(com.jalrorex.diety.R.id.pager);


        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            rootView.findViewById(com.jalrorex.diety.R.id.lng_layout).setVisibility(View.GONE);
        }

        loadTransformations();

        rootView.findViewById(com.jalrorex.diety.R.id.whats_app_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String toNumber = "910000000000";
                String text = "Hi \n"
                        + "I would like to know about how to control my medical condition with healthy diet\n"
                        + "Please Help Me!\n";

                // The number and the prefilled message go into the query string of a send link,
                // which is opened with ACTION_VIEW.
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + text);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });


        medicalBannerDesc.setText(Html.fromHtml(getString(com.jalrorex.diety.R.string.medical_condition)));
        AppPrefs.getInt("user_age", 0);

        balancedSegmentView = rootView.findViewById(com.jalrorex.diety.R.id.horizontal_segment_view_balenced);
        balancedSegmentView.setActivity(getActivity());

        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The tag is today's date in yyyy-MM-dd form followed by "$Breakfast"; the see-all handler
        // builds the same string, so RecipeFragment receives a matching tag.
        String tag = currentDate + "$Breakfast";

        balancedSegmentView.setTag(tag);

        // The info pager and "request a call" banner are set up only for users in a supported
        // region who have not bought the plan and have not closed the banner. The purchased case
        // is hidden again later, after all listeners are attached.
        if (!planPurchased && !AppPrefs.getBoolean("hide_banner", false) && RegionUtils.isSupportedRegion(getActivity())) {
            rootView.findViewById(com.jalrorex.diety.R.id.request_a_call_layout).setVisibility(View.VISIBLE);

            final ViewPager2 viewPager = rootView.findViewById(com.jalrorex.diety.R.id.pager_home);
            InfoPagerAdapter adapter = new InfoPagerAdapter(getActivity());
            viewPager.setAdapter(adapter);

            final TabLayout tabLayout = rootView.findViewById(com.jalrorex.diety.R.id.tab_layout);

            // One tab is created per page of the info adapter, and attach() keeps tab selection
            // and page swipes in step; it needs the adapter set first, since the mediator reads
            // its item count.
            new TabLayoutMediator(tabLayout,
                    viewPager,
                    (tab, position) -> clearTabText(tab, position)
            ).attach();


        }

        CountDownView countDownView = rootView.findViewById(com.jalrorex.diety.R.id.count_down);

        String installDate = AppPrefs.getString("install_date", null);

        // install_date is compared as a dd-MM-yyyy string, so the countdown shows only on the day
        // whose formatted date equals it; on any other day, or with no stored date, the whole
        // countdown layout is hidden.
        if (installDate != null) {

            String todayDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            if (todayDate.equals(installDate)) {

                // count down until the end of the install day
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 0);

                Calendar now = Calendar.getInstance();
                // The duration runs to 23:59:00 today; at 20:00:00, for example, it is 3 h 59 min,
                // about 14,340,000 ms. Milliseconds are not reset, so it can differ from that by
                // under a second.
                long duration = calendar.getTimeInMillis() - now.getTimeInMillis();
                System.out.println("duration " + duration);
                countDownView.setStartDuration(duration);
                countDownView.start();
            } else {
                rootView.findViewById(com.jalrorex.diety.R.id.count_down_layout).setVisibility(View.GONE);
            }

        } else {
            rootView.findViewById(com.jalrorex.diety.R.id.count_down_layout).setVisibility(View.GONE);
        }

        rootView.findViewById(com.jalrorex.diety.R.id.call_now_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event is logged before the dialer opens; ACTION_DIAL only fills in the
                // number and needs no call permission.
                AnalyticsLogger.logEvent("call_action", "");

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "00000000000"));
                startActivity(intent);
            }
        });


        // Tapping the countdown banner opens the purchase page.
        rootView.findViewById(com.jalrorex.diety.R.id.count_down_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));
            }
        });
        rootView.findViewById(com.jalrorex.diety.R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ProfileActivity.class);
                i.putExtra("screen", "HomeBanner");
                i.putExtra("type", "diet");
                startActivity(i);

            }
        });

        rootView.findViewById(com.jalrorex.diety.R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking again at tap time means a user who bought the plan after this view was
                // built is not sent to the purchase page.
                if (!Prefs.getIsDietAppPurchased(getActivity())) {
                    Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }
            }
        });

        rootView.findViewById(com.jalrorex.diety.R.id.book_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfileScreen("diet");
            }
        });

        rootView.findViewById(com.jalrorex.diety.R.id.see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String tag = currentDate + "$Breakfast";

                bundle.putString("tag", tag);

                Fragment fragment = new RecipeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment.setArguments(bundle);
                // RecipeFragment is added on top of the current content in the container rather
                // than replacing it, and no back-stack entry is recorded for it.
                transaction.add(com.jalrorex.diety.R.id.container, fragment);
                transaction.commit();

            }
        });

        rootView.findViewById(com.jalrorex.diety.R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfileScreen("diet");
            }
        });

        // Runs after the banner setup above, so a user who has bought the plan never sees the
        // request-a-call layout, whatever the hide_banner flag says.
        if (Prefs.getIsDietAppPurchased(getActivity())) {
            rootView.findViewById(com.jalrorex.diety.R.id.request_a_call_layout).setVisibility(View.GONE);
        }


        RecyclerView recyclerView = rootView.findViewById(com.jalrorex.diety.R.id.language_list);
        setupLanguageList(recyclerView, getActivity());

        String nation = AppPrefs.getString("nation", "");
        // This sets the final visibility of the language row: it is shown only when the stored
        // nation, lowercased, equals "india", so "India" shows it and an empty value hides it.
        if (nation.toLowerCase().equals("india")) {
            rootView.findViewById(com.jalrorex.diety.R.id.lng_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(com.jalrorex.diety.R.id.lng_layout).setVisibility(View.GONE);
        }

        final List<String> languages = LanguageUtils.getLanguages();
        LanguageAdapter2 languageAdapter = new LanguageAdapter2(LanguageUtils.getLanguages());

        String selectLng = AppPrefs.getString("lng", "English");
        // The saved language defaults to "English"; indexOf gives -1 when the saved name is not in
        // the list, and that value reaches setSelectedIndex as is.
        final int index = languages.indexOf(selectLng);

        // A tap maps the adapter position back through the languages list, saves that name under
        // "lng", logs it, and calls setShowAll(true) on the segment view.
        languageAdapter.setListener(new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int position) {
                String language = languages.get(position);
                AppPrefs.putString("lng", language);
                AnalyticsLogger.logEvent("lng_clicked", language);
                balancedSegmentView.setShowAll(true);
            }
        });
        recyclerView.setAdapter(languageAdapter);
        languageAdapter.setSelectedIndex(index);

        rootView.findViewById(com.jalrorex.diety.R.id.close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored "hide_banner" flag keeps the banner hidden next time too.
                AppPrefs.putBoolean("hide_banner", true);
                rootView.findViewById(com.jalrorex.diety.R.id.request_a_call_layout).setVisibility(View.GONE);
            }
        });


        final ViewPager pagerPlans = rootView.findViewById(com.jalrorex.diety.R.id.pager_plans);
        // The margin is in pixels and separates neighbouring plan pages.
        pagerPlans.setPageMargin(20);
        // The plan pages are child fragments, so getChildFragmentManager ties their lifecycle to
        // this fragment.
        pagerPlans.setAdapter(new PlansPagerAdapter(getChildFragmentManager()));


        // Fetches at most 20 recipes whose query_array contains "sugar-conscious", wraps each in a
        // RecipeHitsForFragment holder in result order, and hands the list to the segment view; on
        // failure setRecipes is not called.
        FirebaseFirestore.getInstance().collection("recipe_data_healthy_diet_indian").whereArrayContains("query_array", "sugar-conscious").limit(20L).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(final QuerySnapshot querySnapshot) {
                List<RecipeHitsDetail> recipeHitsDetails = querySnapshot.toObjects(RecipeHitsDetail.class);
                List<RecipeHitsForFragment> hitsForFragments = new ArrayList<>();
                for (int index = 0; index < recipeHitsDetails.size(); index++) {
                    RecipeHitsForFragment hitsForFragment = new RecipeHitsForFragment();
                    hitsForFragment.setRecipe(recipeHitsDetails.get(index));
                    hitsForFragments.add(hitsForFragment);

                }

                balancedSegmentView.setRecipes(hitsForFragments, "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(final Exception e) {
                System.out.println("error");
            }
        });


        return rootView;
    }

    /**
     * Opens the profile screen with the given type and a fixed "PCOS_HOME" screen extra; the
     * book-free and request-call handlers both pass "diet".
     */
    private void openProfileScreen(String type) {
        Intent i = new Intent(getActivity(), ProfileActivity.class);
        i.putExtra("type", type);
        i.putExtra("screen", "PCOS_HOME");
        startActivity(i);
    }

    /**
     * Serves six plan pages, positions 0 to 5, each built by
     * MedicalConditionFragment2.newInstance; as a state adapter it may destroy off-screen pages
     * and rebuild them from their position.
     */
    private class PlansPagerAdapter extends FragmentStatePagerAdapter {
        public PlansPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return MedicalConditionFragment2.newInstance(position);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public float getPageWidth(final int position) {
            // Each page reports half the pager width, so two plan pages are visible at once.
            return 0.5f;
        }

    }
}
