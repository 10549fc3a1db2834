package com.google.android.gms.internal;

/** Stand-in for a Play-services class that ImageManager names; nothing calls a member of it. */
public class lb {
}
