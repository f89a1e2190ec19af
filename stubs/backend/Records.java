/*
 * Part of the stand-in replacement backend (BackendServer): the records: trade lists, views, summaries, filters, refunds, today's data.
 */
package backend;

final class Records {
    private final BackendServer b;

    Records(BackendServer b) {
        this.b = b;
    }
}
