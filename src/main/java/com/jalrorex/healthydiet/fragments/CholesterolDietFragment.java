/*
 * Builds a diet home screen for cholesterol control: onCreateView inflates the layout, fills the
 * fixed header text, gives each button a target (an activity, the dialer, a chat link or a recipe
 * fragment) and starts two Firestore loads whose callbacks fill views later. Stored preferences
 * choose which sections show: the nationality string shows the language picker, the install date
 * drives a countdown, and the purchase flag, the banner-dismissal flag and the region decide the
 * request-a-call banner. loadTransformations reads views through rootView, so it must run after
 * the inflate. The segment view field is shared by the recipe callback and the language listener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalrorex.healthydiet.utils.RegionUtils;

import app.di.AppInjectorMarker;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import analytics.AppInitializer;
import analytics.AnalyticsLogger;
import androidx.recyclerview.widget.DividerItemDecoration;
import prefs.AppPrefs;
import network.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class CholesterolDietFragment extends Fragment implements AppInjectorMarker {

    /**
     * Assigned in loadTransformations and read again inside its Firestore success callback, which
     * sets the adapter once the query returns.
     */
    private RecyclerView transformRecyclerView;
    private int pageIndex = 0;
    /**
     * Set by onCreateView; loadTransformations and the close-banner listener look up views through
     * it, so neither works before the inflate.
     */
    private View rootView;
    /**
     * Shared by the recipe query callback, which supplies its recipes, and the language listener,
     * which switches it to show all.
     */
    private RecyclerViewSegmentView segmentView;


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so this amber colour replaces the green one set during
        // view creation every time the fragment resumes.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber)); // Set color of status bar

    }

    /**
     * Lays the transformation cards out in one horizontal row; the divider uses VERTICAL
     * orientation, so lines are drawn between items.
     */
    public void setupTransformList(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Same setup as setupTransformList, applied to the language chips.
     */
    public void setupLanguageList(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Used as the TabLayoutMediator callback, so every tab is left without a label.
     */
    private static void clearTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is built, using the host activity.
        AppInitializer.initialize(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params come from the XML and not
        // from the container.
        rootView = inflater.inflate(R.layout.ch_fragment, null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700)); // Set color of status bar
        TextView dietName = rootView.findViewById(R.id.diet_label);
        TextView dietTags = rootView.findViewById(R.id.diet_tags);
        ImageView medicalIcon = rootView.findViewById(R.id.medical_icon);
        dietName.setText("Control Cholesterol Level");
        dietTags.setText(getString(R.string.cholesteol_tags));
        medicalIcon.setBackgroundResource(R.drawable.cholesterol_icon);

        AppPrefs.getBoolean("hide_banner", false);

        TextView dieticnHelp = rootView.findViewById(R.id.dieticn_help);
        dieticnHelp.setText(Html.fromHtml(getString(R.string.looking_weight_loss)));
        TextView desc = rootView.findViewById(R.id.banner_desc);
        desc.setText(Html.fromHtml(getString(R.string.let_transform)));
        TextView second_desc = rootView.findViewById(R.id.banner_second_desc);
        second_desc.setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));
        // Read once here for the banner decision; the join button reads the flag again when it is
        // tapped.
        boolean isPurchased = Prefs.getIsDietAppPurchased(getActivity());
        TextView currentMedTitle = rootView.findViewById(R.id.medical_banner_desc);
        ViewPager viewPager = rootView.findViewById(R.id.pager);

        // Needs rootView from the inflate above, since it looks up the transformation list and
        // card through that field.
        loadTransformations();

        String selectedNationality = AppPrefs.getString("nation", "");
        // Comparison is case-insensitive, so "India" and "INDIA" both match; the empty default
        // leaves the layout as inflated until the same check later hides it.
        if (selectedNationality.toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        }
        View whatsapp_layout = rootView.findViewById(R.id.whats_app_layout);
        String mobile = "915550100200";
        whatsapp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a fixed help message and opens a chat link to the hard-coded number
                // through ACTION_VIEW, leaving the handling to whichever app takes the URI.
                String message = "Hi \n";
                message = message + "I would like to know about how to control my medical condition with healthy diet";
                message = message + "\nPlease Help Me!\n";
                String url = "https://api.whatsapp.com/send?phone=" + mobile + "&text=" + message;
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(whatsappIntent);
            }
        });

        String message1Desc = getString(R.string.medical_condition);
        currentMedTitle.setText(Html.fromHtml(message1Desc));


        AppPrefs.getInt("user_age", 0);

        segmentView = rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());
        // Tag is today's date as yyyy-MM-dd plus "$Breakfast"; the see-all handler builds the same
        // tag for RecipeFragment.
        String todayTag = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        todayTag = todayTag + "$Breakfast";
        segmentView.setTag(todayTag);

        CountDownView countDownView = rootView.findViewById(R.id.count_down);
        // The countdown shows only on the install day; the stored date must use the same
        // dd-MM-yyyy pattern as below, or the strings never match and the layout is hidden.
        String installDate = AppPrefs.getString("install_date", null);
        if (installDate != null) {
            Date today = new Date();
            String todayDate = new SimpleDateFormat("dd-MM-yyyy").format(today);
            if (todayDate.equals(installDate)) {
                // show the countdown
                Calendar calendar = Calendar.getInstance();
                // The target is 23:59:00 today, and milliseconds stay as they are now. Example: at
                // 20:00:00.000 the duration is 23:59 minus 20:00 = 3 h 59 min = 14,340,000 ms.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 0);

                Calendar now = Calendar.getInstance();

                long duration = calendar.getTimeInMillis() - now.getTimeInMillis();
                System.out.println("duration " + duration);
                countDownView.setStartDuration(duration);
                countDownView.start();
            } else {
                rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
        }

        // Tapping the countdown opens the purchase page.
        rootView.findViewById(R.id.count_down_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);

                startActivity(intent);
            }
        });


        // The request-a-call banner and its tab pager are shown only to unpurchased users in
        // India who have not closed the banner.
        if (!isPurchased && !AppPrefs.getBoolean("hide_banner", false) && RegionUtils.isIndia(getActivity())) {
            // show the request a call
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);

            // Tab and page pairing is done by the mediator after attach; clearTabTitle blanks each
            // tab's label.
            ViewPager2 viewPager2 = rootView.findViewById(R.id.pager_home);
            InfoPagerAdapter tabPagerAdapter = new InfoPagerAdapter(getActivity());
            viewPager2.setAdapter(tabPagerAdapter);
            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
            com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager2,
                    (tab, position) -> clearTabTitle(tab, position));
            tabLayoutMediator.attach();

        }

        // Opens the profile screen with screen "HomeBanner" and type "diet".
        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("screen", "HomeBanner");
                intent.putExtra("type", "diet");
                startActivity(intent);
            }

        });

        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-read at tap time, so a purchase made after the view was built is seen;
                // purchased users get no response from this button.
                boolean isPurchased = Prefs.getIsDietAppPurchased(getActivity());
                if (!isPurchased) {

                    Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }

            }
        });

        rootView.findViewById(R.id.book_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through openProfile, which sends screen "PCOS_HOME" with type "diet".
                openProfile("diet");
            }
        });
        rootView.findViewById(R.id.call_now_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the event first, then opens the dialer with the number filled in;
                // ACTION_DIAL does not place the call itself.
                AnalyticsLogger.logEvent("call_action", "");
                String number = "05550100200";
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.language_list);
        setupLanguageList(recyclerView, getActivity());
        // Nationality decides the language row's final visibility: shown for India in any letter
        // case, hidden otherwise, including the empty default.
        if (selectedNationality.toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.GONE);
        }
        List<String> languages = LanguageUtils.getLanguages();
        LanguageAdapter2 languageAdapter = new LanguageAdapter2(LanguageUtils.getLanguages());
        // Stored language defaults to "English"; if it is not in the list, indexOf gives -1.
        int selectedIndex = languages.indexOf(AppPrefs.getString("lng", "English"));
        languageAdapter.setListener(new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int position) {
                // Position indexes the list from the first getLanguages call, while the adapter
                // holds the list from the second call.
                String selectedLanguage = languages.get(position);
                AppPrefs.putString("lng", selectedLanguage);
                AnalyticsLogger.logEvent("lng_clicked", selectedLanguage);
                // After saving and logging the choice, the segment view is told to show all its
                // items.
                segmentView.setShowAll(true);

            }
        });

        recyclerView.setAdapter(languageAdapter);
        // Selection is applied after the adapter is attached to the list.
        languageAdapter.setSelectedIndex(selectedIndex);

        rootView.findViewById(R.id.see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens RecipeFragment for today's breakfast tag, added over R.id.container
                // without a back-stack entry.
                Bundle bundle = new Bundle();
                String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                bundle.putString("tag", todayDate + "$Breakfast");

                RecipeFragment nextFrag = new RecipeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                nextFrag.setArguments(bundle);
                transaction.add(R.id.container, nextFrag);
                transaction.commit();
            }
        });

        // Setting a second listener on request_call_btn replaces the one set above, so a tap goes
        // through openProfile with screen "PCOS_HOME" instead of the "HomeBanner" extras.
        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile("diet");
            }
        });
        // Purchase state is checked again, so purchased users never see the banner, whatever the
        // earlier branch did.
        boolean isPurchasedNow = Prefs.getIsDietAppPurchased(getActivity());
        if (isPurchasedNow) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the dismissal, so the banner stays hidden on later opens.
                AppPrefs.putBoolean("hide_banner", true);
                // Hides the banner for this view at once; the saved flag keeps it hidden on the
                // next build.
                rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
            }
        });

        ViewPager viewPagerss = rootView.findViewById(R.id.pager_plans);
        // setPageMargin takes pixels, so pages are 20 px apart.
        viewPagerss.setPageMargin(20);
        // Uses the child fragment manager, so page fragments belong to this fragment.
        DiseasesPagerAdapter diseasesPagerAdapter = new DiseasesPagerAdapter(getChildFragmentManager());
        // Six half-width pages, so two show at a time.
        viewPagerss.setAdapter(diseasesPagerAdapter);

        // Returns at most 40 documents whose is_healthy_eating field is the string "true", not a
        // boolean.
        FirebaseFirestore.getInstance().collection("ch_indian")
                .limit(40)
                .whereEqualTo("is_healthy_eating", "true")
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // Each document becomes a RecipeHitsDetail, wrapped in a RecipeHitsForFragment in
                // query order; an empty result passes an empty list.
                List<RecipeHitsDetail> recipes = queryDocumentSnapshots.toObjects(RecipeHitsDetail.class);
                List<RecipeHitsForFragment> recipeFragments = new ArrayList<>();
                for (int i = 0; i < recipes.size(); i++) {
                    RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment();
                    recipeHitsForFragment.setRecipe(recipes.get(i));
                    recipeFragments.add(recipeHitsForFragment);
                }
                segmentView.setRecipes(recipeFragments, "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure only "error" is printed, and the segment view is left without these
                // recipes.
                System.out.println("error");
            }
        });
        return rootView;
    }



    /**
     * Starts ProfileActivity with the given type and the fixed screen value "PCOS_HOME".
     */
    private void openProfile(String type) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("screen", "PCOS_HOME");
        startActivity(intent);
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that leave the screen and rebuild them from
     * saved state.
     */
    private class DiseasesPagerAdapter extends FragmentStatePagerAdapter {

        public DiseasesPagerAdapter(
                FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 5 map straight to MedicalConditionFragment4.newInstance(position).
            return MedicalConditionFragment4.newInstance(position);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes half the pager's width.
            return 0.5f;
        }
    }

    /**
     * Fills the transformations row for connected users in India, from the cached JSON if present,
     * else from Firestore, and hides the card for everyone else.
     */
    private void loadTransformations() {
        transformRecyclerView = rootView.findViewById(R.id.transform_recyclerview);
        setupTransformList(transformRecyclerView, getActivity());
        String data = AppPrefs.getString("trans_data", null);
        boolean isConnected = NetworkUtils.isConnected(getActivity());
        // Both conditions must hold even when a cache exists; offline or outside India the card is
        // hidden.
        if (isConnected && RegionUtils.isIndia(getActivity())) {

            // Cache miss: fetch transformations whose isApproved field is the string "true".
            if (data == null) {
                FirebaseFirestore.getInstance().collection("transformations")
                        .whereEqualTo("isApproved", "true")
                        .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        List<FirebaseTransformation> transformations = queryDocumentSnapshots.toObjects(FirebaseTransformation.class);

                        TransformationAdapter transformationAdapter = new TransformationAdapter(getActivity(), transformations);
                        transformRecyclerView.setAdapter(transformationAdapter);
                        // Caching the list as JSON sends later calls to the cache branch, so once
                        // "trans_data" exists this method does not query Firestore again.
                        String jsonTrans = new com.google.gson.Gson().toJson(transformations);
                        AppPrefs.putString("trans_data", jsonTrans);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure nothing is cached, so the next call queries again.
                        System.out.println("error");
                    }
                });
            } else {
                // Use the list cached by an earlier load
                Type type = new TypeToken<List<FirebaseTransformation>>() {
                }.getType();
                // The TypeToken keeps the generic List element type, which Gson needs to build
                // FirebaseTransformation objects.
                List<FirebaseTransformation> transformations = new com.google.gson.Gson().fromJson(data, type);

                TransformationAdapter transformationAdapter = new TransformationAdapter(getActivity(), transformations);
                transformRecyclerView.setAdapter(transformationAdapter);
            }

        } else {
            rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
        }
    }


}
