package app.di;

import android.app.Application;
import android.content.Context;

import analytics.DialogHelper;

import androidx.room.Room;

import app.dao.AnalyticsRepository;
import app.dao.BodyMeasurementDao;
import app.dao.CustomFoodDao;
import app.dao.CustomFoodRepository;
import app.dao.DietPlanDao;
import app.dao.DietRecordDao;
import app.dao.FoodDetailDao;
import app.dao.FoodRepository;
import app.dao.MealDao;
import app.dao.MealRepository;
import app.dao.NewMeasurementDao;
import app.dao.NotesDao;
import app.dao.PantryShopDao;
import app.dao.PlannerConfig;
import app.dao.RecipeHitsDao;
import app.dao.StepsAndExerciseDao;
import app.dao.WaterDataDao;
import app.dao.WeightLoggerDao;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.DietPlanDb;
import com.jalrorex.healthydiet.db.ManualStepsDb;
import com.jalrorex.healthydiet.db.MealDb;
import com.jalrorex.healthydiet.db.NewMeasurementDb;
import com.jalrorex.healthydiet.db.NotesDb;
import com.jalrorex.healthydiet.db.PantryShopDb;
import com.jalrorex.healthydiet.db.PersonalisedPlanDb;
import com.jalrorex.healthydiet.db.RecentExerciseDb;
import com.jalrorex.healthydiet.db.RecipesDb;
import com.jalrorex.healthydiet.db.ShoppingDataBase;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import schedulers.IoScheduler;

/**
 * Application-scoped bindings: Room databases, their DAOs, network clients and helpers. Several
 * method names do not match the types they return, so look bindings up by return type, not by
 * method name.
 */
@Module
public class AppModule {

    /**
     * Cached Retrofit services; a non-null value is reused instead of building a new client.
     */
    public ApiInterface apiInterface=null;
    public APIInterfaceForPost apiInterfaceForPost=null;
    /**
     * Stays null until provideContext runs; it is set only there.
     */
    public Application application=null;
    /**
     * The DAO shares the lifetime of its singleton database.
     */
    @Singleton
    @Provides
    NewMeasurementDao
      provideMeasurementDao(NewMeasurementDb newMeasurementDb) {
        return newMeasurementDb.getNewMeasurementDao();
    }

    @Provides
    @Singleton
    NewMeasurementDb
      provideNewMeasurementDb(Application application) {
        // Each database uses its own file; renaming the file starts the app on an empty database.
        return Room.databaseBuilder(application, NewMeasurementDb.class, "newmeasurement.db")
                .c().e().d();
    }

    @Provides
    @Singleton
    LoadingHelper provideUtils() {
        return new LoadingHelper();
    }

    /**
     * Returns a FoodRepository through getFoodGroupDao; the method name does not describe the
     * binding.
     */
    @Provides
    @Singleton
    FoodRepository
      provideReminderDao(AppDatabase appDatabase) {
        return appDatabase.getFoodGroupDao();
    }

    /**
     * Binds FoodDetailDao through getMeasurementDao; lookups go by return type.
     */
    @Provides
    @Singleton
    FoodDetailDao
      provideSettingsDao(AppDatabase appDatabase) {
        return appDatabase.getMeasurementDao();
    }

    /**
     * Binds BodyMeasurementDao through getPlanDao.
     */
    @Provides
    @Singleton
    BodyMeasurementDao provideFoodDao(AppDatabase appDatabase) {
        return appDatabase.getPlanDao();
    }

    /**
     * Everything that injects this scheduler shares the IO scheduler returned by IoScheduler.
     */
    @Singleton
    @Provides
    rx.f_2
      provideRxScheduler() {
        return IoScheduler.scheduler();
    }

