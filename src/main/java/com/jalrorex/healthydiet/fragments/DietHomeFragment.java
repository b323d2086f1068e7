/*
 * Builds a diet home screen whose single view-building pass, onCreateView, fills fixed texts,
 * loads transformation stories, wires buttons that open the dialer, a messaging link, the profile
 * screen, a purchase screen or a recipe list, and sets up a six-page pager of
 * MedicalConditionFragment cards. Visibility of optional sections depends on stored values read
 * through AppPrefs and Prefs: "install_date" for the countdown, "hide_banner" plus purchase state
 * and region for the call banner, and "trans_data" as a JSON cache of the transformation list.
 * rootView is assigned first in onCreateView and is read by loadTransformations and by every click
 * handler, so nothing here may run before inflation.
 */
package com.jalrorex.healthydiet.fragments;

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
import com.jalrorex.healthydiet.model.firebase_transformation.FirebaseTransformation;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import adapters2.TransformationAdapter;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.di.AppInjectorMarker;
import network.NetworkUtils;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DietHomeFragment extends Fragment implements AppInjectorMarker {

    private int pageIndex = 0;
    /**
     * The inflated layout; set in onCreateView and reused by loadTransformations, the async
     * Firestore callback and the click handlers.
     */
    private View rootView;
    private RecyclerViewSegmentView segmentView;
    /**
     * Assigned in loadTransformations and read later inside the Firestore success callback to
     * attach the adapter.
     */
    private RecyclerView transformRecyclerView;


    /**
     * Fills the horizontal transformation list either from the cached JSON or, when there is no
     * cache, from Firestore, writing the cache on the first successful fetch. Both paths run only
     * when the device is connected and in a supported region; otherwise the whole card is hidden,
     * even if a cache exists.
     */
    private void loadTransformations() {
        transformRecyclerView = rootView.findViewById(R.id.transform_recyclerview);
        setupRecycler(transformRecyclerView,getActivity());
        // A null result means nothing has been cached yet, which is the only case that triggers a
        // network query.
        String transString = AppPrefs.getString("trans_data",null);
        if(NetworkUtils.isConnected(getActivity()) && RegionUtils.isSupportedRegion(getActivity())) {
            if (transString == null) {
                // The query matches documents whose isApproved field equals the string "true", so
                // a boolean true stored in that field does not match.
                FirebaseFirestore.getInstance().collection("transformations")
                        .whereEqualTo("isApproved", "true")
                        .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        List<FirebaseTransformation> transformations = queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                        TransformationAdapter adapter = new TransformationAdapter(getActivity(), transformations);
                        transformRecyclerView.setAdapter(adapter);
                        // After this write every later load takes the cached branch; no code here
                        // clears "trans_data", so the list is fetched at most once while the cache
                        // stays in place.
                        AppPrefs.putString("trans_data",new Gson().toJson(transformations));
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure no adapter is set and no cache is written, so the list stays
                        // empty and the next load queries again.
                        System.out.println("error");
                    }
                });
            } else {
                // The TypeToken carries the full List<FirebaseTransformation> type, which a plain
                // class literal cannot because of erasure, so Gson builds FirebaseTransformation
                // objects rather than maps.
                List<FirebaseTransformation> transformations = new Gson().fromJson(transString, new TypeToken<List<FirebaseTransformation>>() {
                }.getType());
                TransformationAdapter adapter = new TransformationAdapter(getActivity(), transformations);
                transformRecyclerView.setAdapter(adapter);
            }
        }else{
            rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only in onCreateView, so the amber status bar returns
        // when this fragment comes back into view.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
    }

    /**
     * Blanks each tab's text so the tabs show no labels; position is ignored.
     */
    private static void clearTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    /**
     * Lays items out in a single horizontal row; setHasFixedSize(false) lets the list size change
     * with its content.
     */
    public void setupRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.thyroid_item,null);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
        TextView labelView = rootView.findViewById(R.id.diet_label);
        TextView tags = rootView.findViewById(R.id.diet_tags);
        ImageView medicalIcon = rootView.findViewById(R.id.medical_icon);
        medicalIcon.setBackgroundResource(R.drawable.thyroid_icon);
        labelView.setText("Control Thyroid Naturally");
        tags.setText(getString(R.string.thyroid_tags));
        AppPrefs.getBoolean("hide_banner",false);
        TextView headerText = rootView.findViewById(R.id.dieticn_help);
        headerText.setText(Html.fromHtml(getString(R.string.looking_weight_loss)));
        ((TextView) rootView.findViewById(R.id.banner_desc)).setText(Html.fromHtml(getString(R.string.let_transform)));
        ((TextView) rootView.findViewById(R.id.banner_second_desc)).setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));
        // Read once here for the banner check below; the join_balanced_diet handler reads it again
        // at click time.
        boolean hasBought = Prefs.getIsDietAppPurchased(getActivity());
        TextView mainBenefit = rootView.findViewById(R.id.medical_banner_desc);
        CountDownView countDownView = rootView.findViewById(R.id.count_down);
        // The stored install date string, compared below with today's date; null hides the
        // countdown.
        String name = AppPrefs.getString("install_date",null);
        ViewPager pager = rootView.findViewById(R.id.pager);
        loadTransformations();

        rootView.findViewById(R.id.whats_app_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = "910000000000";
                String message = "Hi \nI would like to know about how to control my medical condition with healthy diet\n" +
                        "Please Help Me!\n";
                // The phone number and prefilled text are added as query parameters of the
                // messaging web link, which ACTION_VIEW hands to whatever app handles it.
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number +
                        "&text=" + message);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.call_now_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("call_action","");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "09000000000"));
                startActivity(intent);
            }
        });

        // The countdown to the end of the day is shown only on the install day
        if (name != null) {
            // The comparison only matches if "install_date" was stored in this same dd-MM-yyyy
            // form.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

            Date currentDate = new Date();
            String currentDateString = formatter.format(currentDate);
            if(currentDateString.equals(name)) {
                // Starts from the current time and moves hours, minutes and seconds to 23:59:00,
                // leaving milliseconds as they were; at 21:30:00 the difference is 2 h 29 min,
                // 8,940,000 ms. From 23:59:00 onward the difference is zero or negative.
                Calendar endOfDay = Calendar.getInstance();
                endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                endOfDay.set(Calendar.MINUTE, 59);
                endOfDay.set(Calendar.SECOND, 0);
                Calendar now = Calendar.getInstance();
                long duration = endOfDay.getTimeInMillis() - now.getTimeInMillis();
                System.out.println("duration " + duration);
                countDownView.setStartDuration(duration);
                countDownView.start();
            }else{
                rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
            }
        }else{
            rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
        }

        // Set whether or not the countdown layout is visible; a hidden layout receives no clicks.
        rootView.findViewById(R.id.count_down_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });


        mainBenefit.setText(Html.fromHtml(getString(R.string.medical_condition)));
        AppPrefs.getInt("user_age",0);

        segmentView = rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());

        // The tag has the form yyyy-MM-dd followed by "$Breakfast" and is fixed at view creation,
        // so it keeps the creation date while the view lives.
        SimpleDateFormat todayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = todayDateFormat.format(new Date());
        String breakFastTag = formattedDate + "$Breakfast";
        segmentView.setTag(breakFastTag);



        // The call banner and info pager appear only for non-buyers in a supported region. They
        // stay hidden once the stored "hide_banner" value is set.
        if(!hasBought && !AppPrefs.getBoolean("hide_banner",false) && RegionUtils.isSupportedRegion(getActivity())) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);
            ViewPager2 viewPager = rootView.findViewById(R.id.pager_home);
            InfoPagerAdapter adapter = new InfoPagerAdapter(getActivity());
            viewPager.setAdapter(adapter);
            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
            // The mediator keeps the tabs and the ViewPager2 pages in step; clearTabTitle leaves
            // every tab without text.
            new TabLayoutMediator(tabLayout, viewPager,(tab,position) -> clearTabTitle(tab,position)).attach();
        }

        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("screen","HomeBanner");
                intent.putExtra("type","diet");
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a purchase finished after the view was built is honored;
                // buyers' clicks do nothing.
                boolean hasBought = Prefs.getIsDietAppPurchased(getActivity());
                if(!hasBought){
                    Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }
            }
        });


        rootView.findViewById(R.id.book_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile("diet");
            }
        });

        rootView.findViewById(R.id.see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Rebuilds the breakfast tag at click time, so a view left open past midnight
                // passes the new day's date, unlike the tag stored on segmentView.
                SimpleDateFormat todayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = todayDateFormat.format(new Date());
                String breakFastTag = formattedDate + "$Breakfast";
                bundle.putString("tag",breakFastTag);
                Fragment fragment = new RecipeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment.setArguments(bundle);
                // add places RecipeFragment into R.id.container on top of whatever is there
                // without removing it, and the transaction is not put on the back stack.
                transaction.add(R.id.container,fragment);
                transaction.commit();
            }
        });




        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile("diet");
            }
        });
        // Checks purchase state again after the banner block, so a buyer never sees the
        // request-a-call layout.
        if(Prefs.getIsDietAppPurchased(getActivity())){
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before hiding, so the banner check above keeps the layout
                // hidden the next time the view is built.
                AppPrefs.putBoolean("hide_banner",true);
                rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
            }
        });

        ViewPager planViewPager = rootView.findViewById(R.id.pager_plans);
        // A 20-pixel gap separates the half-width plan pages.
        planViewPager.setPageMargin(20);
        // The child fragment manager ties the plan pages to this fragment's lifecycle instead of
        // the activity's.
        PlansPagerAdapter adapter =  new PlansPagerAdapter(getChildFragmentManager());
        planViewPager.setAdapter(adapter);


        return rootView;
    }

    /**
     * Opens ProfileActivity with the given type and a fixed "PCOS_HOME" screen value.
     */
    private void openProfile(String type) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("screen","PCOS_HOME");
        startActivity(intent);
    }

    /**
     * Serves the plan cards: positions 0 to 5 each become a MedicalConditionFragment for that
     * index, and each page takes half the pager width, so two cards show at a time.
     */
    private class PlansPagerAdapter extends FragmentStatePagerAdapter {

        public PlansPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return MedicalConditionFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must stay in step with MedicalConditionFragment, which gives titles only to indexes
            // 0 to 5.
            return 6;
        }

        @Override
        public float getPageWidth(int position) {
            return 0.5f;
        }
    }
}
