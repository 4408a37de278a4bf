package streaming.mode.agent;

import streaming.mode.b_2;

/** Stands in for the player SDK's streaming DRM agent type. */
public interface StreamingAgent extends b_2 {
}
