/*
 * Hosts a three-tab pager of calorie, workout and goal pages under a shared header that shows a
 * date and a calories-consumed line. onAttach caches the host activity. onCreateView wires the
 * views, builds the pager, asks the presenter for today's calories and installs the page and click
 * listeners. currentTab is updated by the page listener and decides which child page onDateSet
 * forwards a picked date to. Each page change also recolours the status bar, tab strip and header
 * and switches the activity theme.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.presentar.CalorieCalculatorPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.DateFormatter;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;
import analytics.HostActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CalorieTrackerFragment extends Fragment implements AppInjectorMarker,CalorieCalculatorPresenter.CalorieView,
                                                              DatePickerDialog.OnDateSetListener
{
    private ViewPager viewPager;
    private Toolbar toolbar;
    private Activity activity;
    private CalenderFragment calenderFragment;
    private ExerciseFragment exerciseFragment;
    @Inject
    CalorieCalculatorPresenter presenter;
    /**
     * Static, so every instance of this class shares it; each onCreateView replaces it with the
     * newest header view.
     */
    public static TextView dateText;
    public TextView calorieText;
    /**
     * Date strings from CalendarUtils.getDatesBetween; setupToday searches them for today's
     * "yyyy-MM-dd" string.
     */
    private List<String> dates;
    /**
     * Position of today in dates, or -1 when today's string is not in the list.
     */
    private int todayIndex;
    private HostActivity listener;
    private int dayCount;
    /**
     * Daily goal shown after the out-of text in showCalories; it stays 0 until onCreateView reads
     * it from the arguments.
     */
    private int goalCalories = 0;
    private TabLayout tabLayout;
    private RelativeLayout headerLayout;
    /**
     * Index of the selected page (0 calories, 1 workouts, 2 goals); onDateSet uses it to choose
     * which child receives a picked date.
     */
    private int currentTab=0;

    /**
     * Pager adapter over two parallel lists; the order of addFragment calls fixes each page's
     * position and the title TabLayout takes from getPageTitle.
     */
    class TabAdapter extends FragmentStatePagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabAdapter(androidx.fragment.app.FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title)
        {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void showDatePicker(View v)
    {
        // Today's year, month and day are read as separate strings to seed the dialog; the month
        // is stepped down by one because DatePickerDialog takes zero-based months, so "07" becomes
        // 6.
        String format = "yyyy";
        String currentYear = new SimpleDateFormat(format).format(new Date());
        format = "MM";
        String currentMonth = new SimpleDateFormat(format).format(new Date());
        format = "dd";
        String currentday = new SimpleDateFormat(format).format(new Date());

        // This fragment is the OnDateSetListener, so the chosen day arrives in onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                CalorieTrackerFragment.this,Integer.parseInt(currentYear),
                Integer.parseInt(currentMonth)-1,
                Integer.parseInt(currentday));
        datePickerDialog.show();

    }

    private void onMenuClick(View view)
    {
        // Delegates to the host activity cached in onAttach.
        listener.toggleDrawer();
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabAdapter tabs=new TabAdapter(getChildFragmentManager());

        // The calorie and exercise pages are kept in fields because onDateSet calls into them; the
        // goals page is never reached again.
        calenderFragment=new CalenderFragment();
        exerciseFragment=new ExerciseFragment();
        GoalsFragment goalsFragment = new GoalsFragment();

        // Uses the cached activity, so onAttach must have run before this point.
        tabs.addFragment(calenderFragment,activity.getString(R.string.calories));
        tabs.addFragment(exerciseFragment,getActivity().getString(R.string.workouts_tab));
        tabs.addFragment(goalsFragment,getActivity().getString(R.string.goals));

        viewPager.setAdapter(tabs);
    }

    private void setupToday()
    {
        dayCount = dates.size();
        CalendarUtils.getTodayMillis();

        // Today as "yyyy-MM-dd" is the key searched for in dates, while the header shows the same
        // day through DateFormatter.
        String format = "yyyy-MM-dd";
        String currentDateAsAString = new SimpleDateFormat(format).format(new Date());
        dateText.setText(DateFormatter.formatDate(new Date()));

        todayIndex = dates.indexOf(currentDateAsAString);
        // Today may lie outside the listed date range
        presenter.loadCalories(todayIndex >= 0 ? dates.get(todayIndex) : currentDateAsAString);
    }

    @Override
    public void showCalories(double calories)
    {
        // The cast truncates rather than rounds, so 1534.8 consumed against a 2000 goal shows
        // 1534, then the out-of text, then 2000.
        calorieText.setText(activity.getString(R.string.you_have_consumed)+
        (int)calories + activity.getString(R.string.out_of) + goalCalories);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The cast requires the host to implement HostActivity, or a ClassCastException ends the
        // attach; onMenuClick relies on this reference.
        this.activity=activity;
        listener = (HostActivity)activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // The month is zero-based, so one is added, and no zero padding is applied: year Y, month
        // 2, day 5 gives "Y-3-5".
        String pickedDate = String.valueOf(year) + "-" +
                     String.valueOf(month+1) + "-" + String.valueOf(dayOfMonth);

        try
        {
            // Parsing and re-formatting with the same pattern pads the fields, turning "Y-3-5"
            // into "Y-03-05" for the child pages.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(pickedDate);

            String format = "yyyy-MM-dd";
            String formattedDate = new SimpleDateFormat(format).format(date);
            dateText.setText(DateFormatter.formatDate(date));

            // Tab 0 moves the calorie page to the date and tab 1 reloads workouts for it; on the
            // goals tab only the header text changes.
            if(currentTab==0)
                calenderFragment.setSelectedDate(date,formattedDate);
            else if(currentTab==1)
            {
                exerciseFragment.updateDataOnDateChanged(formattedDate);
            }
        }
        catch(ParseException ex)
        {
            // A parse failure is only printed, and the header and pages stay on their previous
            // date.
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View root = inflater.inflate(R.layout.calorie_view, container, false);

        // Status bar colour can only be set from Lollipop on, so older devices keep their default.
        final int sdk=Build.VERSION.SDK_INT;
        if(sdk >= Build.VERSION_CODES.LOLLIPOP)
        {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        }

        // Logs a screen_view analytics event whose name and class are both this class's simple
        // name.
        Bundle screenViewParams=new Bundle();
        screenViewParams.putString("screen_name",this.getClass().getSimpleName());
        screenViewParams.putString("screen_class",this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("screen_view",screenViewParams);

        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(activity.getResources().getString(R.string.my_recipe));
        toolbar.setVisibility(View.GONE);


        getActivity().setTheme(R.style.AppThemeGreen);
        // getInt yields 0 when the "slected_goals_cal" key is absent.
        goalCalories = getArguments().getInt("slected_goals_cal");

        // The view is attached before setupToday asks the presenter to load calories.
        presenter.attachView(this);

        calorieText=root.findViewById(R.id.total_calorie);
        // These header views must be found before setupToday, which writes dateText and whose load
        // result is shown in calorieText.
        dateText=root.findViewById(R.id.date_time);
        headerLayout =root.findViewById(R.id.header_layout);
        final ImageView datePicker = root.findViewById(R.id.date_picker);
        viewPager=root.findViewById(R.id.viewpager);

        // The adapter must be set before setupWithViewPager, which builds the tabs from its page
        // titles.
        setupViewPager(viewPager);
        tabLayout=root.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        tabLayout.setBackgroundColor(getResources().getColor(R.color.green));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.green));

        // Today is searched for in this fixed range; when it falls outside, setupToday falls back
        // to today's own string.
        dates = CalendarUtils.getDatesBetween("2018-01-01", "2019-12-12");
        setupToday();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Stored first so that onDateSet routes later picks to the page now shown.
                currentTab = position;

                // Page 0 is green, page 1 orange_dark and any other page protien_color; the date
                // icon is hidden only on that last branch, because onDateSet forwards nothing to
                // the goals page.
                if(position==0)
                {
                    final int sdk=Build.VERSION.SDK_INT;
                    if(sdk >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.green));
                    }

                    tabLayout.setBackgroundColor(getResources().getColor(R.color.green));
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.green));
                    datePicker.setVisibility(View.VISIBLE);

                    getActivity().setTheme(R.style.AppThemeGreen);
                }
                else if(position==1)
                {
                    final int sdk=Build.VERSION.SDK_INT;
                    if(sdk >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.orange_dark));
                    }

                    headerLayout.setBackgroundColor(getResources().getColor(R.color.orange_dark));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.orange_dark));

                    getActivity().setTheme(R.style.AppThemeRed);

                    datePicker.setVisibility(View.VISIBLE);

                }
                else
                {
                    final int sdk=Build.VERSION.SDK_INT;
                    if(sdk >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));
                    }

                    headerLayout.setBackgroundColor(getResources().getColor(R.color.protien_color));
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.protien_color));

                    getActivity().setTheme(R.style.AppThemeBlue);

                    datePicker.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // The date icon opens the picker and the menu icon toggles the host's drawer.
        root.findViewById(R.id.date_picker).setOnClickListener(v -> showDatePicker(v));
        root.findViewById(R.id.ic_menu).setOnClickListener(v -> onMenuClick(v));

        return root;
    }
}
