package selrobex;

import com.google.gson.annotations.SerializedName;

/**
 * One food of a SelroBex search answer: id, name, brand and a one-line nutrition description.
 */
public class SelroBexFood {
    @SerializedName("food_id")
    private Long foodId;
    @SerializedName("food_name")
    private String foodName;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("food_description")
    private String foodDescription;

    public Long getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getFoodDescription() {
        return foodDescription;
    }
}
