/*
 * Builds the PCOD/PCOS screen: onCreateView inflates the layout, fills its text and wires the
 * contact, purchase and profile buttons. It then shows an install-day countdown, a closable
 * request-a-call pager, a language picker for India and a six-page plans pager. It starts two
 * Firestore reads: healthy-eating recipes for the segment view, and transformation stories that
 * loadTransformations takes from a cached JSON string in AppPrefs when one exists. The fields
 * rootView, segmentView and transformList are set while the view is built and read later by click
 * listeners and asynchronous callbacks, so loadTransformations must run only after rootView is
 * inflated.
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import chart.LanguageUtils;

import com.alexfu.countdownview.CountDownView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.ProfileActivity;
import com.jalrorex.healthydiet.helpers.RecyclerViewSegmentView;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.firebase_transformation.FirebaseTransformation;
import com.jalrorex.healthydiet.prefs.Prefs;

import app.di.AppInjectorMarker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import analytics.AppInitializer;
import analytics.AnalyticsLogger;
import androidx.recyclerview.widget.DividerItemDecoration;
import network.NetworkUtils;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;

/**
 * Screen for the PCOD/PCOS condition. It builds its view in onCreateView and sets the amber status bar again
 * in onResume, so the colour returns after another screen changes it.
 */
public class PcodFragment extends Fragment implements AppInjectorMarker {

    /**
     * Root of the inflated layout, kept so loadTransformations and the close-banner listener can
     * find views after onCreateView returns.
     */
    private View rootView;
    /**
     * Recipe strip filled by the Firestore success callback; the language listener also switches
     * it to show everything.
     */
    private RecyclerViewSegmentView segmentView;
    private int sectionIndex = 0;
    /**
     * Horizontal list of transformation stories, assigned in loadTransformations and given an
     * adapter either from the cache or later by the Firestore callback.
     */
    private RecyclerView transformList;

