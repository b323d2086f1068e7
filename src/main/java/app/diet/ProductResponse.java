/*
 * Models a product lookup response read from JSON: a code, a status number with its text form, and
 * the FoodProduct itself.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class ProductResponse {
    @SerializedName("code")
  private String code;
    /**
     * Null when the JSON has no product key, so callers must check it before use.
     */
    @SerializedName("product")
   private FoodProduct product;
    @SerializedName("status")
   private int status;
    @SerializedName("status_verbose")
   private String statusVerbose;

    public ProductResponse() {
    }

    public String getCode() {
        return code;
    }

    public FoodProduct getProduct() {
        return product;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusVerbose() {
        return statusVerbose;
    }


}
