/*
 * Builds the blood pressure home screen in onCreateView. It inflates one layout into rootView,
 * sets fixed texts, and shows or hides a request-call banner with an info pager, an install-day
 * countdown, a language picker and a transformation list. It also wires click handlers that open
 * the profile, purchase, dialer, chat and recipe screens. Values stored through AppPrefs and Prefs
 * decide much of this: purchase state, banner dismissal, nation, saved language and install date,
 * and AppPrefs also caches transformation data. Two Firestore queries fill lists later, on their
 * own: approved transformations in loadTransformations, and up to 40 recipes for segmentView. A
 * child pager shows six MedicalConditionFragment3 pages.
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;
import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Home screen for the blood pressure condition. All views are looked up from rootView, so every
 * helper here must run after onCreateView has inflated the layout.
 */
public class BloodPressureFragment extends Fragment implements AppInjectorMarker {

    private int pageIndex = 0;
    /**
     * Set once in onCreateView and kept as a field so callbacks that run later, such as the
     * close-banner handler, can still find their views.
     */
    private View rootView;
    /**
     * Kept as a field because the bp_indian query callback and the language listener both use it
     * after onCreateView has returned.
     */
    private RecyclerViewSegmentView segmentView;
    /**
     * A field because the Firestore success callback sets its adapter after loadTransformations
     * has already returned.
     */
    private RecyclerView transformRecyclerView;


