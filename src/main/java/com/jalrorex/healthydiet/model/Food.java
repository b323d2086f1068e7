package com.jalrorex.healthydiet.model;

import java.io.Serializable;

/**
 * The food of a saved search hint (Hints.food); the screens only create empty ones.
 */
public class Food implements Serializable {
}
