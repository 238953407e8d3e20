/*
 * Stand-in for the CC component bus (com.billy.android:cc, not served). Components are
 * registered by the app's start (registerComponent); a call made with
 * CC.obtainBuilder(name).setActionName(..).build().call() is handed to the registered component
 * of that name, and its result comes back through sendCCResult. A name that no component holds
 * gets CODE_ERROR_NO_COMPONENT_FOUND. Everything runs in the caller's process.
 */
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CC {

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();
    private static final long TIMEOUT_MS = 10_000;
    private static Application sApplication;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile CCResult result;

    private CC(Builder b) {
        this.componentName = b.componentName;
        this.actionName = b.actionName;
        this.context = b.context;
        this.params = b.params;
        this.callId = componentName + ":" + IDS.incrementAndGet();
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static boolean hasComponent(String componentName) {
        return COMPONENTS.containsKey(componentName);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** Called by a component (now or later, from any thread) with the result of the call callId. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = PENDING.get(callId);
        if (cc != null && cc.result == null) {
            cc.result = result;
            cc.done.countDown();
        }
    }

    public CCResult call() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            return CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component named " + componentName);
        }
        PENDING.put(callId, this);
        try {
            boolean later = component.onCall(this);
            if (!later && result == null) {
                return CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED, actionName + " of " + componentName + " sent no result");
            }
            if (!done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return CCResult.error(CCResult.CODE_ERROR_TIMEOUT, actionName + " of " + componentName + " sent no result");
            }
            return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "interrupted");
        } catch (RuntimeException e) {
            return CCResult.error(CCResult.CODE_ERROR_EXCEPTION, String.valueOf(e));
        } finally {
            PENDING.remove(callId);
        }
    }

    public String callAsync() {
        ASYNC.execute(this::call);
        return callId;
    }

    public String callAsyncCallbackOnMainThread(final IComponentCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ASYNC.execute(() -> {
            final CCResult r = call();
            if (callback != null) {
                main.post(() -> callback.onResult(CC.this, r));
            }
        });
        return callId;
    }

    public String getCallId() {
        return callId;
    }

    public String getActionName() {
        return actionName;
    }

    public Context getContext() {
        return context != null ? context : sApplication;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params.clear();
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
