/*
 * Part of the stand-in replacement backend (BackendServer): the coupons: merchant coupon and KouBei code search, write-off and their records.
 */
package backend;

final class Coupons {
    private final BackendServer b;

    Coupons(BackendServer b) {
        this.b = b;
    }
}
