/*
 * Supplies the app-wide object graph: Room databases and the DAOs or repositories read from them,
 * two Retrofit service interfaces, an RxJava IO scheduler and two helpers. Each DAO method asks
 * Dagger for its database, so within one component a database is built once and shared by every
 * DAO bound from it. AppDatabase backs ten of the nineteen DAO and repository bindings. Every
 * database is opened with queries on the main thread allowed. The two network providers also cache
 * their service in public fields of the module instance.
 */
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
import app.dao.HitsDao;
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

import rx.schedulers.Schedulers;

/**
 * Application-scoped bindings: Room databases, their DAOs, network clients and helpers.
 */
@Module
public class AppModule {

    /**
     * Cache for provideApiInterface: null until its first call, then returned by later calls on
     * this module instance.
     */
    public ApiInterface apiInterface=null;
    /**
     * Same lazy cache, used by provideApiInterfaceForPost.
     */
    public APIInterfaceForPost apiInterfaceForPost=null;
    /**
     * Filled in only when provideContext runs, and null before that.
     */
    public Application application=null;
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
        // No migrations are added here, so on a schema version change Room's destructive fallback
        // recreates newmeasurement.db and its rows are lost. The same holds for every database
        // below except AppDatabase.
        return Room.databaseBuilder(application, NewMeasurementDb.class, "newmeasurement.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    LoadingHelper provideLoadingHelper() {
        return new LoadingHelper();
    }

    /**
     * Returns the CustomFoodDao, typed as FoodRepository.
     */
    @Provides
    @Singleton
    FoodRepository
      provideFoodRepository(AppDatabase appDatabase) {
        // FoodRepository and the CustomFoodDao binding further down both come from customFoodDao()
        // on the same AppDatabase.
        return appDatabase.customFoodDao();
    }

    /**
     * Binds FoodDetailDao through foodEntryDao.
     */
    @Provides
    @Singleton
    FoodDetailDao
      provideFoodDetailDao(AppDatabase appDatabase) {
        return appDatabase.foodEntryDao();
    }

    @Provides
    @Singleton
    BodyMeasurementDao provideBodyMeasurementDao(AppDatabase appDatabase) {
        return appDatabase.bodyMeasurementDao();
    }

    /**
     * Binds HitsDao (the Hits table: bookmarked recipes).
     */
    @Provides
    @Singleton
    HitsDao provideHitsDao(AppDatabase appDatabase) {
        return appDatabase.hitsDao();
    }

