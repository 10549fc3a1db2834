/*
 * Declares only fields and no methods: a lock object and set shared class-wide, plus per-instance
 * references and three raw maps.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.lb;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
    static final Object syncLock;
    static HashSet uriSet = new HashSet<>();
    Context context;
    Handler handler;

    static {
        // A static final field without an initializer must be assigned exactly once, here during
        // class initialization.
        syncLock = new Object();
    }

    ExecutorService executor;

    lb bitmapCache;
    Map taskMap;
    Map viewMap;
    Map bitmapMap;
    b task;
}
