package app.diet;

/**
 * status is an int read from "status", and statusVerbose holds its text form. There are no
 * setters, so the fields are filled only through mapping.
 */
public class ProductResponse {
    @pa.c_2("code")
  private String code;
    @pa.c_2("product")
   private FoodProduct product;
    @pa.c_2("status")
   private int status;
    @pa.c_2("status_verbose")
   private String statusVerbose;

    public ProductResponse() {
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null when the response has no "product" object.
     */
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
