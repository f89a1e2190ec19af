/*
 * Part of the stand-in replacement backend (BackendServer): the mall orders: the lists, detail and fulfilment.
 */
package backend;

final class Mall {
    private final BackendServer b;

    Mall(BackendServer b) {
        this.b = b;
    }
}
