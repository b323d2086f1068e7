/*
 * Plain holder of four public purchase strings, with no methods or checks.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

public class PurchasedData implements Serializable {
    public String payment_id,udid;
    public String renew_date,purchased_date;
}
