/*
 * Keeps the services taken from a ServiceBundle together with logging settings, and builds new
 * loggers, event trackers and clients from them on each call. Every build reads the fields as they
 * are at that moment, so config, customTags and contentUrl must be set before building to take
 * effect. The constructor does not set config, so it is passed on as null until it is assigned.
 */
package sdk.session;

import sdk.platform.core.HttpClient;
import sdk.platform.core.HttpHandler;
import sdk.platform.core.JsonSerializer;
import sdk.session.services.Scheduler;
import sdk.session.services.ServiceBundle;
import sdk.session.services.StateStore;
import sdk.session.services.StorageService;
import sdk.session.services.TimeProvider;
import sdk.utils.ComponentLogger;
import sdk.utils.EventPublisher;
import sdk.utils.EventTracker;
import sdk.utils.PayloadSender;
import sdk.utils.SdkClient;

import java.util.LinkedList;
import java.util.List;

public class ComponentFactory {
    public ServiceBundle services;
    public HttpClient transport;
    public JsonSerializer serializer;
    public HttpHandler eventSender;
    public TimeProvider clock;
    public Scheduler scheduler;
    public StorageService storage;
    public StateStore stateStore;
    public List<String> customTags = new LinkedList<>();
    public String contentUrl = null;

    public ServiceConfig config;
    public LoggerConfig logConfig;

    /**
     * Create a ComponentFactory, use this to build ComponentLogger, EventTracker and SdkClient.
     *
     * @param services ServiceBundle contains the basic services.
     * @param logConfig LoggerConfig of the client
     */
    public ComponentFactory(ServiceBundle services, LoggerConfig logConfig) {
        this.services = services;
        this.transport = services.transport;
         this.serializer = services.serializer;
         this.eventSender = services.eventSender;
         this.clock = services.clock;
         this.scheduler = services.scheduler;
         this.storage = services.storage;
         this.stateStore = services.stateStore;
        // A null logConfig is replaced by a default LoggerConfig, so builders never receive null
        // settings.
        if (logConfig == null) {
            logConfig = new LoggerConfig();
        }
         this.logConfig = logConfig;
    }

    public EventTracker buildSession() {
        // Each call makes three separate loggers: one for the tracker, one for the publisher and
        // one for the payload sender.
        return new EventTracker(this.buildLogger(), new EventPublisher(this.buildLogger(), new PayloadSender(this.buildLogger(), this.eventSender, this.logConfig), this.config), this.logConfig);
    }

    public ComponentLogger buildLogger() {
        return new ComponentLogger(this.storage, this.transport, this.logConfig, this.customTags, this.contentUrl);
    }

    public SdkClient buildClient() {
        // The client gets its own logger and a whole new tracker chain, not one shared with other
        // built objects.
        return new SdkClient(this.buildLogger(), this.serializer, this.buildSession());
    }
}
