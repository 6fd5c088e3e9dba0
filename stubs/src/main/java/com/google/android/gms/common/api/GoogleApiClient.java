// Stand-in for Google Play services base: present so the SDK's Class.forName probe finds Play services.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
