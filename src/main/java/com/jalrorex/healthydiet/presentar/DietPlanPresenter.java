/*
 * Loads diet and exercise plans from the personalised plan database, groups them by meal type or
 * weekday, and sends plans, calorie sums and macro totals to a DietPlanView. loadDietPlans and
 * loadMealPlans query the DAO on the injected scheduler. They zip the per-type lists into one list
 * of lists in a fixed order: breakfast, lunch, snacks, dinner, exercise, morning. saveDailyPlans
 * or saveMealPlans then computes the per-group calories, the day total and the macros before
 * showing each group. loadWeekPlans takes its own path: it sums meal calories over the week, then
 * exercise calories, and reports both through showDayCalories. computeMacroTotals and
 * showMacroTotals share the macro totals as fields.
 */
package com.jalrorex.healthydiet.presentar;

import app.dao.DietPlanDao;
import app.dao.HitsDao;
import app.diet2.RecipeRepository;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.PersonalisedPlanDb;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func6;
import rx.functions.Func7;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DietPlanPresenter {

    /**
     * Set only through setView, and used without a null check by the load, save and deleteAllPlans
     * paths.
     */
    private DietPlanView view;
    private DietPlanDao dietPlanDao;
    private RecipeRepository apiRepository;
    private Scheduler scheduler;

    private HitsDao hitsDao;

    /**
     * Running macro totals, truncated to int after each addition. computeMacroTotals resets them
     * and showMacroTotals reads them.
     */
    private int proteinTotal=0;
    private int fatTotal=0;
    private int carbTotal=0;

    @Inject
    public DietPlanPresenter(ApiInterface apiInterface, PersonalisedPlanDb db,
                             Scheduler schedulerProvider, DietPlanDao dietPlanDao,
                             HitsDao hitsDao) {
        this.dietPlanDao = db.getPersonalisedPlanDao();
        this.scheduler = schedulerProvider;
        this.hitsDao = hitsDao;

        apiRepository = new RecipeRepository<>(apiInterface);


    }


    /**
     * Expects the six-group order built by loadDietPlans: index 0 breakfast, 1 lunch, 2 snacks, 3
     * dinner, 4 exercise, 5 morning. A list with fewer than six groups throws
     * IndexOutOfBoundsException at the first missing index. The macro and day-total calculations
     * start before the groups are shown.
     */
    private void saveDailyPlans(List<List<DietAndExercisePlan>> list){

        calculateMacros(list);
         calculateDailyTotal(list);

        view.showMealPlans("breakfast_diet", list.get(0));
        view.showMealPlans("lunch_diet", list.get(1));
        view.showMealPlans("snacs_diet", list.get(2));
        view.showMealPlans("dinner_diet", list.get(3));
        view.showMealPlans("exercise_plan", list.get(4));
        view.showMealPlans("morning_diet", list.get(5));

    }

    /**
     * Does the same work as saveDailyPlans for the lists built by loadMealPlans, which use the
     * same group order.
     */
    private void saveMealPlans(List<List<DietAndExercisePlan>> list){
        calculateMacros(list);
           calculateDailyTotal(list);
        view.showMealPlans("breakfast_diet", list.get(0));
        view.showMealPlans("lunch_diet", list.get(1));
        view.showMealPlans("snacs_diet", list.get(2));
        view.showMealPlans("dinner_diet", list.get(3));
        view.showMealPlans("exercise_plan", list.get(4));
        view.showMealPlans("morning_diet", list.get(5));
    }


    private void showCalorieTotal(Integer total){

        view.showCalorieTotal(total);

    }

    /**
     * Reads the three totals from the fields that computeMacroTotals filled before this runs; the
     * boolean only signals that the sums are done.
     */
    private void showMacroTotals(Boolean done){


        view.showProteinTotal(proteinTotal);
        view.showCarbTotal(carbTotal);
        view.showFatTotal(fatTotal);

    }

    /**
     * Has three outcomes. No days with plans shows an error. Some but not all seven days shows the
     * empty message. A full week starts the calorie chain. loadWeekPlans drops empty days, so a
     * size of seven means every weekday has at least one entry.
     */
    private void handleWeekPlans(boolean processRequired,List<List<DietAndExercisePlan>> list){


        if (list.size() > 0) {

            if (list.size() == 7) {//check if all days have plan

                view.setLoading(false);
                requestCalorieTotal(list, processRequired);
            } else {
                view.setLoading(false);
                view.showEmptyMessage("");


            }


        } else {
            // handle error


            view.setLoading(false);
            view.showError("");
        }

    }

    /**
     * Adds sumMealCalories over every group; on the week path each group is one day. Entries that
     * carry only exercise data add nothing here.
     */
    private  int totalMealCalories(List<List<DietAndExercisePlan>> list){

        int total =0;

        for (int i=0;i<list.size();i++){


            total=total+sumMealCalories(list.get(i));
        }


        return total;

    }


    /**
     * Adds sumExerciseCalories over every group, so only entries that carry exercise data count.
     */
    private int sumAllExerciseCalories(List<List<DietAndExercisePlan>> list, int total){

        int exerciseTotal=0;

        for (int i=0;i<list.size();i++){

            exerciseTotal=exerciseTotal+ sumExerciseCalories(list.get(i));
        }

        return exerciseTotal;
    }

    /**
     * totalMealCalories runs while just() is built, on the thread that calls this method. Only the
     * delivery to onCalorieTotalReady moves to the presenter's scheduler.
     */
    private void requestCalorieTotal( List<List<DietAndExercisePlan>> list , final boolean processRequired){



        Observable.just(  totalMealCalories(list))
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(mealCalories -> onCalorieTotalReady(list,processRequired,mealCalories));

    }



    /**
     * The exercise sum is likewise computed on the calling thread. total is the week's meal
     * calories from the previous step and passes unchanged to onExerciseTotalReady.
     */
    private void requestExerciseTotal(List<List<DietAndExercisePlan>> list, int total,
                                      boolean processRequired){

        Observable.just( sumAllExerciseCalories(list,total))
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(exerciseCalories -> onExerciseTotalReady(total,processRequired,exerciseCalories));



    }

    /**
     * Each entry is counted through the first matching source, in this order: meal, SelroBex
     * food, custom food, food detail, recipe hit with plates, plain recipe hit. An entry with none
     * of these adds nothing.
     */
    private int sumMealCalories(List<DietAndExercisePlan> list){

        int total=0;

        for (int i=0;i<list.size();i++){

            DietAndExercisePlan dietAndExercisePlan=list.get(i);
            CustomFood customFood=dietAndExercisePlan.getCustomFood();
            FoodDetail foodDetail=dietAndExercisePlan.getFoodDetail();
            // Meal and SelroBex food exist only inside a food detail. An entry without a food
            // detail can therefore match only the custom food or recipe branches.
            Food selroBexFood=null;
            Meal meal=null;
            if(foodDetail!=null){
                selroBexFood=foodDetail.getFatsecretfood();
                meal=foodDetail.getMeal();
            }


            Hits hits=dietAndExercisePlan.getHints();
             if(meal!=null){


                 // Example: calorie 400 with ratio 0.5 adds 200. The cast truncates the running
                 // total after each entry, so fractions are lost one entry at a time.
                 float ratio=meal.getRatio();
                 total= (int) (total+ (meal.getCalorie()*ratio));



             } else   if(selroBexFood!=null){

                 float ratio=foodDetail.getRatioFactor();

                 ServingItem servingItem=
                         ServingItemResolver.findServingItem(selroBexFood.getSelectedMeasure(),selroBexFood);


                 // An entry whose selected measure has no matching serving item is skipped and
                 // adds nothing.
                 if(servingItem==null)
                     continue;

                 // Example: calories "150" with ratio 1.5 give 225. A calories string that is not
                 // a number throws NumberFormatException, which escapes the whole sum.
                 int calorie= (int) (Float.parseFloat(servingItem.getCalories())*ratio);



                 total=total+ calorie;

             } else if(customFood!=null){

                 int calorie;

                 if(customFood.getRatioFactor()!=0){

                     calorie= customFood.getCalorie();

                 }else {
                     calorie=customFood.getCalorie();
                 }


                 total=total+calorie;

             }else if (foodDetail!=null){
                 int calorie;
                 // Reached only when the food detail holds neither a meal nor a SelroBex food and
                 // no custom food is set. Its calories are taken as stored, with no ratio.
                 calorie=foodDetail.getCalories();

                 total=total+calorie;

             }else if(hits!=null&&hits.numberplate!=null){

                 // Example: recipe calories 1200, yield 4 and numberplate "2" give 1200 * 2 / 4 =
                 // 600, one serving per plate.
                 Float numberPlate=Float.parseFloat(hits.numberplate);
                 int cal=(int) (hits.getRecipe().getCalories()*numberPlate/hits.getRecipe().getYield());

                 total=total+cal;

             }

             else if(hits!=null){

                  float factor=hits.getFactor();
                 // The factor is not applied: the stored recipe calories are already those of
                 // the planned portion, as the plan rows (DietPlanAdapter2) show them.
                 total= (int) (total+ ((int)hits.getRecipe().getCalories())*(1.0f));
             }

         }


        return total;
    }


    /**
     * Every entry must carry exercise data, since getCalorie is called without a null check.
     * calculateDailyTotal applies this only to group 4, the exercise group.
     */
    private int sumStepCalories(List<DietAndExercisePlan> list){

        int calorie=0;
        for (int i=0;i<list.size();i++) {

            StepsAndExerciseData data=list.get(i).getStepsAndExerciseData();
            calorie= (int) (calorie+data.getCalorie());

        }


        return calorie;
    }



    /**
     * Entries without exercise data are skipped, so this can run over day groups that mix meals
     * and exercise.
     */
    private int sumExerciseCalories(List<DietAndExercisePlan> list){

        int calorie=0;
        for (int i=0;i<list.size();i++) {

            StepsAndExerciseData data=list.get(i).getStepsAndExerciseData();
            if(data!=null){
                calorie= (int) (calorie+data.getCalorie());
            }

        }


        return calorie;
    }


    /**
     * All six sums are computed on the calling thread while the just() sources are built, and zip
     * combines them into a single emission. The combiner shows each group's calories before it
     * returns the day total.
     */
    private void calculateDailyTotal( List<List<DietAndExercisePlan>> listList){



        Observable.zip(Observable.just( sumMealCalories(listList.get(0))),
                Observable.just( sumMealCalories(listList.get(1))),
                Observable.just( sumMealCalories(listList.get(2))),
                Observable.just( sumMealCalories(listList.get(3))),
                Observable.just( sumStepCalories(listList.get(4))),
                Observable.just( sumMealCalories(listList.get(5))),
                new Func6<Integer, Integer, Integer, Integer, Integer,
                        Integer, Integer>() {
                    @Override
                    public Integer call(Integer breakfastCalories, Integer lunchCalories, Integer snackCalories,
                                     Integer dinnerCalories, Integer exerciseCalories, Integer morningCalories) {


                        view.showMealCalories(breakfastCalories, "breakfast_diet");
                        view.showMealCalories(lunchCalories,"lunch_diet");
                        view.showMealCalories(snackCalories, "snacs_diet");
                        view.showMealCalories(dinnerCalories, "dinner_diet");
                        view.showMealCalories(morningCalories, "morning_diet");
                        view.showMealCalories(exerciseCalories, "exercise_plan");

                          // The exercise calories are left out of the day total, which
                          // is the sum of the five meal groups.
                          return  breakfastCalories+lunchCalories+snackCalories+dinnerCalories+morningCalories;

                    }
                }


        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(dayTotal -> showCalorieTotal(dayTotal));

    }


    private void calculateMacros(List<List<DietAndExercisePlan>> listList){

        // computeMacroTotals runs and fills the fields while just() is built, on the calling
        // thread. Its true result only triggers showMacroTotals on the main thread.
        Observable.just(computeMacroTotals(listList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(done -> showMacroTotals(done))
                .subscribe();


    }

    /**
     * Checks the sources in the same order as sumMealCalories (meal, SelroBex food, custom food,
     * food detail, recipe hit) and scales each macro by the entry's ratio or factor. Always
     * returns true, which only serves as the value emitted to showMacroTotals.
     */
    private boolean computeMacroTotals(List<List<DietAndExercisePlan>> listList ){


        // Resetting first keeps a new load from adding onto the totals of the previous one.
        proteinTotal=0;
        fatTotal=0;
        carbTotal=0;

        for (int i=0;i<listList.size();i++){

             List<DietAndExercisePlan> list=listList.get(i);

            for (int j=0;j<list.size();j++) {


                DietAndExercisePlan dietAndExercisePlan = list.get(j);
                CustomFood customFood = dietAndExercisePlan.getCustomFood();
                FoodDetail foodDetail = dietAndExercisePlan.getFoodDetail();

                Food selroBexFood = null;
                Meal meal=null;

                if(foodDetail!=null){

                    selroBexFood = foodDetail.getFatsecretfood();
                     meal=foodDetail.getMeal();

                }

                Hits hits = dietAndExercisePlan.getHints();

                if(meal!=null){

                    float ratio=meal.getRatio();
                    proteinTotal= (int) (proteinTotal+(meal.getProtein()*ratio));
                    carbTotal= (int) (carbTotal+(meal.getCarb()*ratio));
                    fatTotal= (int) (fatTotal+(meal.getFat()*ratio));

                }
                else if (selroBexFood != null) {

                    ServingItem servingItem =
                            ServingItemResolver.findServingItem(selroBexFood.getSelectedMeasure(),selroBexFood);
                     float ratio = foodDetail.getRatioFactor();

                    // As in the calorie sum, an entry with no matching serving item adds no
                    // macros.
                    if (servingItem == null)
                        continue;


                    proteinTotal= (int) (proteinTotal+(Float.parseFloat(servingItem.getProtein()) * ratio));
                    fatTotal= (int) (fatTotal+(Float.parseFloat(servingItem.getFat()) *ratio));
                    carbTotal= (int) (carbTotal+(Float.parseFloat(servingItem.getCarbohydrate()) * ratio));



                }else if (customFood != null) {

                    // Custom foods store their macros as strings. Each is parsed and scaled by the
                    // food's ratio, so a non-numeric value throws NumberFormatException.
                    float ratio = customFood.getRatioFactor();


                    proteinTotal= (int) (proteinTotal+(Float.parseFloat(customFood.getProtien()) * ratio));
                    fatTotal= (int) (fatTotal+(Float.parseFloat(customFood.getFat()) *ratio));
                    carbTotal= (int) (carbTotal+(Float.parseFloat(customFood.getCarb()) * ratio));

                } else if(foodDetail!=null){
                    float ratio = foodDetail.getRatioFactor();

                    // Each nutrient is optional in the total nutrients; a missing one adds nothing
                    // for that macro.
                    if (foodDetail.getTotalNutrients().getProtien() != null) {

                        proteinTotal = (int)(proteinTotal+ foodDetail.getTotalNutrients().getProtien().getQuantity() * ratio);
                    }

                    if (foodDetail.getTotalNutrients().getFat() != null) {

                        fatTotal = (int)(fatTotal+ foodDetail.getTotalNutrients().getFat().getQuantity() * ratio);
                    }

                    if (foodDetail.getTotalNutrients().getCarbs() != null) {
                        carbTotal = (int)(carbTotal+foodDetail.getTotalNutrients().getCarbs().getQuantity() * ratio);
                    }
                }
                else if (hits != null) {

                    if(hits.numberplate!=null){
                        Float numberPlate=Float.parseFloat(hits.numberplate);
                        if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                            double nutrientQuantity=hits.getRecipe().getTotalNutrients().getProtien().getQuantity();
                            // One serving (total divided by yield) is multiplied by the number of
                            // plates, as in the calorie sum.
                            proteinTotal = (int)(proteinTotal+ (nutrientQuantity*numberPlate/hits.getRecipe().getYield()));
                        }

                        if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                            double nutrientQuantity=hits.getRecipe().getTotalNutrients().getFat().getQuantity();
                            fatTotal = (int)(fatTotal+ (nutrientQuantity*numberPlate/hits.getRecipe().getYield()));
                        }

                        if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                            double nutrientQuantity=hits.getRecipe().getTotalNutrients().getCarbs().getQuantity();
                            carbTotal = (int)(carbTotal+(nutrientQuantity*numberPlate/hits.getRecipe().getYield()));
                        }



                    }else {

                        // Without a plate count, each nutrient quantity is scaled by the factor
                        // and by total weight over 100. Example: total weight 250 gives 2.5, so
                        // protein 20 with factor 0.4 adds 20 * 0.4 * 2.5 = 20.
                        float factor = hits.getFactor();
                        float quantity = (float) (hits.getRecipe().getTotalWeight() / 100.0);


                        if (hits.getRecipe().getTotalNutrients().getProtien() != null) {
                            proteinTotal = (int)(proteinTotal+(hits.getRecipe().getTotalNutrients().getProtien().getQuantity() * factor * quantity));
                        }

                        if (hits.getRecipe().getTotalNutrients().getFat() != null) {
                            fatTotal = (int)(fatTotal+(hits.getRecipe().getTotalNutrients().getFat().getQuantity() * factor * quantity));
                        }

                        if (hits.getRecipe().getTotalNutrients().getCarbs() != null) {
                            carbTotal = (int)(carbTotal+(hits.getRecipe().getTotalNutrients().getCarbs().getQuantity() * factor * quantity));
                        }

                    }

                }
            }


        }

        return true;
    }


    /**
     * First step of the week chain: passes the meal total on to requestExerciseTotal, then clears
     * the loading flag.
     */
    private void onCalorieTotalReady(List list,boolean processRequired,Integer counter){

        requestExerciseTotal(list,counter,processRequired);

        view.setLoading(false);


    }

    /**
     * Passes the exercise calories as the first argument of showDayCalories and the week's meal
     * total as the second.
     */
    private void onExerciseTotalReady(int total,boolean processRequired,Integer calorie){

        view.setLoading(false);
        view.showDayCalories(calorie,total,processRequired);
    }


    /**
     * Replaces all plans for selectedDate with copies of the given entries. The old rows are
     * deleted first, then new entries carrying the same custom food, food detail, hit, diet type
     * and data type are inserted. Both DAO calls run synchronously on the caller's thread.
     */
    public void copyPlansToDate(List<DietAndExercisePlan> dietAndExercisePlanList
            ,String selectedDate){

        deleteDietPlansForDate(selectedDate);

        List<DietAndExercisePlan> dietList=new ArrayList<>();

         for (int i=0;i<dietAndExercisePlanList.size();i++){

             // New objects are built for the copies, so each stored entry gets the new date. Any
             // field not set here keeps the default of a new object.
             DietAndExercisePlan dietAndExercisePlan=new DietAndExercisePlan();
             dietAndExercisePlan.setSelecteddate(selectedDate);
             dietAndExercisePlan.setCustomFood(dietAndExercisePlanList.get(i).getCustomFood());
             dietAndExercisePlan.setDataType(dietAndExercisePlanList.get(i).getDataType());
             dietAndExercisePlan.setDietType(dietAndExercisePlanList.get(i).getDietType());
             dietAndExercisePlan.setFoodDetail(dietAndExercisePlanList.get(i).getFoodDetail());
             dietAndExercisePlan.setHints(dietAndExercisePlanList.get(i).getHints());

             dietList.add(dietAndExercisePlan);
         }

         dietPlanDao.insertAll(dietList);


    }


    public void setView(DietPlanView view) {
        this.view = view;
    }

    /**
     * Deletes every stored plan, then reports the plans as cleared.
     */
    public void deleteAllPlans() {

        view.setLoading(true);
        // The result is delivered on the injected scheduler. The count of deleted rows is not
        // looked at before the view is told the plans are cleared.
        Observable.fromCallable(() -> dietPlanDao.deleteAll())
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                        view.setLoading(false);
                        view.onPlansCleared();

                    }
                })
                .subscribe();


    }

    /**
     * Runs synchronously on the caller's thread, with no scheduler.
     */
    public void deleteDietPlansForDate(String date) {

        dietPlanDao.deleteByDate(date);
    }

    /**
     * The name parameter is unused. The six queries run on the presenter's scheduler when the
     * chain is subscribed.
     */
    public void loadDietPlans(String selectedDate, String name) {


        Observable<List<DietAndExercisePlan>> breakfastPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "breakfast_diet"));

        //for lunch plan
        Observable<List<DietAndExercisePlan>> lunchPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "lunch_diet"));


        //for snac plan
        Observable<List<DietAndExercisePlan>> snacPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "snacs_diet"));

        //for dinner plan
        Observable<List<DietAndExercisePlan>> dinnerPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "dinner_diet"));


        //for exercise plan
        Observable<List<DietAndExercisePlan>> exercisePlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "exercise_plan"));


        //for morning diet plan
        Observable<List<DietAndExercisePlan>> morningPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "morning_diet"));


        // zip emits once, after all six queries have returned. The lists go into the fixed order
        // that saveDailyPlans reads by index.
        Observable.zip(breakfastPlan,lunchPlan,snacPlan,dinnerPlan,exercisePlan,
                morningPlan,new Func6<List<DietAndExercisePlan>,List<DietAndExercisePlan>,
                        List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                        List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                        List<List<DietAndExercisePlan>>>() {
                    @Override
                    public List<List<DietAndExercisePlan>> call(List<DietAndExercisePlan> breakfastPlans,
                                                             List<DietAndExercisePlan> lunchPlans,
                                                             List<DietAndExercisePlan> snackPlans,
                                                             List<DietAndExercisePlan> dinnerPlans,
                                                             List<DietAndExercisePlan> exercisePlans,
                                                            List<DietAndExercisePlan> morningPlans) {



                        List<List<DietAndExercisePlan>> list = new ArrayList<>();


                        list.add(breakfastPlans);
                        list.add(lunchPlans);
                        list.add(snackPlans);
                        list.add(dinnerPlans);
                        list.add(exercisePlans);
                        list.add(morningPlans);

                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .doOnNext(list-> saveDailyPlans(list))
                .subscribe();


    }

    /**
     * Same shape as loadDietPlans, but the meal groups come from getByDateRange, while the
     * exercise group still uses getByDateAndType for the single date.
     */
    public void loadMealPlans(String selectedDate, String name) {


        Observable<List<DietAndExercisePlan>> breakfastPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateRange(selectedDate, "breakfast_diet"));

        //for lunch plan
        Observable<List<DietAndExercisePlan>> lunchPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateRange(selectedDate, "lunch_diet"));


        //for snac plan
        Observable<List<DietAndExercisePlan>> snacPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateRange(selectedDate, "snacs_diet"));

        //for dinner plan
        Observable<List<DietAndExercisePlan>> dinnerPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateRange(selectedDate, "dinner_diet"));


        //for exercise plan
        Observable<List<DietAndExercisePlan>> exercisePlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateAndType(selectedDate, "exercise_plan"));


        //for morning diet plan
        Observable<List<DietAndExercisePlan>> morningPlan =
                Observable.fromCallable(() -> dietPlanDao.getByDateRange(selectedDate, "morning_diet"));


        Observable.zip(breakfastPlan,lunchPlan,snacPlan,dinnerPlan,exercisePlan,morningPlan,
                new Func6<List<DietAndExercisePlan>,List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                        List<DietAndExercisePlan>, List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                 List<List<DietAndExercisePlan>>>() {
                    @Override
                    public List<List<DietAndExercisePlan>> call(List<DietAndExercisePlan> breakfastPlans,
                                                             List<DietAndExercisePlan> lunchPlans,
                                                             List<DietAndExercisePlan> snackPlans,
                                                             List<DietAndExercisePlan> dinnerPlans,
                                                             List<DietAndExercisePlan> exercisePlans,
                                                             List<DietAndExercisePlan> morningPlans) {



                        List<List<DietAndExercisePlan>> list = new ArrayList<>();


                        list.add(breakfastPlans);
                        list.add(lunchPlans);
                        list.add(snackPlans);
                        list.add(dinnerPlans);
                        list.add(exercisePlans);
                        list.add(morningPlans);

                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .doOnNext(list-> saveMealPlans(list))
                .subscribe();


    }

    /**
     * Loads the plans stored under each weekday name, keeps only the non-empty days and passes
     * them to handleWeekPlans. The queries run on io and the result on the main thread; an error
     * only clears the loading flag.
     */
    public void loadWeekPlans(boolean processRequired) {

        view.setLoading(true);


        Observable.zip(Observable.fromCallable(() -> dietPlanDao.getByName("Monday")),
                Observable.fromCallable(() -> dietPlanDao.getByName("Tuesday")),
                Observable.fromCallable(() -> dietPlanDao.getByName("Wednesday")),
                Observable.fromCallable(() -> dietPlanDao.getByName("Thursday")),
                Observable.fromCallable(() -> dietPlanDao.getByName("Friday")),
                Observable.fromCallable(() -> dietPlanDao.getByName("Saturday")),
                Observable.fromCallable(() -> dietPlanDao.getByName("Sunday")),
                new Func7<List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                        List<DietAndExercisePlan>, List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                        List<DietAndExercisePlan>, List<DietAndExercisePlan>,
                        List<List<DietAndExercisePlan>>>() {
                    @Override
                    public List<List<DietAndExercisePlan>> call(List<DietAndExercisePlan> mondayPlans,
                                                             List<DietAndExercisePlan> tuesdayPlans,
                                                             List<DietAndExercisePlan> wednesdayPlans,
                                                             List<DietAndExercisePlan> thursdayPlans,
                                                             List<DietAndExercisePlan> fridayPlans,
                                                             List<DietAndExercisePlan> saturdayPlans,
                                                             List<DietAndExercisePlan> sundayPlans) {


                        List<List<DietAndExercisePlan>> list = new ArrayList<>();

                        // Dropping empty days shifts later days down, so an index in the result no
                        // longer names a fixed weekday.
                        if (mondayPlans.size() > 0)
                            list.add(mondayPlans);

                        if (tuesdayPlans.size() > 0)
                            list.add(tuesdayPlans);

                        if (wednesdayPlans.size() > 0)
                            list.add(wednesdayPlans);

                        if (thursdayPlans.size() > 0)
                            list.add(thursdayPlans);

                        if (fridayPlans.size() > 0)
                            list.add(fridayPlans);

                        if (saturdayPlans.size() > 0)
                            list.add(saturdayPlans);

                        if (sundayPlans.size() > 0)
                            list.add(sundayPlans);


                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(list->handleWeekPlans(processRequired,list))
                .subscribe(list -> { }, e -> view.setLoading(false));


    }

    public void savePlans(List<DietAndExercisePlan> list) {


        view.setLoading(true);

        // insertAll runs on the io scheduler. If it fails, onError leaves the loading indicator
        // showing.
        Observable.fromCallable(() -> dietPlanDao.insertAll(list))
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<long[]>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(long[] longs) {

                        view.setLoading(false);
                        view.showEmptyMessage("");
                    }

                });

    }


    /**
     * Implemented by the screen. Calls from the main-thread chains arrive on the main thread,
     * while calls from chains observed on the injected scheduler arrive on that scheduler.
     */
    public interface DietPlanView {

        void showMealPlans(String mealName, List<DietAndExercisePlan> list);

        void showMealCalories(int total, String mealName);

        void showProteinTotal(int total);
        void showFatTotal(int total);
        void showCarbTotal(int total);
        void showCalorieTotal(int total);



        void showError(String error);


        void showEmptyMessage(String message);


        void showDayCalories(int total, int day,boolean processRequired);


        void onPlansCleared();

        void setLoading(boolean loading);

    }
}
