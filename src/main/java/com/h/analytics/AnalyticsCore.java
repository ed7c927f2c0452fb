/*
 * Process-wide analytics controller, created once through a holder class and registered as its own
 * crash listener. On a crash it stops the collectors, records the error as an event when it can,
 * persists session, data, monitor and store state, and shuts down the task runner last. A profile
 * sign-in runs on the task runner. When the provider and uid differ from the stored pair, it saves
 * the store, ends and restarts the session, clears the store and saves the new pair. The context
 * field is filled lazily from an application context, and several steps are skipped while it is
 * null.
 */
package com.h.analytics;

import android.content.Context;

import com.sdk.analytics.internal.ActivityMonitor;
import com.sdk.analytics.internal.AnalyticsStore;
import com.sdk.analytics.internal.CrashHandler;
import com.sdk.analytics.internal.CrashListener;
import com.sdk.analytics.internal.DataManager;
import com.sdk.analytics.internal.EventStore;
import com.sdk.analytics.internal.ExitCallback;
import com.sdk.analytics.internal.PageTracker;
import com.sdk.analytics.internal.PrefsUtil;
import com.sdk.analytics.internal.SafeTask;
import com.sdk.analytics.internal.SdkLog;
import com.sdk.analytics.internal.SessionController;
import com.sdk.analytics.internal.TaskRunner;
import com.sdk.analytics.internal.ThrowableUtil;

import org.json.JSONObject;

public class AnalyticsCore implements CrashListener {

    private SessionController sessionController = new SessionController();

    private Object lock = new Object();

    private Context context = null;

    private CrashHandler dispatcher = new CrashHandler();

    private DataManager dataManager = new DataManager();

    private ExitCallback exitCallback;
    private boolean initialized = false;
    private boolean started = false;
    private JSONObject pendingProfile = null;
    private PageTracker pageTracker = null;
    private AnalyticsStore analyticsStore = null;
    /**
     * Package-private so ActivityTrackerTask can install the monitor when it runs with an activity
     * context.
     */
    ActivityMonitor activityTracker = null;

    /**
     * The JVM initialises this holder on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private static class Holder {
        private static final AnalyticsCore INSTANCE = new AnalyticsCore();
    }

    private AnalyticsCore() {
        // Registering here means every crash caught by the handler reaches onAppCrash.
        this.dispatcher.setListener(this);
    }

    public static AnalyticsCore getInstance() {
        return Holder.INSTANCE;
    }

    public SessionController getSessionController() {
        return this.sessionController;
    }

    /**
     * Captures the application context only when none is stored yet. It then saves the session,
     * flushes data, saves the monitor state and the store, and finally runs the exit callback even
     * with no context. A throwable from any step is swallowed and skips the steps after it,
     * including the callback.
     */
    private void releaseResources(Context appContext) {
        try {
            if (this.context == null && appContext != null) {
                this.context = appContext.getApplicationContext();
            }
            if (this.context != null) {
                if (this.sessionController != null) {
                    this.sessionController.saveSession(this.context);
                }
                DataManager.flush(this.context);
                ActivityMonitor.saveState(this.context);
                if (this.analyticsStore != null) {
                    this.analyticsStore.getStore(this.context).save(this.context);
                }
            }
            if (this.exitCallback != null) {
                this.exitCallback.onExit();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onAppCrash(Throwable error) {
        try {
            if (this.dataManager != null) {
                this.dataManager.stop();
            }
            if (this.activityTracker != null) {
                this.activityTracker.stop();
            }
            if (this.context != null) {
                // The crash event is written only when both the error and analyticsStore are
                // non-null. It holds a timestamp, error_source 1 and the stack text, and is saved
                // under the current session id.
                if (!(error == null || this.analyticsStore == null)) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("ts", System.currentTimeMillis());
                    jSONObject.put("error_source", 1);
                    jSONObject.put("context", ThrowableUtil.toStackString(error));
                    EventStore.getInstance(this.context).saveEvent(SessionController.getSessionId(), jSONObject.toString(), 1);
                }
                releaseResources(this.context);
                PrefsUtil.getPreferences(this.context).edit().commit();
            }
            // Runs after all state has been written, so the saves above are not cut off by the
            // shutdown.
            TaskRunner.shutdown();
        } catch (Throwable e) {
            if (SdkLog.enabled) {
                SdkLog.error("Exception in onAppCrash", e);
            }
        }
    }

    /**
     * The comparison and writes run later on the task runner, with whatever context is stored
     * then. ProfileStore.loadProfile returns null for a null context with nothing cached, which
     * counts as a change.
     */
    void onProfileSignIn(final String provider, final String uid) {
        try {
            TaskRunner.run(new SafeTask() {
                @Override
                public void execute() {
                    String[] loadProfile = ProfileStore.loadProfile(AnalyticsCore.this.context);
                    // Example: stored (_adhoc, u1) with a new call (_adhoc, u1) does nothing,
                    // while (_adhoc, u2) runs the whole switch.
                    if (loadProfile == null || !provider.equals(loadProfile[0]) || !uid.equals(loadProfile[1])) {
                        if (AnalyticsCore.this.analyticsStore != null) {
                            AnalyticsCore.this.analyticsStore.getStore(AnalyticsCore.this.context).save(AnalyticsCore.this.context);
                        }
                        boolean ended = AnalyticsCore.this.getSessionController().endSession(AnalyticsCore.this.context);
                        AnalyticsStore.getInstance(AnalyticsCore.this.context).clear();
                        // A new session starts only if endSession reported that it ended one, so
                        // no session is created where none was running.
                        if (ended) {
                            AnalyticsCore.this.getSessionController().startSession(AnalyticsCore.this.context);
                        }
                        // Saved last, so a repeat call with the same pair finds a match and does
                        // nothing.
                        ProfileStore.saveProfile(AnalyticsCore.this.context, provider, uid);
                    }
                }
            });
        } catch (Throwable e) {
            if (SdkLog.enabled) {
                SdkLog.error(" Excepthon  in  onProfileSignIn", e);
            }
        }
    }

    void setDebugMode(boolean z) {
        // Only sets the static flag; ProfileIdentifier.setEnabled routes here.
        AnalyticsConfig.debugMode = z;
    }
}
