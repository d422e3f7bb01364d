/*
 * Shows a traffic map zoomed to the device's last known location. The Google API client is built
 * in onCreate, connected in onStart and disconnected in onStop. Only after it connects does
 * onConnected request the map, so onMapReady and showCurrentLocation run against a connected
 * client. When the location permission is missing, showCurrentLocation requests it and returns,
 * and onRequestPermissionsResult calls it again on grant or shows a toast on denial.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import kotlin.NotImplementedError;

public final class TestWaveView extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    /**
     * Request code that matches the permission request in showCurrentLocation to its answer in
     * onRequestPermissionsResult.
     */
    private static int permissionRequestCode;
    /**
     * Set in onMapReady and null until then; showCurrentLocation is reached only after it is set,
     * since the permission request also starts there.
     */
    public GoogleMap googleMap;
    public GoogleApiClient googleApiClient;

    static {
        permissionRequestCode = 101;
    }

    // Asks for the location permission if missing, otherwise marks the last known location and zooms to it.
    private final void showCurrentLocation() {
        // Skips the request if either fine or coarse access is granted; when neither is granted,
        // only fine is requested.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, TestWaveView.permissionRequestCode);
            return;
        }
        Location location = LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
        // No fix is known yet, for example right after the permission is granted.
        if (location == null) {
            return;
        }
        googleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).title("You are Here"));
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17);
        googleMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Needs the layout set in onCreate to hold a SupportMapFragment with id mapTraffic;
        // otherwise the cast fails, or mapFragment is null and the next line throws.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.mapTraffic);
        // Runs on every connect, so each reconnect from onStart delivers the map to onMapReady
        // again.
        mapFragment.getMapAsync(this);
    }

    // Not implemented: always throws.
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_test_wave_view);
        // Registers this activity for both connection callbacks; building does not connect, which
        // happens in onStart.
        this.googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Exceptions are printed and swallowed so that traffic and zoom controls below are still
        // enabled.
        try {
            this.showCurrentLocation();
        }
        catch(NullPointerException e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        googleMap.setTrafficEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if(requestCode == TestWaveView.permissionRequestCode) {
            // Only the first result is checked, which matches the single permission requested.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.showCurrentLocation();
                return;
            }
            Toast.makeText(this, "Location Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so the client is connected only while the activity is
        // started.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

}