    public PcodFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which the fragment lifecycle calls before onCreateView builds the
        // view.
        AppInitializer.initialize(getActivity());
    }




    /**
     * Feeds the plans ViewPager through the child fragment manager, so the page fragments are tied
     * to this fragment's lifecycle.
     */
    private class PlansPagerAdapter extends FragmentStatePagerAdapter {
        public PlansPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // Fixed page count; getItem is therefore asked only for positions 0 through 5.
            return 6;
        }




        @Override
        public float getPageWidth(int position) {
            // Each page takes half the pager width, so two plan cards are visible side by side.
            return .5f;
        }

        @Override
        public Fragment getItem(int position) {

            // Creates a fresh page for each position; FragmentStatePagerAdapter may destroy pages
            // that scroll away and call this again when they return.
            return MedicalConditionItemFragment.newInstance(
                    position);
        }
    }



    /**
     * Sets up a horizontal, non-reversed list; setHasFixedSize(false) makes the RecyclerView
     * remeasure itself when adapter contents change.
     */
    public void setupTransformList(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    /**
     * Same setup as setupTransformList, applied here to the language chips.
     */
    public void setupLanguageList(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater
                                    inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pcod_fragment, null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
        TextView dietLabel = rootView.findViewById(R.id.diet_label);
        TextView dietTags = rootView.findViewById(R.id.diet_tags);
        ImageView imageView=rootView.findViewById(R.id.medical_icon);

        imageView.setBackgroundResource(R.drawable.pcod);

        // The title is a fixed English string, while the tags come from a string resource.
        dietLabel.setText("Control PCOD/PCOS");
        dietTags.setText(getString(R.string.pcod_tags));

        AppPrefs.getBoolean("hide_banner", false);

        TextView dieticn_help=rootView.findViewById(R.id.dieticn_help);
        TextView banner_desc=rootView.findViewById(R.id.banner_desc);
        TextView banner_second_desc=rootView.findViewById(R.id.banner_second_desc);
        dieticn_help.setText(Html.fromHtml(getString(R.string.looking_weight_loss)));
        banner_desc.setText(Html.fromHtml(getString(R.string.let_transform)));
        banner_second_desc.setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));
        // Purchase flag read once and used below to decide whether the request-a-call pager
        // appears.
        boolean hasDietPlan = Prefs.getIsDietAppPurchased(getActivity());
        TextView medical_banner_desc = rootView.findViewById(R.id.medical_banner_desc);

       // Runs after rootView is assigned, because loadTransformations looks up its views through
       // it.
       loadTransformations();


        String nation = AppPrefs.getString("nation", "");

        // The lower-case comparison makes "India" and "INDIA" both match; the language section
        // further down sets this visibility again, and that later setting is the one that stays.
        if (nation.toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.whats_app_layout).setOnClickListener(v -> {
            // Builds a WhatsApp send link with a prefilled message and opens it with ACTION_VIEW,
            // so whichever app handles that URL receives it.
            String url = "https://api.whatsapp.com/send?phone=" + "910000000000" + "&text=" + "Hi " + "\n" + "I would like to know about how to control my medical condition with healthy diet" + "\n" + "Please Help Me!" + "\n";
            Intent sendIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
            startActivity(sendIntent);
        });

        rootView.findViewById(R.id.call_now_btn).setOnClickListener((View v) -> {
            AnalyticsLogger.logEvent("call_action", "");
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + "00000000000"));
            startActivity(dialIntent);
        });


        medical_banner_desc.setText(Html.fromHtml(getString(R.string.medical_condition)));

        AppPrefs.getInt("user_age", 0);

        segmentView = rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());
        // Tag format is the current day as yyyy-MM-dd, then "$", then "Breakfast"; see_all builds
        // the same form.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String tag = date + "$" + "Breakfast";
        segmentView.setTag(tag);

        CountDownView countDown = rootView.findViewById(R.id.count_down);
        String installDate = AppPrefs.getString("install_date", null);
        // The countdown shows only when install_date exists and equals today's date in dd-MM-yyyy
        // form, so the stored value must use that exact pattern to match.
        if (installDate != null) {
            String curentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            if (curentDate.equals(installDate)) {
                // Count down to 23:59 of the install day
                Calendar endOfDay = Calendar.getInstance();
                endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                endOfDay.set(Calendar.MINUTE, 59);
                endOfDay.set(Calendar.SECOND, 0);
                Calendar now = Calendar.getInstance();
                // Milliseconds are not reset on endOfDay, so both calendars keep the current
                // millisecond and they cancel; at 22:30:00 the duration is 89 minutes, 5,340,000
                // ms.
                long duration = endOfDay.getTimeInMillis() - now.getTimeInMillis();
                System.out.println("duration "+duration);
                countDown.setStartDuration(duration);
                countDown.start();
            }else {
                rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            }
        }else {
            rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
        }


        // The listener is set even when the countdown layout is hidden; tapping it opens the
        // purchase screen.
        rootView.findViewById(R.id.count_down_layout).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),
                            BuyNowPageNonIndianActivity.class));
        });
        // The request-a-call pager shows only for users without a purchased plan in a supported
        // region who have not closed it. The tab text is cleared, so tabs show no labels.
        if (!hasDietPlan && !AppPrefs.getBoolean("hide_banner", false) &&com.jalrorex.healthydiet.utils.RegionUtils.isSupportedRegion(getActivity()) ) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);
            ViewPager2 viewPager = rootView.findViewById(R.id.pager_home);
            InfoPagerAdapter adapter = new InfoPagerAdapter(getActivity());
            viewPager.setAdapter(adapter);
            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
            // The mediator makes one tab per pager page and calls clearTabText for each as it is
            // created.
            com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                clearTabText(tab, position);
            });
            mediator.attach();
        }


        rootView.findViewById(R.id.request_call_btn).setOnClickListener(v -> {
            Intent i = new Intent(getActivity(),
                    ProfileActivity.class);
            // This listener is replaced further down, where request_call_btn receives a second
            // click listener.
            i.putExtra("screen", "HomeBanner");
            i.putExtra("type", "diet");
            startActivity(i);
        });


        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(v -> {
            // Users who have already bought the plan stay on this screen.
            if (Prefs.getIsDietAppPurchased(getActivity()))return;
            Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
            startActivity(intent);
        });

        rootView.findViewById(R.id.book_free).setOnClickListener(v ->{
            openProfile("diet");
        });



        RecyclerView recyclerView = rootView.findViewById(R.id.language_list);
        setupLanguageList(recyclerView, getActivity());
        // Final say on the language section: shown only when the stored nation is India in any
        // letter case, hidden otherwise.
        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.GONE);
        }
        List<String> languages = LanguageUtils.getLanguages();
        LanguageAdapter2 adapter = new LanguageAdapter2(LanguageUtils.getLanguages());
        // Stored language defaults to "English"; indexOf returns -1 when the stored name is not in
        // the list.
        int indexOfLanguage = languages.indexOf(AppPrefs.getString("lng", "English"));
        adapter.setListener(new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int item) {
                // Saves the chosen name under "lng", logs it and makes the recipe strip show all
                // its items.
                String language = languages.get(item);
                AppPrefs.putString("lng", language);
                AnalyticsLogger.logEvent("lng_clicked", language);
                segmentView.setShowAll(true);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setSelectedIndex(indexOfLanguage);


        // Builds the same breakfast tag for today and passes it to a new RecipeFragment.
        rootView.findViewById(R.id.see_all).setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String breakfastTag = today + "$" + "Breakfast";
            arguments.putString("tag", breakfastTag);
            Fragment fragment = new RecipeFragment();
            androidx.fragment.app.FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment.setArguments(arguments);
            // add rather than replace, so this fragment's view stays underneath; the transaction
            // is not added to the back stack.
            beginTransaction.add(R.id.container, fragment);
            beginTransaction.commit();
        });


        // Setting a listener again replaces the earlier one, so taps open the profile with type
        // "diet" and screen "PCOS_HOME".
        rootView.findViewById(R.id.request_call_btn).setOnClickListener(v -> {
            openProfile("diet");
        });

        // Reads the purchase flag again and hides the request-a-call layout whenever it is set.
        if (Prefs.getIsDietAppPurchased(getActivity())) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }

        // Stores "hide_banner" as true, so the banner stays hidden on later opens.
        rootView.findViewById(R.id.close_banner).setOnClickListener(v -> {
            AppPrefs.putBoolean("hide_banner", true);
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        });

        // Plan cards are 20 px apart and use the half-width pages from PlansPagerAdapter.
        ViewPager mViewPager = rootView.findViewById(R.id.pager_plans);
        mViewPager.setPageMargin(20);
        mViewPager.setAdapter(new PlansPagerAdapter(getChildFragmentManager()));


        // Reads at most 40 documents from "pcos_indian" whose is_healthy_eating field holds the
        // string "true"; a document storing a boolean true would not match.
        FirebaseFirestore.getInstance()
                .collection("pcos_indian")
                .limit(40l)
                .whereEqualTo("is_healthy_eating", "true")
                .get()
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // Each mapped RecipeHitsDetail is wrapped in a RecipeHitsForFragment, the
                        // type the segment view accepts; an empty result yields an empty list.
                        List<RecipeHitsDetail> hitsList = queryDocumentSnapshots.toObjects(RecipeHitsDetail.class);
                        List<RecipeHitsForFragment> pcodList = new ArrayList<>();
                        for (int i = 0; i < hitsList.size(); i++) {
                            RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment();
                            recipeHitsForFragment.setRecipe(hitsList.get(i));
                            pcodList.add(recipeHitsForFragment);
                        }
                        segmentView.setRecipes(pcodList, "");
                    }
                })
                .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure only a message is printed, so the segment view keeps whatever
                        // it already showed.
                        System.out.println("error");
                    }
                });

        return rootView;
    }


    /**
     * Shows the transformation card only when the network is available and the region is
     * supported; otherwise it hides the card, even if cached data exists.
     */
    private void loadTransformations() {
        setupTransformList(transformList = (RecyclerView) rootView.findViewById(R.id.transform_recyclerview), getActivity());
        String transformsFromPref =AppPrefs.getString("trans_data", null);
        if (NetworkUtils.isNetworkAvailable(getActivity())&& com.jalrorex.healthydiet.utils.RegionUtils.isSupportedRegion(getActivity())) {
            // With no cached JSON the list comes from Firestore; once the callback stores
            // "trans_data", later opens read the cache and skip the query, since nothing in this
            // class clears it.
            if (transformsFromPref == null) {
                FirebaseFirestore.getInstance()
                        .collection("transformations")
                        .whereEqualTo("isApproved", "true")
                        .get()
                        .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                List<FirebaseTransformation> firebaseTransformations = queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                                TransformationAdapter transformationAdapter = new TransformationAdapter(getActivity(), firebaseTransformations);
                                transformList.setAdapter(transformationAdapter);
                                com.google.gson.Gson gson=new com.google.gson.Gson();
                                // The fetched list is serialized with Gson so the else branch can
                                // rebuild it without a network call.
                                String json=gson.toJson(firebaseTransformations);
                                AppPrefs.putString("trans_data", json);
                            }
                        })
                        .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("error");
                            }
                        });
            }else {
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The TypeToken carries the generic List<FirebaseTransformation> type, which a
                    // plain class literal cannot express, so Gson builds the right element type.
                    List<FirebaseTransformation> firebaseTransformations = gson.fromJson(transformsFromPref, new TypeToken<List<FirebaseTransformation>>() {
                    }.getType());
                    TransformationAdapter adapter = new TransformationAdapter(getActivity(), firebaseTransformations);
                    transformList.setAdapter(adapter);
                }catch (Exception e){
                    e.printStackTrace();
                    rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
                }
            }
        }else {
            rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
        }

    }

    private static void clearTabText(TabLayout.Tab tab, int position) {
        // Blanks every tab label, so the TabLayout shows only its indicators; position is not
        // used.
        tab.setText("");
    }


    /**
     * Opens the profile screen with the caller's type and the fixed screen name "PCOS_HOME".
     */
    private void openProfile(String type) {
        Intent i = new Intent(getActivity(), ProfileActivity.class);
        i.putExtra("type", type);
        i.putExtra("screen", "PCOS_HOME");
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the amber status bar again each time the fragment returns to the foreground.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
    }
}
