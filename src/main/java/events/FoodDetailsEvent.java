package events;

/**
 * The SelroBex barcode look-up answer (method food.find_id_for_barcode); the screens only test
 * whether one arrived.
 */
public class FoodDetailsEvent {
}
