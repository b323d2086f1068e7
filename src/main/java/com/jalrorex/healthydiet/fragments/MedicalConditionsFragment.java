/*
 * Builds a promotional screen for diet plans aimed at medical conditions. onCreateView inflates
 * one layout, fills its texts, lists and pagers, and wires its buttons to intents, bottom sheets
 * or an image-share flow. Visibility comes from stored preferences (purchase state, banner
 * dismissal, install date, age, region and nation), mostly read once while the view is built; the
 * join buttons re-read purchase state on each tap. The three transformation lists share one cached
 * JSON string under trans_data, filled by a Firestore query on first use. The private helpers use
 * rootView and callNowLayout, so they only work after those are set in onCreateView.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.FaqAdapter;
import adapters2.FeatureAdapter;
import adapters2.LanguageAdapter2;
import adapters2.TransformationAdapter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.di.AppInjectorMarker;

import chart.LanguageUtils;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import network.NetworkUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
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
import com.jalrorex.healthydiet.utils.FaqData;
import com.jalrorex.healthydiet.utils.RegionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Views found in onCreateView are kept in fields so the helpers and the click listeners created
 * there can reach them later; these fields are null until onCreateView has run.
 */
public class MedicalConditionsFragment extends Fragment  implements AppInjectorMarker {

    /**
     * A field because the language listener fires after onCreateView has returned and still needs
     * this view to switch it to show all items.
     */
    private RecyclerViewSegmentView segmentView;

    /**
     * Three horizontal lists that show the same transformation data, each filled by its own setup
     * method through the shared trans_data cache.
     */
    private RecyclerView transformRecyclerView;
    private RecyclerView transformRecyclerViewFree;
    private RecyclerView transformRecyclerViewFreePaid;
    private View rootView;
    private int selectedPosition = 0;
    private ViewPager2 reviewPager;
    private RelativeLayout callNowLayout;
    private LinearLayout oneDayFreeTrialLayout;
    private LinearLayout plPlanLayout;
    private LinearLayout paidPlansLayout;
    private RelativeLayout callNowPaidLayout;
    /**
     * Stays 0 until the end of onCreateView sets it; the join listeners read it when tapped, not
     * when registered, so a tap sends the value set there.
     */
    private int price;
    /**
     * Sent with price as the days extra; the end of onCreateView sets it to 28 again, the same as
     * this initial value.
     */
    private int planDays = 28;

