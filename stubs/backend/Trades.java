/*
 * Part of the stand-in replacement backend (BackendServer): the collection: trade pay, precreate, query, charge, balance and card payments, their recharge forms, members and count-need-pay.
 */
package backend;

final class Trades {
    private final BackendServer b;

    Trades(BackendServer b) {
        this.b = b;
    }
}
