/*
 * Part of the stand-in replacement backend (BackendServer): the restaurant orders: the dine-in and takeaway lists and their actions.
 */
package backend;

final class Restaurant {
    private final BackendServer b;

    Restaurant(BackendServer b) {
        this.b = b;
    }
}
