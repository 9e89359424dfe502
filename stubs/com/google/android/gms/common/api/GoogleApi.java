// Stand-in for play-services-base: the base of Play services API clients (there is no Play services process here).
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

public abstract class GoogleApi<O> {
    private final Context context;
    private final Api<O> api;
    private final O options;
    private final Settings settings;

    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public Context getApplicationContext() { return context; }
    public O getApiOptions() { return options; }

    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Builder().build();

        public final StatusExceptionMapper zaa;

        private Settings(StatusExceptionMapper mapper) { this.zaa = mapper; }

        public static class Builder {
            private StatusExceptionMapper mapper;
            /** The mapper as the app sets it by R8 name. */
            public StatusExceptionMapper a;

            public Builder setMapper(StatusExceptionMapper mapper) { this.mapper = mapper; return this; }

            public Settings build() { return new Settings(mapper == null ? new ApiExceptionMapper() : mapper); }

            /** build() under its R8 name. */
            public Settings a() { return new Settings(a != null ? a : mapper == null ? new ApiExceptionMapper() : mapper); }
        }
    }
}
