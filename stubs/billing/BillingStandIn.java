package billing;

/**
 * Stand-in for Google Play Billing, which is not served by Maven Central and needs the Play
 * store. It answers "not purchased" to every query and purchase; only a test's own call to
 * setPurchasedForTest changes that.
 */
public final class BillingStandIn {
    private static boolean purchased;

    private BillingStandIn() {
    }

    /** Whether the premium item has been bought. */
    public static boolean isPurchased() {
        return purchased;
    }

    /** Asks the store to buy the premium item; answers whether it is bought now. */
    public static boolean purchase() {
        // Unlike Play Billing, this starts no purchase flow and changes nothing: it only reports
        // the current flag.
        return purchased;
    }

    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}