    /**
     * When offline or outside India, hides the whole transformation card and loads nothing.
     * Otherwise it uses the cached JSON in "trans_data" if present, and queries Firestore only
     * when that key is absent. Once the cache is written, this method never queries again.
     */
    private void loadTransformations() {

        transformRecyclerView = rootView.findViewById(R.id.transform_recyclerview);
        setupRecyclerView(transformRecyclerView,getActivity());

        String transformations = AppPrefs.getString("trans_data",null);

        // The network and region check comes before the cached value is used, so even cached data
        // is not shown offline or outside India.
        if(!NetworkUtils.isNetworkAvailable(getActivity()) || !RegionUtils.isIndia(getActivity())) {
            rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
            return ;
        }

        if(transformations==null) {
            // isApproved is compared with the string "true", so documents that store a boolean
            // there do not match.
            FirebaseFirestore.getInstance().collection("transformations")
                    .whereEqualTo("isApproved","true")
                    .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                    List<FirebaseTransformation> messages = queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                    TransformationAdapter adapter = new TransformationAdapter(getActivity(),messages);
                    // Runs on its own after the query returns; if the query fails, the list keeps
                    // no adapter and nothing is cached, so the next call queries again.
                    transformRecyclerView.setAdapter(adapter);
                    Gson gson = new Gson();
                    // The list is saved as JSON so later calls can rebuild it with Gson and skip
                    // the query.
                    String json = gson.toJson(messages);
                    AppPrefs.putString("trans_data",json);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("error");
                }
            });
        } else {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds FirebaseTransformation
            // items instead of plain maps.
            List<FirebaseTransformation> messages = gson.fromJson(transformations, new TypeToken<List<FirebaseTransformation>>(){}.getType());
            TransformationAdapter adapter = new TransformationAdapter(getActivity(),messages);
            transformRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * Label callback for the TabLayoutMediator below; every tab gets empty text whatever its
     * position.
     */
    private static void setTabText(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    /**
     * Shared by the book_free and the final request_call_btn handlers, both of which pass "diet";
     * the screen extra is the same for every caller.
     */
    private void openProfile(String type) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("screen","PCOS_HOME");
        startActivity(intent);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume, not only in onCreateView, so the colour is set again whenever
        // the fragment comes back to the foreground.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
    }


    /**
     * Makes the list scroll horizontally; each call adds another divider decoration, so calling it
     * twice on one list stacks dividers.
     */
    public void setupRecyclerView(RecyclerView imageList,Context context) {
        imageList.setHasFixedSize(false);
        LinearLayoutManager selectedImageLayout = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        imageList.setLayoutManager(selectedImageLayout);
        imageList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        imageList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    /**
     * Same setup as setupRecyclerView, used here for the language list.
     */
    public void setupLanguageList(RecyclerView imageList,Context context) {
        imageList.setHasFixedSize(false);
        LinearLayoutManager selectedImageLayout = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        imageList.setLayoutManager(selectedImageLayout);
        imageList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        imageList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout root are not applied; the
        // fragment system attaches the returned view.
        rootView = inflater.inflate(R.layout.bp_fragment, null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));


        TextView diet_label = rootView.findViewById(R.id.diet_label);
        TextView diet_tags = rootView.findViewById(R.id.diet_tags);


        ImageView icon_select = rootView.findViewById(R.id.medical_icon);
        icon_select.setBackgroundResource(R.drawable.bp_icon);

        String medical_condition = AppPrefs.getString("medical",null);

        diet_label.setText("Control High Blood Pressure Naturally");
        diet_tags.setText(getString(R.string.bp_tags));


        ViewPager viewPager = rootView.findViewById(R.id.pager);

        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        }
        loadTransformations();

        // Read once per view creation; the close_banner handler later writes it as true.
        boolean hideBanner = AppPrefs.getBoolean("hide_banner",false);

        ((TextView) rootView.findViewById(R.id.dieticn_help)).setText(
                Html.fromHtml(getString(R.string.looking_weight_loss)));
        ((TextView) rootView.findViewById(R.id.banner_desc)).setText(
                Html.fromHtml(getString(R.string.let_transform)));
        ((TextView) rootView.findViewById(R.id.banner_second_desc)).setText(
                Html.fromHtml(getString(R.string.looking_weight_loss_desc)));
        // Read once here for the banner check; the join_balanced_diet handler reads the purchase
        // state again on each tap.
        boolean isBought = Prefs.getIsDietAppPurchased(getActivity());

        ((TextView) rootView.findViewById(R.id.medical_banner_desc)).setText(
                Html.fromHtml(getString(R.string.medical_condition)));


        // Overwrites any stored user_age with 0 each time this view is created.
        AppPrefs.putInt("user_age",0);

        segmentView = rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The tag is today's date as yyyy-MM-dd followed by "$Breakfast"; the see_all handler
        // builds the same string for RecipeFragment.
        String formatedDate = simpleDateFormat.format(date) + "$Breakfast";

        segmentView.setTag(formatedDate);

        // The info pager and request-call banner are shown only to users in India who have not
        // bought the diet plan, until the user closes the banner.
        if(!isBought && !hideBanner && RegionUtils.isIndia(getActivity())) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);
            ViewPager2 pager = rootView.findViewById(R.id.pager_home);

            InfoPagerAdapter adapter = new InfoPagerAdapter(getActivity());
            pager.setAdapter(adapter);

            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);

            // The mediator joins the tabs to the ViewPager2 pages, and attach() attaches it.
            new com.google.android.material.tabs.TabLayoutMediator(tabLayout, pager,
                    (tab, position) -> BloodPressureFragment.setTabText(tab, position)
            ).attach();

        }



        CountDownView countDown = rootView.findViewById(R.id.count_down);

        // install_date has to be stored as dd-MM-yyyy, because it is compared as a string with
        // today in that format; any other stored format hides the countdown.
        String date_of_install = AppPrefs.getString("install_date",null);

        // On the install day, count down to 23:59 of that day
        if(date_of_install!=null){
            SimpleDateFormat install_formatter = new SimpleDateFormat("dd-MM-yyyy");
            String date_compare = install_formatter.format(new Date());

            if(date_compare.equals(date_of_install)) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 0);
                Calendar now = Calendar.getInstance();
                // Milliseconds left until 23:59:00 today; for example, at 22:00:00 this gives 1 h
                // 59 min, which is 7,140,000 ms.
                long duration = calendar.getTimeInMillis() - now.getTimeInMillis();

                System.out.println("duration "+duration);
                countDown.setStartDuration(duration);
                countDown.start();
            } else {
                rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
        }



        // A tap on the countdown area opens the purchase page.
        rootView.findViewById(R.id.count_down_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));

            }
        });

        // A view keeps only one click listener, so the later setOnClickListener on
        // request_call_btn replaces this one, and taps go through openProfile instead.
        rootView.findViewById(R.id.request_call_btn).setOnClickListener(
                (v) -> {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    intent.putExtra("screen","HomeBanner");
                    intent.putExtra("type","diet");
                    startActivity(intent);
                }
        );


        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(
                (v) -> {
                    // Purchase state is checked at tap time, so for a user who has bought the
                    // plan, this tap does nothing.
                    if(!Prefs.getIsDietAppPurchased(getActivity())){
                        Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                        startActivity(intent);
                    }
                }
        );

        rootView.findViewById(R.id.book_free).setOnClickListener(
                (v) -> {
                    openProfile("diet");
                }
        );

        rootView.findViewById(R.id.see_all).setOnClickListener(
                (v) -> {
                    Bundle bundle = new Bundle();
                    Date today = new Date();
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("yyyy-MM-dd");
                    String breakfastTag = dateFormat.format(today) + "$Breakfast";

                    bundle.putString("tag",breakfastTag);

                    // The RecipeFragment is added on top of whatever is in R.id.container rather
                    // than replacing it, and the transaction records no back-stack entry.
                    Fragment recipeFragment = new RecipeFragment();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction= getActivity().getSupportFragmentManager().beginTransaction();
                    recipeFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.container, recipeFragment);
                    fragmentTransaction.commit();
                }
        );




        rootView.findViewById(R.id.call_now_btn).setOnClickListener(view -> {
            AnalyticsLogger.logEvent("call_action","");
            String number = "00000000000";
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        });


        RecyclerView languageList = rootView.findViewById(R.id.language_list);
        setupLanguageList(languageList,getActivity());

        // Shows the list when the saved nation equals "india", ignoring case, and hides it
        // otherwise; the earlier check could only show it.
        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.GONE);
        }

        List<String> languages = LanguageUtils.getLanguages();

        // The adapter gets its own getLanguages() list while the listener reads positions from
        // languages, so both calls must return the same order.
        LanguageAdapter2 languageAdapter = new LanguageAdapter2(LanguageUtils.getLanguages());

        // indexOf gives -1 when the saved language is not in the list.
        int index = languages.indexOf(AppPrefs.getString("lng", "English"));

        LanguageAdapter2.LanguageSelectListener languageSelectListener = new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int position) {
                String lng = languages.get(position);
                AppPrefs.putString("lng", lng);
                AnalyticsLogger.logEvent("lng_clicked", lng);
                // After saving and logging the choice, the recipe strip is told to show all items.
                segmentView.setShowAll(true);
            }
        };

        languageAdapter.setListener(languageSelectListener);

        languageList.setAdapter(languageAdapter);


        languageAdapter.setSelectedIndex(index);


        rootView.findViewById(R.id.request_call_btn).setOnClickListener(
                (v) -> {
                    openProfile("diet");
                }
        );


        // Checked again here, apart from the region and dismissal conditions above, so buyers
        // never keep the banner visible.
        if(Prefs.getIsDietAppPurchased(getActivity())) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.whats_app_layout).setOnClickListener(
                (v) -> {
                    String toNumber = "910000000000";
                    String text = "Hi \nI would like to know about how to control my medical condition with healthy diet\nPlease Help Me!\n";
                    // Opens a chat URL with a fixed number and greeting through ACTION_VIEW,
                    // handled by whichever app accepts it.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + text);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
        );


        rootView.findViewById(R.id.close_banner).setOnClickListener(
                (v) -> {
                    // The dismissal is saved, so the banner stays hidden when the screen opens
                    // again.
                    AppPrefs.putBoolean("hide_banner",true);
                    rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
                }
        );

        ViewPager plansViewPager = rootView.findViewById(R.id.pager_plans);
        // The margin is in pixels; together with getPageWidth of 0.5, two pages sit side by side
        // with this gap.
        plansViewPager.setPageMargin(20);


        // The child fragment manager makes the page fragments part of this fragment's lifecycle
        // rather than the activity's.
        PlansPagerAdapter plansPagerAdapter = new PlansPagerAdapter(getChildFragmentManager());

        plansViewPager.setAdapter(plansPagerAdapter);

        // Fetches at most 40 documents whose is_healthy_eating is the string "true", wraps each
        // one as a RecipeHitsForFragment, and passes the list to segmentView. On failure it only
        // prints "error", and the strip keeps what it had.
        FirebaseFirestore.getInstance().collection("bp_indian")
                .limit(40)
                .whereEqualTo("is_healthy_eating","true")
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<RecipeHitsDetail> recipes = queryDocumentSnapshots.toObjects(RecipeHitsDetail.class);

                List<RecipeHitsForFragment> recipeAll =
                        new ArrayList<RecipeHitsForFragment>();


                for(int i=0;i<recipes.size();i++) {
                    RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment();
                    recipeHitsForFragment.setRecipe(recipes.get(i));
                    recipeAll.add(recipeHitsForFragment);
                }
                segmentView.setRecipes(recipeAll, "");

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("error");
            }
        });


        return rootView;
    }

    // pager_plans

    private class PlansPagerAdapter extends FragmentStatePagerAdapter{

        public PlansPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 5 match the titles and sheets that MedicalConditionFragment3 handles.
            return MedicalConditionFragment3.newInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at six pages, matching the indices MedicalConditionFragment3 fills; a higher
            // count would give pages with only the layout's own content.
            return 6;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes half the pager width, so two pages show at once.
            return 0.5f;
        }
    }

}
