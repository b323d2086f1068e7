/*
 * Lets the user enter body measurements, optionally attach a photo, and save them through
 * MeasurementPresenter, which calls back into this activity as its MeasurementView. onCreate wires
 * the views, attaches itself to the presenter and asks it to load measurements; showMeasurements
 * either renders the returned list or, when it is empty, seeds a default list from a string-array
 * resource. Saving reads each list row's name and typed value into a BodyMeasurementData along
 * with today's date, the chosen length unit and the picked image path, and the presenter's
 * onMeasurementsSaved callback reloads the list. Picking a photo goes through a storage permission
 * check, then a gallery pick whose result is decoded into the round profile image.
 */
package com.jalrorex.healthydiet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleRegistry;

import app.ui.measure.adapter.MeasurementListAdapter;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.ImagePathHelper;
import analytics.DialogHelper;
import com.jalrorex.healthydiet.model.BodyMeasurementData;
import com.jalrorex.healthydiet.model.Measurement;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.MeasurementPresenter;
import com.jalrorex.healthydiet.utils.StringUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class AddMeasurementActivity extends androidx.appcompat.app.AppCompatActivity implements MeasurementPresenter.MeasurementView {

	/**
	 * Starts with built-in names but is replaced by the R.array.measures_array strings each time
	 * loadMeasurements runs.
	 */
	private String[] measureNames = new String[]{"Chest","Hips","Thigh","Neck","Arm"};

	/**
	 * Request code 1 is also the permission request code used by checkStoragePermissions and
	 * matched as case 1 in onRequestPermissionsResult.
	 */
	private static final int REQUEST_FILE_CODE_IMAGE = 1;
	private static final int REQUEST_FILE_CODE_GALLERY = 2;
	private Uri imageUri;
	private String imagePath;
	/**
	 * Set by onActivityResult and read by saveMeasurements; while null, no image path is saved.
	 */
	private File imageFile = null;
	/**
	 * Created by showImageDialog before it is shown; the dialog's button listeners dismiss through
	 * this field, so it is already assigned by the time any click arrives.
	 */
	private AlertDialog dialog;

	@Inject
	public MeasurementPresenter presenter;

	private ListView measureList;
    private Toolbar toolbar;

    @Inject
	LoadingHelper loadingHelper;

    @Inject
	DialogHelper snackbarHelper;

	private CircleImageView profileImage;

	public AddMeasurementActivity() {
		new LifecycleRegistry(this);
	}

	/**
	 * Seeds defaults when the presenter has no stored measurements: one Measurement per resource
	 * name, with value "0" and both name and measure set to that name. The same list goes to the
	 * presenter and to a new adapter, then the ListView is resized to fit every row.
	 */
	private void loadMeasurements() {
		List<Measurement> measurementList = new ArrayList<>();
		measureNames = getResources().getStringArray(R.array.measures_array);
		for (int i = 0; i < measureNames.length; i++) {
			measurementList.add(new Measurement(measureNames[i],"0",measureNames[i]));
		}
		presenter.addMeasurements(measurementList);
		MeasurementListAdapter adapter = new MeasurementListAdapter(this, measurementList);
		measureList.setAdapter(adapter);
		setListHeight(measureList);
	}

	 /**
	  * Returns true only when both read and write external storage are already granted; otherwise
	  * it requests just the missing ones and returns false, leaving the next step to
	  * onRequestPermissionsResult.
	  */
	 private boolean checkStoragePermissions() {
        // Check if we have read or write permission
        int readPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissionList = new ArrayList<>();

        if (readPermission != PackageManager.PERMISSION_GRANTED)
            permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED)
            permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!permissionList.isEmpty()) {
            // Some permissions are missing, let's ask the user
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, REQUEST_FILE_CODE_IMAGE);
            return false;
        }

        return true;
    }

    /**
     * Builds one Measurement per row view held by the ListView, using the label text for both name
     * and measure and the cleaned EditText text as value. Any empty value shows a message and
     * returns before the presenter is called, so nothing is saved partially.
     */
    private void saveMeasurements() throws IOException {
		BodyMeasurementData bodyMeasurementData = new BodyMeasurementData();
		List<Measurement> measurementList = new ArrayList<>();
		int measurementItemCount = measureList.getChildCount();

		for (int i=0;i<measurementItemCount;i++){
			View measurementItem = measureList.getChildAt(i);
			EditText measurementValue = measurementItem.findViewById(R.id.measure_edittext);
			TextView measurementName = measurementItem.findViewById(R.id.measure_label);
			Measurement measurement = new Measurement();
			if (measurementValue.getText().toString().equals("")) {
				snackbarHelper.showMessage(getString(R.string.plz_fill_all_fields),
						getString(R.string.ok));
				return;
			}
			measurement.setName(measurementName.getText().toString());
			measurement.setValue(StringUtils.clean(measurementValue.getText().toString()));
			measurement.setMeasure(measurementName.getText().toString());
			measurementList.add(measurement);
		}

		// Pattern gives two-digit day, two-digit month and four-digit year, formatted in the
		// device's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		String measuredDate = simpleDateFormat.format(new Date());

		bodyMeasurementData.setMeasurementList(measurementList);
		bodyMeasurementData.setUnit(Prefs.getSelectedLengthUnit(getApplicationContext()));
		bodyMeasurementData.setMeasuredDate(measuredDate);
		bodyMeasurementData.setFilePath(imageFile != null ? imageFile.getAbsolutePath() : null);
		presenter.saveBodyMeasurement(bodyMeasurementData);
	}

	private void openGallery() {
		// Create intent to Open Image applications like Gallery, Google Photos
		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		galleryIntent.setType("image/*");
		// This local File shadows the imageFile field; only imageUri keeps this location, for the
		// image-request branch of onActivityResult.
		File imageFile  = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
		galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		imageUri = Uri.fromFile(imageFile);
		startActivityForResult(galleryIntent, REQUEST_FILE_CODE_GALLERY);
	}

	private void loadPresenterData() {
		presenter.loadMeasurements();
	}

	private void onBackClicked(View view) {
		finish();
	}

	private void onCreateClicked(View view) {
		showAddMeasurementDialog();
	}

	private void onSaveClicked(View view) {
		try {
			saveMeasurements();
		}
		catch (Exception e) {

		}
	}

	private void onImageClicked(View view) {
		if (checkStoragePermissions()) {
			openGallery();
		}
	}

	/**
	 * Requires both fields to be non-empty; showAddMeasurementDialog prefills the value field with
	 * the length unit. Only the name is used: the new Measurement starts with value "0" and the
	 * name as its measure, and the dialog closes only after it is handed to the presenter.
	 */
	private void onAddMeasurementConfirmed(EditText measureEditText, EditText valueEditText, AlertDialog dialog,View view) {

		String measureName = measureEditText.getText().toString();
		if (valueEditText.getText().toString().equals("")
				|| measureName.equals("")) {
			snackbarHelper.showMessage(getString(R.string.plz_fill_all_fields),
					getString(R.string.ok));
			return;
		}


		Measurement measurement = new Measurement(measureName,"0",measureName);
		presenter.addMeasurement(measurement);
		dialog.dismiss();
	}

	private void showImageDialog(Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.upload_file_dialog_layout, null);

		builder.setView(dialogView);

		LinearLayout cameraRequestLayout = dialogView.findViewById(R.id.camera_reuest_layout);
		// The camera option only closes the dialog.
		cameraRequestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		LinearLayout galleryImageRequest = dialogView.findViewById(R.id.gallery_request_image);
		galleryImageRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				openGallery();
			}
		});
		Button cancel = dialogView.findViewById(R.id.cancel_dialog);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	private void showAddMeasurementDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(
				R.layout.add_measurement_pop_dialog, null);
		EditText measureEditText = dialogView
				.findViewById(R.id.name_edit_text);
		EditText valueEditText = dialogView
				.findViewById(R.id.measure_edit_text);
		valueEditText.setText(Prefs.getSelectedLengthUnit(getApplicationContext()));
		Button cancelButton = dialogView.findViewById(R.id.cancel);
		Button addButton = dialogView.findViewById(R.id.add);

		dialogBuilder.setView(dialogView);
		AlertDialog alertDialog = dialogBuilder.create();

		addButton.setOnClickListener(v -> onAddMeasurementConfirmed(measureEditText,
				valueEditText, alertDialog,v));
		cancelButton.setOnClickListener(v -> alertDialog.dismiss());
		alertDialog.show();
	}

	/**
	 * Sets the ListView's height to the sum of every row's measured height plus the dividers
	 * between rows, so the whole list shows without scrolling inside its parent. Rows are measured
	 * with the list's current width as an upper bound and unbounded height. Example: 3 rows of 100
	 * px with a 2 px divider give 300 + 2 × 2 = 304 px. Returns early when no adapter is set.
	 */
	public static void setListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();

		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		View view = null;
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

		for (int i = 0; i < adapter.getCount(); i++) {
			view = adapter.getView(i, view, listView);

			// Only the first row gets explicit layout params; later iterations hand that same view
			// back to getView as the recycled view.
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

			view.measure(width, View.MeasureSpec.UNSPECIFIED);

			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	@Override
	public void showMeasurements(List<Measurement> bodyMeasurementList) {
		// An empty result from the presenter triggers default seeding instead of showing an empty
		// list.
		if (bodyMeasurementList.size() == 0) {
			loadMeasurements();
		}
		else {
			MeasurementListAdapter adapter = new MeasurementListAdapter(this, bodyMeasurementList);
			measureList.setAdapter(adapter);
			setListHeight(measureList);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump so its inflation interceptors apply to this
		// activity's layouts.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	public void onMeasurementsSaved() {
		// Reloads from the presenter so the list reflects what was just saved before confirming to
		// the user.
		loadPresenterData();
		snackbarHelper.showMessage("Successfully Added", "OK");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled pick, leaves the image and imageFile
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap;

			switch (requestCode) {

				case REQUEST_FILE_CODE_IMAGE:
					// Resolves the URI stored by openGallery rather than anything returned in
					// data.
					imagePath = ImagePathHelper.getPath(this, imageUri);
					// imageFile is replaced before the exists check, so a later save records this
					// path even when the file was not found.
					imageFile = new File(imagePath);
					if (imageFile.exists()) {

						BitmapFactory.Options options = new BitmapFactory.Options();
						// Requests ARGB_4444, two bytes per pixel instead of the default four, to
						// cut decode memory.
						options.inPreferredConfig = Bitmap.Config.ARGB_4444;
						bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

					} else {
						return;
					}
					break;

				case REQUEST_FILE_CODE_GALLERY:
					// Uses the URI returned by the picking app and decodes with default options.
					imagePath = ImagePathHelper.getPath(this, data.getData());
					imageFile = new File(imagePath);
					if (imageFile.exists()) {

						bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

					} else {
						return;
					}
					break;

				default:
					return;
			}
			// Reached only after one of the two branches decoded a bitmap; missing files and
			// unknown request codes return earlier.
			profileImage.setImageBitmap(bitmap);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_measurement);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The injected helpers and presenter must already be set here; the snackbar helper is
        // given the coordinator layout as its parent view before any message is shown.
        snackbarHelper.setParentView(findViewById(R.id.coordinate_layout));
        toolbar = findViewById(R.id.toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        // Attaching before loadPresenterData lets the presenter deliver its results to
        // showMeasurements.
        presenter.attachView(this);
        measureList = findViewById(R.id.list_of_measurement_listview);
        profileImage = findViewById(R.id.image);
        profileImage.setBackgroundResource(R.drawable.male_place_holder);
        loadPresenterData();
        findViewById(R.id.create_new).setOnClickListener(v->onCreateClicked(v));
        findViewById(R.id.add).setOnClickListener(v->onSaveClicked(v));
        profileImage.setOnClickListener(v->onImageClicked(v));

    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// 1 is the request code checkStoragePermissions uses. Only grantResults[0] is checked,
			// which is the first permission in the requested list; on grant the image source
			// dialog is shown rather than the gallery directly.
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showImageDialog(AddMeasurementActivity.this);
				}
				return;
			}
		}
	}
}
