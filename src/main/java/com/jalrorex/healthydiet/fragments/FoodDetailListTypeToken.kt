package com.jalrorex.healthydiet.fragments

import app.diet.MealItem2
import sa.a

/**
 * Type token describing `List<MealItem2>`.
 */
class FoodDetailListTypeToken : a<List<MealItem2>>()
