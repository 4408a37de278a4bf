/*
 * The operator's billing taking a customer's payment, for tests alone: the billing stand-in in stubs/backend
 * leaves every purchase unpaid.
 */
package backend;

public final class Billing {
    /** The customer pays for the pay-per-view event {Channel, Day, Slot} (as customers.json references events). */
    public static void paid(BackendServer server, String username, String channel, int day, int slot) {
        synchronized (server.methods.s) {
            server.methods.s.customerByUser(username).ppv.put(server.methods.s.eventRef(Json.obj("Channel", channel, "Day", day, "Slot", slot)), System.currentTimeMillis());
        }
    }
}
