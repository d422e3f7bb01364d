/*
 * Shows a form for a new street and writes it to Firebase Realtime Database when the submit button
 * is tapped. onCreateView finds the inputs and the root database reference and registers the
 * fragment as click handler, so it runs before any onClick. Name, logo URL and description must be
 * non-blank, while latitude, longitude and review count may be empty. A valid form is built into a
 * StreetItem and pushed under users/<userId>/streetview, and then the screen is closed.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.StreetItem;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

public class AddStreetFragment extends Fragment
        implements View.OnClickListener {

    private TextInputEditText nameInput, logoInput, descInput, latitudeInput, longitudeInput, reviewsInput;
    private RatingBar ratingBar;
    private Button submitButton;
    private DatabaseReference database;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public AddStreetFragment() {
    }


    /**
     * push() creates a child with a newly generated key, so each submit adds an entry instead of
     * overwriting one; setValue starts the write and returns without waiting for it to finish.
     */
    private void uploadStreet(String userId, String streetName, String logoUrl, String streetDescription
            , String latitude, String longitude, String totalReviews, Double rating) {

        StreetItem streetItem = new StreetItem(streetName, logoUrl, streetDescription
                , latitude, longitude, totalReviews, rating);

        database
                .child("users")
                .child(userId)
                .child("streetview")
                .push()
                .setValue(streetItem);

    }

    /**
     * Whitespace-only input counts as empty because the text is trimmed before its length is
     * checked.
     */
    private boolean isEmpty(TextInputEditText editText) {
        return editText.getText().toString().trim().length() <= 0;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.b_submit) {
            if (!isEmpty(nameInput) && !isEmpty(logoInput) && !isEmpty(descInput)) {



                // Every upload goes under this same hard-coded user id.
                String userId = "53";

                String streetName = nameInput.getText().toString().trim();
                String logoUrl = logoInput.getText().toString().trim();
                String streetDesc = descInput.getText().toString().trim();
                String latitude = latitudeInput.getText().toString().trim();
                String longitude = longitudeInput.getText().toString().trim();
                String totalReviews = reviewsInput.getText().toString().trim();
                // RatingBar gives a float, which is widened to Double; an untouched bar gives its
                // current default rating rather than being rejected.
                Double rating = (double) ratingBar.getRating();

                uploadStreet(userId, streetName, logoUrl, streetDesc, latitude, longitude, totalReviews, rating);
                // The screen is left only after an upload, so a refused form keeps its input.
                getActivity().onBackPressed();

            } else {
                // input error
                if (isEmpty(nameInput))
                    Toast.makeText(getContext(), "Please enter a Street name!", Toast.LENGTH_SHORT).show();
                else if (isEmpty(logoInput))
                    Toast.makeText(getContext(), "Please specify a url for the logo", Toast.LENGTH_SHORT).show();
                else if (isEmpty(descInput))
                    Toast.makeText(getContext(), "Please enter a Street Disc!", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.street_fragment, container, false);
        nameInput = view.findViewById(R.id.tiet_movie_name);
        logoInput = view.findViewById(R.id.tiet_movie_logo);
        descInput = view.findViewById(R.id.street_dicr);

        latitudeInput = view.findViewById(R.id.street_lati);
        longitudeInput = view.findViewById(R.id.street_longi);
        reviewsInput = view.findViewById(R.id.total_review);

        submitButton = view.findViewById(R.id.b_submit);
        ratingBar = view.findViewById(R.id.rating_bar);
        // Root reference; uploadStreet builds its child path from here.
        database = FirebaseDatabase.getInstance().getReference();
        submitButton.setOnClickListener(this);
        return view;
    }
}
