package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Stand-in for RongCloud UI kit's URI-driven fragment: its rong:// URI, else the host activity's data. */
public abstract class UriFragment extends Fragment {
    private static final String RONG_URI = "RONG_URI";

    public void setUri(Uri uri) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelable(RONG_URI, uri);
        setArguments(args);
    }

    public Uri getUri() {
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable(RONG_URI);
        if (uri == null && getActivity() != null) uri = getActivity().getIntent().getData();
        return uri;
    }
}