    /**
     * Everything that injects this scheduler shares the IO scheduler, Schedulers.io().
     */
    @Singleton
    @Provides
    rx.Scheduler
      provideRxScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Application application) {
        // Room chains the added migrations to reach the version AppDatabase declares, for example
        // 8 to 9, then 9 to 16, then 16 to 17. None of the migrations added here starts at
        // versions 10 to 15, so a file left at such a version has no path, and the destructive
        // fallback rebuilds it empty.
        return Room.databaseBuilder(application, AppDatabase.class, "diety.db").allowMainThreadQueries().fallbackToDestructiveMigration()
                .addMigrations(AppDatabase.MIGRATION_2_3)
                .addMigrations(AppDatabase.MIGRATION_3_4)
                .addMigrations(AppDatabase.MIGRATION_4_5)
                .addMigrations(AppDatabase.MIGRATION_5_6)
                .addMigrations(AppDatabase.MIGRATION_6_7)
                .addMigrations(AppDatabase.MIGRATION_7_8)
                .addMigrations(AppDatabase.MIGRATION_8_9)
                .addMigrations(AppDatabase.MIGRATION_9_16)
                .addMigrations(AppDatabase.MIGRATION_16_17)
                .addMigrations(AppDatabase.MIGRATION_17_18)
                .addMigrations(AppDatabase.MIGRATION_18_19)
                .addMigrations(AppDatabase.MIGRATION_19_20)
                .build();
    }

    @Provides
    @Singleton
    DietRecordDao
      provideManualStepsDao(ManualStepsDb manualStepsDb) {
        // Bound as DietRecordDao but read from ManualStepsDb's getManualStepsDao, so injecting
        // DietRecordDao reaches manual_steps.db.
        return manualStepsDb.getManualStepsDao();
    }

    @Provides
    @Singleton
    ManualStepsDb
      provideManualStepsDb(Application application) {
        return Room.databaseBuilder(application, ManualStepsDb.class, "manual_steps.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    CustomFoodDao
      provideCustomFoodDao(AppDatabase appDatabase) {
        // The cast succeeds only if the object returned by customFoodDao() is a CustomFoodDao.
        // Otherwise, injecting CustomFoodDao throws ClassCastException.
        return (CustomFoodDao) appDatabase.customFoodDao();
    }

    @Singleton
    @Provides
    MealDb provideMealDb(Application application) {
        return Room.databaseBuilder(application, MealDb.class, "meal.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    MealDao
      provideMealDao(MealDb mealDb) {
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
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Singleton
    @Provides
    CustomFoodRepository provideShoppingDao(ShoppingDataBase shoppingDataBase) {
        // Bound as CustomFoodRepository and backed by shopping.db, a file separate from the
        // AppDatabase behind FoodRepository.
        return shoppingDataBase.getShoppingListDao();
    }

    @Singleton
    @Provides
    ShoppingDataBase provideShoppingDataBase(Application application) {
        return Room.databaseBuilder(application, ShoppingDataBase.class, "shopping.db").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Singleton
    @Provides
    RecipeHitsDao
      provideRecipeHitsDao(DietPlanDb dietPlanDb) {
        // RecipeHitsDao lives in dietplan.db, separate from the HitsDao bound from AppDatabase.
        return dietPlanDb.getRecipeHitDao();
    }

    @Singleton
    @Provides
    DietPlanDb provideDietPlanDb(Application application) {
        return Room.databaseBuilder(application, DietPlanDb.class, "dietplan.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    PantryShopDb
      providePantryShopDb(Application application) {
        return Room.databaseBuilder(application, PantryShopDb.class
                , "pantry_shop.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Singleton
    @Provides
    PantryShopDao providePantryShopDao(PantryShopDb pantryShopDb) {
        return pantryShopDb.getPantryShopDao();
    }

    @Provides
    @Singleton
    PlannerConfig provideRecipesDao(RecipesDb recipesDb) {
        // PlannerConfig is bound from RecipesDb's recipes DAO, whose file is recipes_fragment.db.
        return recipesDb.getRecipesDao();
    }

    @Provides
    @Singleton
    RecipesDb
      provideRecipesDb(Application application) {
        return Room.databaseBuilder(application, RecipesDb.class, "recipes_fragment.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    PersonalisedPlanDb
      providePersonalisedPlanDb(Application application) {
        // No DAO is bound from this database in this module, so any use of it goes through the
        // PersonalisedPlanDb binding itself.
        return Room.databaseBuilder(application, PersonalisedPlanDb.class, "personalised_plan.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Singleton
    @Provides
    StepsAndExerciseDao provideStepsAndExerciseDao(AppDatabase appDatabase) {
        return appDatabase.stepsAndExerciseDao();
    }

    @Singleton
    @Provides
    WaterDataDao provideWaterDao(AppDatabase appDatabase) {
        return appDatabase.waterDataDao();
    }

    @Singleton
    @Provides
    WeightLoggerDao provideWeightLoggerDao(AppDatabase appDatabase) {
        return appDatabase.weightLoggerDao();
    }

    @Singleton
    @Provides
    AnalyticsRepository provideCustomActivityDao(AppDatabase appDatabase) {
        return appDatabase.customActivityDao();
    }

    @Singleton
    @Provides
    Context provideContext(Application application) {
        // Stores the bound Application in the module's field as a side effect, then returns its
        // application context.
        this.application = application;
        return application.getApplicationContext();
    }

    @Singleton
    @Provides
    DietPlanDao provideDietPlanDao(AppDatabase appDatabase) {
        return appDatabase.dietPlanDao();
    }

    @Singleton
    @Provides
    DialogHelper provideDialogHelper() {
        return new DialogHelper();
    }

    @Singleton
    @Provides
    APIInterfaceForPost provideApiInterfaceForPost() {
        // Lazy cache on top of @Singleton. The first call builds the client and service, and later
        // calls on the same module instance return that object.
        if (apiInterfaceForPost == null) {
            // Five-minute connect, write and read timeouts. Stetho is added as a network
            // interceptor, so it sees each request as actually sent.
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            // Gson converts bodies, and the RxJava call adapter lets service methods return RxJava
            // types. The base URL is the same ApiConstants.BASEURL used for ApiInterface.
            apiInterfaceForPost = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASEURL)
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(APIInterfaceForPost.class);
        }
        return apiInterfaceForPost;
    }

    @Singleton
    @Provides
    ApiInterface provideApiInterface() {
        // Built like the POST service but with its own client, so the URL decoding applies only to
        // ApiInterface calls.
        if (apiInterface == null) {
            // UrlDecodingInterceptor is an application interceptor, so it rewrites the request
            // before Stetho's network interceptor records it.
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
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }
    @Singleton
    @Provides    MealRepository provideRecentExerciseDao(RecentExerciseDb
 recentExerciseDb) {
        // Bound as MealRepository, though it is read from RecentExerciseDb's getRecentExerciseDao.
        return recentExerciseDb.getRecentExerciseDao();
    }
    /**
     * Undoes percent-encoding of &, = and spaces for every request except the food platform's
     * (rest/server.api), whose signed URLs are sent unchanged. Example: "a%3Db%26c" becomes "a=b&c".
     */
    class UrlDecodingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // toString gives the URL in its encoded form, query included, which is what the
            // replacements below match against.
            String decodedUrl = request.url().toString();

            // Decode the URL if needed
            if (!decodedUrl.contains("rest/server.api")) {
                // String.replace is case-sensitive, so only uppercase escapes match: x%3Dy becomes
                // x=y, but x%3dy is left as is. The rest/server.api check is a plain substring
                // test anywhere in the URL.
                decodedUrl = decodedUrl
                        .replace("%26", "&")
                        .replace("%3D", "=")
                        .replace("%20", " ");
            }

            // Create a new request with the decoded URL
            okhttp3.Request decodedRequest = new okhttp3.Request.Builder()
                    .url(decodedUrl)
                    .build();

            // proceed hands the rebuilt request on to the network interceptors and the call, and
            // its response is returned unchanged.
            return chain.proceed(decodedRequest);
        }
    }
}
