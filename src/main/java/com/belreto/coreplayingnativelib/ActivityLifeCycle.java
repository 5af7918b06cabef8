/*
 * Names lifecycle events: ActivityLifeCycleEvent is the broadcast action and extra key, and the
 * rest are extra values.
 */
package com.belreto.coreplayingnativelib;

public enum ActivityLifeCycle {
     ActivityLifeCycleEvent,
     onCreateEvent,
     onStartEvent,
     onRestartEvent,
     onResumeEvent,
     onPauseEvent,
     onStopEvent,
     onDestroyEvent,
     onNewIntentEvent,
     onActivityResultEvent,
     onKeyDown,
}
