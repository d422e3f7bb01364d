// Stand-in for Google Play services (no Play services app here): the type of an API a client is built with.
package com.google.android.gms.common.api;

public final class Api {
}
