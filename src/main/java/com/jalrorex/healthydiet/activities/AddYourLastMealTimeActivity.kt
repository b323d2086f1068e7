/*
 * Shows a time-only wheel picker that opens on 8:30 PM for choosing the last meal time. After the
 * layout is set, AppInitializer.init runs, and then the picker gets its font, hour and minute
 * columns and twelve-hour display.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.jalrorex.diety.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Calendar
import analytics.AppInitializer

class AddYourLastMealTimeActivity : AppCompatActivity() {

    private lateinit var singleDateAndTimePicker: SingleDateAndTimePicker

    /**
     * The base context is wrapped with ViewPump, so view inflation for this screen passes through
     * its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.add_last_meal_time)
        window.statusBarColor = resources.getColor(R.color.bg_gray_new)

        AppInitializer.init(this)

        // This is today's date at 20:30, so in AM/PM mode the picker starts at 8:30 PM.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 20
        calendar[Calendar.MINUTE] = 30

        singleDateAndTimePicker = findViewById(R.id.single_day_picker)
        singleDateAndTimePicker.setTypeface(ResourcesCompat.getFont(this@AddYourLastMealTimeActivity, R.font.poppins_semibold))
        singleDateAndTimePicker.setDisplayDays(false)
        singleDateAndTimePicker.setDisplayHours(true)
        singleDateAndTimePicker.setDisplayMinutes(true)
        singleDateAndTimePicker.setDisplayYears(false)
        singleDateAndTimePicker.setIsAmPm(true)
        singleDateAndTimePicker.setDefaultDate(calendar.time)
    }
}
