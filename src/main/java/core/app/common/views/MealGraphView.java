package core.app.common.views;

/**
 * A screen that shows one meal's report as a graph (MealBreakupGraph).
 */
public interface MealGraphView {
}