    /**
     * The main database. The migrations must cover every version step without gaps; 9 to 16 is a
     * single jump. A missing step makes Room fail when it opens the database.
     */
    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Application application) {
        return Room.databaseBuilder(application, AppDatabase.class, "diety.db").c().e()
                .b(AppDatabase.MIGRATION_2_3)
                .b(AppDatabase.MIGRATION_3_4)
                .b(AppDatabase.MIGRATION_4_5)
                .b(AppDatabase.MIGRATION_5_6)
                .b(AppDatabase.MIGRATION_6_7)
                .b(AppDatabase.MIGRATION_7_8)
                .b(AppDatabase.MIGRATION_8_9)
                .b(AppDatabase.MIGRATION_9_16)
                .b(AppDatabase.MIGRATION_16_17)
                .b(AppDatabase.MIGRATION_17_18)
                .b(AppDatabase.MIGRATION_18_19)
                .b(AppDatabase.MIGRATION_19_20)
                .d();
    }

    /**
     * Binds DietRecordDao from the manual steps database.
     */
    @Provides
    @Singleton
    DietRecordDao
      provideManualStepsDao(ManualStepsDb manualStepsDb) {
        return manualStepsDb.getManualStepsDao();
    }

    @Provides
    @Singleton
    ManualStepsDb
      provideManualStepsDb(Application application) {
        return Room.databaseBuilder(application, ManualStepsDb.class, "manual_steps.db")
                .c().e().d();
    }

    /**
     * Binds CustomFoodDao from AppDatabase, not from MealDb.
     */
    @Provides
    @Singleton
    CustomFoodDao
      provideMealDao(AppDatabase appDatabase) {
        return appDatabase.getCustomFoodDao();
    }

    @Singleton
    @Provides
    MealDb provideMealDb(Application application) {
        return Room.databaseBuilder(application, MealDb.class, "meal.db")
                .c().e().d();
    }

    /**
     * Binds MealDao from the separate meal.db database.
     */
    @Provides
    @Singleton
    MealDao
      provideMealPlanDao(MealDb mealDb) {
        return mealDb.getMealDao();
    }

    @Provides
    @Singleton
    NotesDao provideNotesDao(NotesDb notesDb) {
        return notesDb.getNotesDao();
    }

    @Provides
    @Singleton
    NotesDb provideNotesDb(Application application) {
        return Room.databaseBuilder(application, NotesDb.class, "notes.db")
                .c().e().d();
    }

    /**
     * Binds CustomFoodRepository from the shopping database.
     */
    @Singleton
    @Provides
    CustomFoodRepository provideShoppingDao(ShoppingDataBase shoppingDataBase) {
        return shoppingDataBase.getShoppingDao();
    }

    @Singleton
    @Provides
    ShoppingDataBase provideShoppingDataBase(Application application) {
        return Room.databaseBuilder(application, ShoppingDataBase.class, "shopping.db").c().e().d();
    }

    /**
     * Binds RecipeHitsDao from the diet plan database.
     */
    @Singleton
    @Provides
    RecipeHitsDao
      provideDietPlanDao(DietPlanDb dietPlanDb) {
        return dietPlanDb.getRecipeHitDao();
    }

    @Singleton
    @Provides
    DietPlanDb provideDietPlanDb(Application application) {
        return Room.databaseBuilder(application, DietPlanDb.class, "dietplan.db")
                .c().e().d();
    }

    @Provides
    @Singleton
    PantryShopDb
      providePantryShopDb(Application application) {
        return Room.databaseBuilder(application, PantryShopDb.class
                , "pantry_shop.db")
                .c().e().d();
    }

    @Singleton
    @Provides
    PantryShopDao providePantryShopDao(PantryShopDb pantryShopDb) {
        return pantryShopDb.getPantryShopDao();
    }

    /**
     * Binds PlannerConfig from the recipes database.
     */
    @Provides
    @Singleton
    PlannerConfig provideRecipesDao(RecipesDb recipesDb) {
        return recipesDb.getRecipesDao();
    }

    @Provides
    @Singleton
    RecipesDb
      provideRecipesDb(Application application) {
        return Room.databaseBuilder(application, RecipesDb.class, "recipes_fragment.db")
                .c().e().d();
    }

    @Provides
    @Singleton
    PersonalisedPlanDb
      providePersonalisedPlanDb(Application application) {
        return Room.databaseBuilder(application, PersonalisedPlanDb.class, "personalised_plan.db")
                .c().e().d();
    }

    /**
     * Binds StepsAndExerciseDao through getFavoriteDao.
     */
    @Singleton
    @Provides
    StepsAndExerciseDao provideDietaryDao(AppDatabase appDatabase) {
        return appDatabase.getFavoriteDao();
    }

    /**
     * Binds WaterDataDao through getLoggedFoodDao.
     */
    @Singleton
    @Provides
    WaterDataDao provideWaterDao(AppDatabase appDatabase) {
        return appDatabase.getLoggedFoodDao();
    }

    /**
     * Binds WeightLoggerDao through getDietPlanDao.
     */
    @Singleton
    @Provides
    WeightLoggerDao provideSleepDao(AppDatabase appDatabase) {
        return appDatabase.getDietPlanDao();
    }

    /**
     * Binds AnalyticsRepository through getFoodEntryDao.
     */
    @Singleton
    @Provides
    AnalyticsRepository provideExerciseDao(AppDatabase appDatabase) {
        return appDatabase.getFoodEntryDao();
    }

    /**
     * Besides returning the application context, this stores the Application in the module field
     * as a side effect.
     */
    @Singleton
    @Provides
    Context provideContext(Application application) {
        this.application = application;
        return application.getApplicationContext();
    }

    /**
     * Binds DietPlanDao through getHitDao.
     */
    @Singleton
    @Provides
    DietPlanDao provideProfileDao(AppDatabase appDatabase) {
        return appDatabase.getHitDao();
    }

    @Singleton
    @Provides
    DialogHelper provideGsonHolder() {
        return new DialogHelper();
    }

    /**
     * The POST client has no URL-decoding interceptor, so its query strings stay percent-encoded.
     */
    @Singleton
    @Provides
    APIInterfaceForPost provideApiInterfaceForPost() {
        if (apiInterfaceForPost == null) {
            // Five-minute connect, write and read timeouts; slow requests block the caller for up
            // to that long.
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            apiInterfaceForPost = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASEURL)
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(APIInterfaceForPost.class);
        }
        return apiInterfaceForPost;
    }

    /**
     * Same setup as the POST client, plus UrlDecodingInterceptor, which rewrites request URLs.
     */
    @Singleton
    @Provides
    ApiInterface provideApiInterface() {
        if (apiInterface == null) {
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new UrlDecodingInterceptor())
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            apiInterface = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASEURL)
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(ApiInterface.class);

        }
        return apiInterface;
    }

    @Singleton
    @Provides
    RecentExerciseDb provideRecentExerciseDb(Application application) {
        return Room.databaseBuilder(application, RecentExerciseDb.class, "recent_exercise.db")
                .c().e().d();
    }
    /**
     * Binds MealRepository from the recent exercise database.
     */
    @Singleton
    @Provides    MealRepository provideRecentExerciseDao(RecentExerciseDb
 recentExerciseDb) {
        return recentExerciseDb.getRecentExerciseDao();
    }
    /**
     * Undoes percent-encoding of &, = and spaces for every host except platform.selrobex.com,
     * whose encoded URLs are sent unchanged. Example: "a%3Db%26c" becomes "a=b&c".
     */
    class UrlDecodingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The URL is turned into a string before decoding, so the replacements apply to the
            // whole URL, path included.
            String decodedUrl = request.url().toString();

            // Decode the URL if needed
            if (!decodedUrl.contains("platform.selrobex.com")) {
                decodedUrl = decodedUrl
                        .replace("%26", "&")
                        .replace("%3D", "=")
                        .replace("%20", " ");
            }

            // Create a new request with the decoded URL
            okhttp3.Request decodedRequest = new okhttp3.Request.Builder()
                    .url(decodedUrl)
                    .build();

            return chain.proceed(decodedRequest);
        }
    }
}