    private Integer[] iconIds = {R.drawable.social_care, R.drawable.week, R.drawable.report,
            R.drawable.phone_call,
            R.drawable.chat,R.drawable.chat,R.drawable.report}; // image ids
    /**
     * A field, not a local, so the two link listeners read whatever value it holds at tap time.
     */
    String websiteUrl = "https://nutrition-portal.example/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so whatever it prepares is done before onCreateView builds the views
        // and logs the first analytics event.
        AppInitializer.init(getActivity());

    }

    /**
     * Gives a list a horizontal, non-reversed linear layout, a divider decoration and the default
     * item animator. Each call adds one more decoration, so it should run once per list; here each
     * transformation list gets exactly one call from its setup method.
     */
    public void setupHorizontalList(RecyclerView recyclerView, Context context) {

        // Tells the list its size may change with its contents, so it is measured again when the
        // adapter data changes.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(context,
                        LinearLayoutManager.VERTICAL)
        );
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Does the same setup as setupHorizontalList; it is used only for the language list.
     */
    public void setupLanguageList(RecyclerView recyclerView, Context context) {

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(context,
                        LinearLayoutManager.VERTICAL)
        );
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds the whole screen in one pass: inflate, set fixed texts, fill the lists, choose what
     * is visible from stored state, register listeners, then return the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.medical_conditions_home, null);
        // This changes the host activity's window, so the green status bar stays after this
        // fragment is gone unless something else resets it. The inflate call above passes a null
        // parent, so layout_ attributes on the XML root are not applied.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        // The trial block and the plan block both start hidden; near the end the trial block is
        // hidden again while the paid-plans block is shown.
        oneDayFreeTrialLayout = rootView.findViewById(R.id.one_day_free_trial);
        oneDayFreeTrialLayout.setVisibility(View.GONE);

        plPlanLayout = rootView.findViewById(R.id.pl_plan_layout);
        plPlanLayout.setVisibility(View.GONE);

        // Logged every time the view is created, including after the fragment's view is rebuilt.
        AnalyticsLogger.logEvent("free_unlock_screen_viewed","");
        TextView dieticHelp = rootView.findViewById(R.id.diet_label);
        TextView howDieticianHelp = rootView.findViewById(R.id.diet_tags);
        ImageView iconMedial = rootView.findViewById(R.id.medical_icon);
        callNowLayout = rootView.findViewById(R.id.call_now_layout);
        // Tapping this layout and tapping callNowLayout both go to dialPhone with the same number.
        callNowPaidLayout  = rootView.findViewById(R.id.call_now_layout_paid_plan);
        callNowPaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone("05550100100");
            }
        });

        paidPlansLayout = rootView.findViewById(R.id.paid_plans_layout);

        // This must come after callNowLayout is looked up above; calling it before that lookup
        // would dereference a null field.
        updateAgeBanner();

        TextView websiteLabel =
                rootView.findViewById(R.id.website_label);

        if(RegionUtils.isIndianRegion(getActivity())) {
            websiteUrl = "https://nutrition-portal.example/";
        }
        // Underlines the whole text, from index 0 to its length; the same spannable is set on both
        // the free and the paid label.
        SpannableString content = new SpannableString(websiteUrl);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        TextView websiteLaberlPaid =
                rootView.findViewById(R.id.website_label_paid);
        websiteLaberlPaid.setText(content);
        websiteLabel.setText(content);
        websiteLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the intent from websiteUrl at tap time, so it opens whatever URL the
                // field holds then.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
                startActivity(i);
            }
        });

        websiteLaberlPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
                startActivity(i);
            }
        });


        String data = AppPrefs.getString("medical", null);
        dieticHelp.setText("Reverse PCOD/PCOS Naturally");
        howDieticianHelp.setText(getString(R.string.pcod_tags));
        // Read once here. The close_banner listener writes true under this key, so after a tap the
        // banner stays hidden on later visits as well.
        boolean is_banner_close = AppPrefs.getBoolean("hide_banner",false);
        TextView bannerHeadingBalenced = rootView.findViewById(R.id.dieticn_help);
        bannerHeadingBalenced.setText(Html.fromHtml(getString(R.string.looking_weight_loss)));

        TextView textBanner = rootView.findViewById(R.id.banner_desc);
        textBanner.setText(Html.fromHtml(getString(R.string.let_transform)));
        TextView textBannerSecond = rootView.findViewById(R.id.banner_second_desc);
        textBannerSecond.setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));

        // Purchase state is read once for the banner decision; the join buttons read it again on
        // each tap instead of using this value.
        boolean isPaidPuser = Prefs.getIsDietAppPurchased(getActivity());
        TextView bannerTitle = rootView.findViewById(R.id.medical_banner_desc);
        CountDownView countDownView = rootView.findViewById(R.id.count_down);
        LinearLayout offerLayout = rootView.findViewById(R.id.offer_layout);
        // Compared as text with today's date in dd-MM-yyyy form, so only a value stored in exactly
        // that pattern can match; null hides the whole countdown block.
        String installData = AppPrefs.getString("install_date", null);

        ViewPager viewPager = rootView.findViewById(R.id.pager);

        // All three setups read trans_data before any Firestore callback has run, so when the
        // cache is empty each one sends its own query.
        setupTransformations();
        setupFreeTransformations();
        setupPaidTransformations();

        RecyclerView dieticianPlanRecyclerView =
                (RecyclerView) rootView.findViewById(R.id.buy_now_feature_recycler_view);

        // The free and paid feature lists come from two separate string arrays, each wrapped as a
        // fixed-size list for its own adapter.
        List<String> dieticianPlanArray =
                Arrays.asList(getResources().getStringArray(R.array.dietician_plan_array_buy_now_free_trial));
        FeatureAdapter dieticianPlanAdapter =
                new FeatureAdapter(dieticianPlanArray);
        dieticianPlanRecyclerView.setAdapter(dieticianPlanAdapter);


        RecyclerView dieticianPlanRecyclerViewPaid =
                (RecyclerView) rootView.findViewById(R.id.buy_now_feature_recycler_view_paid);

        List<String> dieticianPlanArrayPaid =
                Arrays.asList(getResources().getStringArray(R.array.dietician_plan_array_buy_now));
        FeatureAdapter dieticianPlanAdapterPaid =
                new FeatureAdapter(dieticianPlanArrayPaid);
        dieticianPlanRecyclerViewPaid.setAdapter(dieticianPlanAdapterPaid);

        RecyclerView freqQuestionsRecyclerView =
                (RecyclerView) rootView.findViewById(R.id.freq_questions_recycler_view);
        LinkedHashMap<String, String> faq = FaqData.getBasicFaqs();
        // A LinkedHashMap keeps insertion order, so the questions appear in the order FaqData put
        // them in, and each question key still finds its answer in the same map.
        ArrayList<String> faqQuestions = new ArrayList<>(faq.keySet());
        FaqAdapter faqAdapter = new FaqAdapter(getActivity(),faqQuestions,faq);
        freqQuestionsRecyclerView.setAdapter(faqAdapter);

        RecyclerView freqQuestionsRecyclerViewPaid =
                (RecyclerView) rootView.findViewById(R.id.freq_questions_recycler_view_paid);
        LinkedHashMap<String, String> faqPaid = FaqData.getFullFaqs();
        ArrayList<String> faqQuestionsPaid = new ArrayList<>(faqPaid.keySet());
        // The paid list gets its questions and its answer map from the same full FAQ set.
        FaqAdapter faqAdapterPaid = new FaqAdapter(getActivity(),faqQuestionsPaid,faqPaid);
        freqQuestionsRecyclerViewPaid.setAdapter(faqAdapterPaid);

        rootView.findViewById(R.id.whats_app_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("whatsapp_icon_clicked_pl","");
                String msg = "Hi \nI would like to know about how to control my medical condition with healthy diet\nPlease Help Me!\n";
                String phone = "915550100100";
                // Opens a chat link carrying the phone and the prefilled message; whichever
                // installed app handles the link receives it.
                String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + msg;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });



        // Three cases: installed today shows a live countdown to the end of the day; installed on
        // another day hides the timer and the offer but shows the countdown layout; no install
        // date hides that layout.
        if(installData != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            String todayData = dateFormat.format(date);
            if(todayData.equals(installData)) {
                // Only hour, minute and second are set; the millisecond field keeps the value it
                // had when the instance was created, so it almost cancels against rightNow.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 0);

                Calendar rightNow = Calendar.getInstance();

                // At 22:00:00 this gives 23:59:00 minus 22:00:00 = 1 h 59 min = 7,140,000 ms.
                // Between 23:59:00 and midnight the result is negative.
                long offset = calendar.getTimeInMillis() - rightNow.getTimeInMillis();
                System.out.println("duration " +offset);

                countDownView.setStartDuration(offset);
                countDownView.start();
            } else {
                // An install on an earlier day hides the timer and the offer row but keeps the
                // layout visible, so its tap-to-buy listener stays reachable.
                countDownView.setVisibility(View.GONE);
                offerLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.count_down_layout).setVisibility(View.VISIBLE);
            }
        } else {
            rootView.findViewById(R.id.count_down_layout).setVisibility(View.GONE);
        }

        // Registered whatever the visibility chosen above, so it only matters when that layout is
        // shown.
        rootView.findViewById(R.id.count_down_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                startActivity(nextScreen);
            }
        });

        rootView.findViewById(R.id.see_all_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                startActivity(nextScreen);
            }
        });


        rootView.findViewById(R.id.join_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                startActivity(nextScreen);
            }
        });

        rootView.findViewById(R.id.no_diatitain_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                startActivity(nextScreen);
            }
        });

        bannerTitle.setText(Html.fromHtml(getString(R.string.medical_condition)));
        int age = AppPrefs.getInt("user_age",0);

        segmentView =
                rootView.findViewById(R.id.horizontal_segment_view_balenced);
        segmentView.setActivity(getActivity());
        // The tag is today's date in yyyy-MM-dd form followed by $Breakfast; see_all builds the
        // same form for RecipeFragment.
        String tag = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date()) + "$Breakfast";
        segmentView.setTag(tag);

        // The request-a-call banner is shown only to unpaid users in the Indian region. Line 441
        // hides it again for paid users, and close_banner hides it on tap. Once closed
        // (is_banner_close), it stays hidden.
        if(!isPaidPuser && !is_banner_close) {

            if(RegionUtils.isIndianRegion(getActivity())) {
                rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.VISIBLE);
            }

        }



        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileActivity = new Intent(getActivity(), ProfileActivity.class);
                profileActivity.putExtra("screen","HomeBanner");
                profileActivity.putExtra("type","diet");
                startActivity(profileActivity);
            }
        });

        rootView.findViewById(R.id.book_consultation_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileActivity = new Intent(getActivity(), ProfileActivity.class);
                profileActivity.putExtra("screen","PLAN SCREEN");
                profileActivity.putExtra("type","diet");
                startActivity(profileActivity);
            }
        });

        // Purchase state is re-read on each tap; for a paid user the tap does nothing.
        rootView.findViewById(R.id.join_balanced_diet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPaidPuser = Prefs.getIsDietAppPurchased(getActivity());
                if(!isPaidPuser) {
                    Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(nextScreen);
                }
            }
        });

        rootView.findViewById(R.id.book_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPcosProfile("diet");
            }
        });

        rootView.findViewById(R.id.see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag follows the same date-plus-$Breakfast pattern given to the segment view,
                // computed again at tap time.
                Bundle args = new Bundle();

                args.putString("tag",
                        new SimpleDateFormat("yyyy-MM-dd")
                                .format(new Date()) + "$Breakfast");

                Fragment fragment = new RecipeFragment();
                FragmentTransaction transaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                fragment.setArguments(args);
                // The recipe fragment is added over the current content of R.id.container rather
                // than replacing it, and it is not put on the back stack.
                transaction.add(R.id.container, fragment);
                transaction.commit();
            }
        });

        // A second listener on request_call_btn replaces the one set earlier, so a tap opens the
        // profile screen with PCOS_HOME rather than HomeBanner.
        rootView.findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPcosProfile("diet");
            }
        });

        rootView.findViewById(R.id.raise_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlanProfile("diet");
            }
        });

        rootView.findViewById(R.id.why_hire_dietitian_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new sheet and shows it through the child fragment manager,
                // with an empty tag.
                MedicalConditionSheet moreInfosheet = new MedicalConditionSheet("Dietician");
                moreInfosheet.show(getChildFragmentManager(), "");
            }
        });

        rootView.findViewById(R.id.learn_more_why_hire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalConditionSheet moreInfosheet = new MedicalConditionSheet("Dietician");
                moreInfosheet.show(getChildFragmentManager(), "");
            }
        });

        rootView.findViewById(R.id.learn_more_why_hire_paid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalConditionSheet moreInfosheet = new MedicalConditionSheet("Dietician");
                moreInfosheet.show(getChildFragmentManager(), "");
            }
        });


        if(Prefs.getIsDietAppPurchased(getActivity())) {
            rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the layout is hidden, so the banner check on later view
                // creation skips it too.
                AppPrefs.putBoolean("hide_banner",true);
                rootView.findViewById(R.id.request_a_call_layout).setVisibility(View.GONE);
            }
        });

        rootView.findViewById(R.id.share_offer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("free_unlock_share_clicked","");
                // Both share buttons log the same event and capture the same share_view, so they
                // behave the same.
                captureAndShare(rootView.findViewById(R.id.share_view));
            }
        });


        rootView.findViewById(R.id.share_this_offer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("free_unlock_share_clicked","");
                captureAndShare(rootView.findViewById(R.id.share_view));
            }
        });

        ViewPager pager = rootView.findViewById(R.id.pager_plans);
        // The margin is in pixels, placed between pages.
        pager.setPageMargin(20);
        // One full-width page, see PlansPagerAdapter. The adapter is given this fragment's child
        // manager, so its pages belong to this fragment.
        pager.setAdapter(new MedicalConditionsFragment.PlansPagerAdapter(getChildFragmentManager()));


        RecyclerView  langaugeRecyclerView =
                rootView.findViewById(R.id.language_list);
        // The language list is set up and filled even though both branches below hide its
        // surrounding layout.
        setupLanguageList(langaugeRecyclerView,getActivity());
        String nationName = AppPrefs.getString("nation","");
        if(nationName.toLowerCase().equals("india")) {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.lng_layout).setVisibility(View.GONE);
        }

        List<String> languages = LanguageUtils.getLanguages();
        // The adapter gets its own call to getLanguages, while the listener indexes the list from
        // the call above, so both calls must return the languages in the same order.
        LanguageAdapter2 adapter = new LanguageAdapter2(LanguageUtils.getLanguages());

        String prefLng = AppPrefs.getString("lng", "English");

        // Prefers the stored language, defaulting to English; if that name is not in the list,
        // indexOf returns -1 and that is passed to the adapter as the selected index.
        int pos =languages.indexOf(prefLng);
        ((LanguageAdapter2) adapter).setListener(new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int pos) {
                String lng = languages.get(pos);
                // Stores the chosen name, logs it as the event value, and makes the segment view
                // show all items.
                AppPrefs.putString("lng", lng);

                AnalyticsLogger.logEvent("lng_clicked",lng);
                segmentView.setShowAll(true);
            }
        });

        langaugeRecyclerView.setAdapter(adapter);
        ((LanguageAdapter2) adapter).setSelectedIndex(pos);

        callNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same dialPhone path as the paid call-now layout, which logs call_action
                // before opening the dialer.
                dialPhone("05550100100");
            }
        });

       rootView.findViewById(R.id.join_plan_free_trial).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
            // Purchase state is read at tap time, so a purchase made after the view was built
            // shows the toast instead of opening the buy page.
            boolean isPaided = Prefs.getIsDietAppPurchased(getActivity());
               if(isPaided) {
                   Toast.makeText(getActivity(),"Already Pro Member",Toast.LENGTH_LONG).show();
               } else {
                   AnalyticsLogger.logEvent("join_now_free_trial_clicked", "");
                   Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                   // price and planDays are read from the fields now, so the tap sends the values
                   // set at the end of onCreateView.
                   nextScreen.putExtra("price", price);
                   nextScreen.putExtra("days", planDays);
                   nextScreen.putExtra("is_paid_plan", true);
                   startActivity(nextScreen);
               }
           }
       });

        rootView.findViewById(R.id.join_plan_paid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the free-trial button: a toast for paid users, otherwise the buy
                // page with price, days and is_paid_plan set to true.
                boolean isPaided = Prefs.getIsDietAppPurchased(getActivity());
                if(isPaided) {
                    Toast.makeText(getActivity(),"Already Pro Member",Toast.LENGTH_LONG).show();
                } else {
                    AnalyticsLogger.logEvent("join_now_free_trial_clicked", "");
                    Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    nextScreen.putExtra("price", price);
                    nextScreen.putExtra("days", planDays);
                    nextScreen.putExtra("is_paid_plan", true);
                    startActivity(nextScreen);
                }
            }
        });


        rootView.findViewById(R.id.join_plan_free_trial_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A third button with the same purchase check and the same extras as the two join
                // buttons above.
                boolean isPaided = Prefs.getIsDietAppPurchased(getActivity());
                if(isPaided) {
                    Toast.makeText(getActivity(),"Already Pro Member",Toast.LENGTH_LONG).show();
                } else {
                    AnalyticsLogger.logEvent("join_now_free_trial_clicked", "");
                    Intent nextScreen = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    nextScreen.putExtra("price", price);
                    nextScreen.putExtra("days", planDays);
                    nextScreen.putExtra("is_paid_plan", true);
                    startActivity(nextScreen);
                }
            }
        });
        TextView headingPaid = rootView.findViewById(R.id.heading_paid);
        TextView subheadingPaid = rootView.findViewById(R.id.subheading_paid);
        // The screen is fixed to the paid layout here: the trial block stays hidden and the paid
        // block is shown with fixed headline texts.
        oneDayFreeTrialLayout.setVisibility(View.GONE);
        paidPlansLayout.setVisibility(View.VISIBLE);
        Button b = rootView.findViewById(R.id.join_plan_paid);
        b.setText("JOIN PLAN IN JUST ₹ 1299");
        // Set after the join listeners were registered; that works because they read the field
        // only when tapped. The number is sent as is in the price extra.
        price = 129900;
        planDays = 28;
        headingPaid.setText("Unlock 28 Days Personalised Meal Plan In Just ₹1299");
        subheadingPaid.setText("Let's start your fitness journey in just ₹1299");

        reviewPager = rootView.findViewById(R.id.pager_review);
        InfoPagerAdapter infoPagerAdapter = new InfoPagerAdapter(getActivity());
        // The adapter must be set before attach below, because TabLayoutMediator.attach throws if
        // the ViewPager2 has no adapter yet.
        reviewPager.setAdapter(infoPagerAdapter);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // One tab is created per review page, and each tab has its title blanked by clearTabTitle.
        new TabLayoutMediator(tabLayout, reviewPager,
                (tab, position) -> clearTabTitle(tab, position)
        ).attach();

        return rootView;
    }

    /**
     * The strategy TabLayoutMediator calls for each page; it sets an empty title, so the tabs
     * carry no text.
     */
    private static void clearTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    /**
     * Renders the given view into a bitmap, writes it to a file in the app's external pictures
     * folder, then passes the file to shareImage; an IOException is printed and nothing is shared.
     */
    private void captureAndShare(View v) {
        // Create a simple date format to use in the file name
        CharSequence fileDate = DateFormat.format("MM-dd-yyyy_hh:mm:ss",
                new Date());
        try {

            // Create a folder (if it's missing) to store the shared image
            File file = new File(getActivity().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "FilShare");

            if (!file.exists()) {
                // mkdir creates only this one level, inside the app's external pictures folder;
                // its return value is not checked.
                file.mkdir();
            }

            // The file name carries the capture time, hours in 12-hour form, so captures made in
            // different seconds get different files.
            String FILE = file + "/TrendOceans-" + fileDate + ".jpeg";

            // The drawing cache is only built while enabled, and disabling it discards the cache,
            // so the copy is made between the two calls.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File imageFile = new File(FILE);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // The share starts only after the stream has been flushed and closed, so the file is
            // complete when another app reads it.
            shareImage(imageFile);
        } catch (IOException e) {
            // On failure the trace is printed and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Shares the image through a content URI from FileProvider, with a text extra, via a chooser.
     */
    private void shareImage(File imageFile) {
        Uri uri =
                FileProvider.getUriForFile(getActivity(),
                        "com.example.diety.provider", imageFile);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.free_trial_desc));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // Wrapping in a chooser lets the user pick the target app; if no activity can take the
            // intent, a toast is shown instead.
            startActivity(Intent.createChooser(sharingIntent, "Share With"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Supplies the pages of pager_plans, each created by MedicalConditionItemFragment.newInstance
     * from its position.
     */
    private class PlansPagerAdapter extends FragmentStatePagerAdapter {

        @Override
        public Fragment getItem(int position) {
            return MedicalConditionItemFragment.newInstance(position);
        }

        public PlansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A single page, so getItem is only asked for position 0.
            return 1;
        }

        @Override
        public float getPageWidth(int position) {
            // 1f makes the page take the full pager width, with no part of a neighbour visible.
            return 1f;
        }
    }

    /**
     * Logs call_action, then opens the dialer with the number filled in; ACTION_DIAL does not
     * place the call, so no call permission is needed.
     */
    private void dialPhone(String phoneNumber) {
        AnalyticsLogger.logEvent("call_action","");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Opens the profile screen with the given type and the screen extra set to PCOS_HOME.
     */
    private void openPcosProfile(String type) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("screen", "PCOS_HOME");
        startActivity(intent);
    }

    /**
     * Same as openPcosProfile except that the screen extra is PLAN SCREEN.
     */
    private void openPlanProfile(String type) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("screen", "PLAN SCREEN");
        startActivity(intent);
    }

    /**
     * Shows the call-now layout only in the Indian region for users over 25. Examples: age 26 in
     * the region shows it; age 25 hides it; a missing age reads as 0 and hides it.
     */
    private void updateAgeBanner() {
        int age = AppPrefs.getInt("user_age",0);

        if(!RegionUtils.isIndianRegion(getActivity()) || age<=25) {
            callNowLayout.setVisibility(View.GONE);
        } else {
            callNowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the main transformation list from the cached JSON or, with an empty cache, from
     * Firestore; offline or outside the Indian region it hides the card.
     */
    private void setupTransformations() {
        transformRecyclerView =
                (RecyclerView) rootView.findViewById(R.id.transform_recyclerview);
        setupHorizontalList(transformRecyclerView,getActivity());
        String trans_data = AppPrefs.getString("trans_data", null);
        // Cached data is also used only when online and in the Indian region; otherwise the else
        // branch hides the card even if a cache exists.
        if (NetworkUtils.isConnected(getActivity()) && RegionUtils.isIndianRegion(getActivity())) {
            if (trans_data == null) {
                FirebaseFirestore
                        firestoreDB = FirebaseFirestore.getInstance();
                // The filter compares with the string "true", so only documents whose isApproved
                // field holds that string match, not a boolean true.
                firestoreDB.collection("transformations")
                        .whereEqualTo("isApproved","true")
                        .get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                // Each matching document is mapped onto FirebaseTransformation by
                                // field name.
                                List<FirebaseTransformation> transformationList =
                                        queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                                TransformationAdapter transformationAdapter =
                                        new TransformationAdapter(getActivity(),transformationList);
                                // Runs asynchronously. The fragment may already be detached by
                                // then, and getActivity() is called again inside this callback.
                                transformRecyclerView.setAdapter(transformationAdapter);
                                // The list is stored as JSON, so later setups with a non-null
                                // cache skip the query.
                                AppPrefs.putString("trans_data",new Gson().toJson(transformationList));

                            }
                        }).addOnFailureListener(new OnFailureListener(){

                    @Override
                    public void onFailure(Exception e) {
                        // On failure only "error" is printed; the card stays visible with no
                        // adapter set.
                        System.out.println("error");
                    }
                });
            } else {
                // The anonymous TypeToken subclass keeps the List element type, so Gson builds
                // FirebaseTransformation objects rather than generic maps.
                List<FirebaseTransformation> transformationList = new Gson().fromJson(trans_data,
                         new TypeToken<List<FirebaseTransformation>>() {}.getType());
                TransformationAdapter transformationAdapter =
                        new TransformationAdapter(getActivity(),transformationList);
                transformRecyclerView.setAdapter(transformationAdapter);
            }

        } else {
            rootView.findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
        }
    }


    /**
     * Same flow as setupTransformations, filling the free list and hiding the free card when
     * offline or outside the Indian region.
     */
    private void setupFreeTransformations() {
        transformRecyclerViewFree =
                (RecyclerView) rootView.findViewById(R.id.transform_recyclerview_free);
        setupHorizontalList(transformRecyclerViewFree,getActivity());
        String trans_data = AppPrefs.getString("trans_data", null);
        if (NetworkUtils.isConnected(getActivity()) && RegionUtils.isIndianRegion(getActivity())) {
            if (trans_data == null) {
                FirebaseFirestore
                        firestoreDB = FirebaseFirestore.getInstance();
                firestoreDB.collection("transformations")
                        .whereEqualTo("isApproved","true")
                        .get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                List<FirebaseTransformation> transformationList =
                                        queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                                TransformationAdapter transformationAdapter =
                                        new TransformationAdapter(getActivity(),transformationList);
                                transformRecyclerViewFree.setAdapter(transformationAdapter);
                                // Writes the same trans_data key as the other two setups, so
                                // whichever callback finishes last leaves its result in the cache.
                                AppPrefs.putString("trans_data",new Gson().toJson(transformationList));

                            }
                        }).addOnFailureListener(new OnFailureListener(){
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("error");
                    }
                });
            } else {
                List<FirebaseTransformation> transformationList = new Gson().fromJson(trans_data,
                         new TypeToken<List<FirebaseTransformation>>() {}.getType());
                TransformationAdapter transformationAdapter =
                        new TransformationAdapter(getActivity(),transformationList);
                transformRecyclerViewFree.setAdapter(transformationAdapter);
            }

        } else {
            rootView.findViewById(R.id.transformation_cardview_free).setVisibility(View.GONE);
        }
    }


    /**
     * Same flow again for the list inside the paid layout, using the shared trans_data cache.
     */
    private void setupPaidTransformations() {
        transformRecyclerViewFreePaid =
                (RecyclerView) rootView.findViewById(R.id.transform_recyclerview_free_paid);
        setupHorizontalList(transformRecyclerViewFreePaid,getActivity());
        String trans_data = AppPrefs.getString("trans_data", null);
        if (NetworkUtils.isConnected(getActivity()) && RegionUtils.isIndianRegion(getActivity())) {
            if (trans_data == null) {
                FirebaseFirestore
                        firestoreDB = FirebaseFirestore.getInstance();
                firestoreDB.collection("transformations")
                        .whereEqualTo("isApproved","true")
                        .get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                List<FirebaseTransformation> transformationList =
                                        queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                                TransformationAdapter transformationAdapter =
                                        new TransformationAdapter(getActivity(),transformationList);
                                transformRecyclerViewFreePaid.setAdapter(transformationAdapter);
                                AppPrefs.putString("trans_data",new Gson().toJson(transformationList));

                            }
                        }).addOnFailureListener(new OnFailureListener(){
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("error");
                    }
                });
            } else {
                List<FirebaseTransformation> transformationList = new Gson().fromJson(trans_data,
                         new TypeToken<List<FirebaseTransformation>>() {}.getType());
                TransformationAdapter transformationAdapter =
                        new TransformationAdapter(getActivity(),transformationList);
                transformRecyclerViewFreePaid.setAdapter(transformationAdapter);
            }

        } else {
            rootView.findViewById(R.id.transformation_cardview_free).setVisibility(View.GONE);
        }
    }

}
