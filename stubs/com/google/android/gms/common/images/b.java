package com.google.android.gms.common.images;

/** Stand-in for a Play-services class that ImageManager names; nothing calls a member of it. */
class b {
}
