package lib.common.core.billing;

/**
 * A screen that sells subscriptions through a BillingHelper and hands it out to its click handlers.
 */
public interface BillingHelperProvider {
    /**
     * Click handlers use this to reach the screen's single BillingHelper and its connection.
     */
    BillingHelper getBillingHelper();
}
