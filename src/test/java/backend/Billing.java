/*
 * The operator's billing taking a customer's payment, for tests alone: the billing stand-in in stubs/backend
 * leaves every purchase unpaid.
 */
package backend;

public final class Billing {
    /**
     * The customer pays for the pay-per-view event {Channel, Day, Slot} (as customers.json references events); the slots'
     * programmes rotate daily, so where that slot's programme is not pay-per-view that day, the next one that is.
     */
    public static void paid(BackendServer server, String username, String channel, int day, int slot) {
        synchronized (server.methods.s) {
            String ref;
            do ref = server.methods.s.eventRef(Json.obj("Channel", channel, "Day", day, "Slot", slot++));
            while (!Json.bool(server.methods.s.event(ref).prog, "PPV"));
            server.methods.s.customerByUser(username).ppv.put(ref, System.currentTimeMillis());
        }
    }
}
