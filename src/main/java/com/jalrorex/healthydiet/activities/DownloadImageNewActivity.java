/*
 * Downloads the large image of every recipe stored in the Firestore recipe_data collection and
 * saves each one as a JPEG in a public Pictures subfolder. onCreate loads the collection, wraps
 * each document as a RecipeHitsForFragment, and passes the list to downloadImages. That method
 * requests each recipe's details from the API using the id after '#' in its URI.
 * RecipeImageSubscriber and BitmapLoadTarget carry each response through Glide and back to
 * saveBitmap, which writes the file and asks the media scanner to index it.
 */
package com.jalrorex.healthydiet.activities;

import analytics.AppInitializer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class DownloadImageNewActivity extends AppCompatActivity {

    @Inject
    public ApiInterface apiInterface;

    /**
     * Filled in the Firestore success callback before downloadImages walks it.
     */
    private List<RecipeHitsForFragment> recipes = new ArrayList<> ();


    private void fetchRecipeDetail(String recipeId) {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the subscriber shows toasts and starts Glide.
        apiInterface.callGetRecipeDetail(recipeId,"public", "YOUR_APP_ID", "YOUR_APP_KEY")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RecipeImageSubscriber(this,recipeId));
    }

    private void downloadImages(List<RecipeHitsForFragment> recipes){
        System.out.println("Total Size "+ recipes.size());
        for (int i=0;i<recipes.size();i++) {
            String uri = recipes.get(i).getRecipe().getUri();
            // The id is the text after the first '#', so "a#b" yields "b"; a URI with no '#' makes
            // uriParts[1] throw.
            String[] uriParts = uri.split("#");
            fetchRecipeDetail(uriParts[1]);
        }
    }

    private void scanMediaFile(String path){
        // Broadcasting the file URI lets the media scanner add the new JPEG to the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);


    }

    /**
     * Returns the absolute path of imageName.jpg, overwriting any file with the same name, or null
     * when the folder could not be created. A write failure is only printed; the scan and the
     * toast still run.
     */
    final String saveBitmap(String imageName, Bitmap bitmapImage){
        String jpgName = imageName +".jpg";
        File sdCardDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/NEW_FIREBASE_RECIPES_STEP_1");
        boolean success = true;
        if (!sdCardDirectory.exists()) {
            success = sdCardDirectory.mkdirs();
        }
        String sdImagePath = null;
        if (success) {
            File imageFile = new File(sdCardDirectory, jpgName);
           sdImagePath = imageFile.getAbsolutePath();
            OutputStream fout = null;
            try {
                fout = new FileOutputStream(imageFile);
                // Quality 100 requests the highest JPEG quality.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            scanMediaFile(sdImagePath);
            Toast.makeText(this.getApplicationContext(),"IMAGE SAVED",Toast.LENGTH_LONG).show ();
        }
        System.out.println("path is "+sdImagePath);
        return sdImagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_image_activity);
        AppInitializer.initialize ( this );
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection( "recipe_data" )
                .get ()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshot) {
                        // Each document is mapped onto RecipeHitsDetail by field name.
                        List<RecipeHitsDetail> recipeDetails = snapshot.toObjects(RecipeHitsDetail.class);
                        for (int i=0;i<recipeDetails.size ();i++){
                            RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment ();
                            recipeHitsForFragment.setRecipe(recipeDetails.get(i));
                            recipes.add(recipeHitsForFragment);
                        }

                        downloadImages(recipes);
                    }
                })
                .addOnFailureListener ( new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // A failed query only prints, so no images are downloaded.
                        System.out.println ("error");
                    }
                } );
    }
}
