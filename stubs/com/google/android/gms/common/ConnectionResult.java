// Stand-in for Google Play services (no Play services app here): the result a failed connection reports.
package com.google.android.gms.common;

public final class ConnectionResult {
}
