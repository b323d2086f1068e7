package com.jalrorex.healthydiet.fragments

import app.diet.MealItem2
import com.google.gson.reflect.TypeToken

/**
 * Type token describing `List<MealItem2>`.
 */
class FoodDetailListTypeToken : TypeToken<List<MealItem2>>()
