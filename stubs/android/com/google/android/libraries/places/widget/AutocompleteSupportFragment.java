// STAND-IN for the Places SDK, which no Maven registry serves (see stubs/README.md): an empty
// fragment that only keeps the location bias the app sets; it searches nothing.
package com.google.android.libraries.places.widget;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.RectangularBounds;

/**
 * No onCreateView here, so no view; the Places fragment shows a search bar.
 */
public class AutocompleteSupportFragment extends Fragment {
    private RectangularBounds locationBias;

    public AutocompleteSupportFragment setLocationBias(RectangularBounds locationBias) {
        this.locationBias = locationBias;
        return this;
    }
}
